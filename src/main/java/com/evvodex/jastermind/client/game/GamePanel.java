/*
 * Builds the bottom strip: eight colour pegs to pick from, a preview of the picked colour, and
 * Check and Reset buttons. Peg handles clicks: a selectable peg copies its colour into the shared
 * selected peg, and a peg on the current row copies it back out. Check sends the current row
 * through Game, reads the server reply, draws feedback pegs, then either starts a new game on a
 * win or on the tenth row, or moves to the next row.
 */
package com.evvodex.jastermind.client.game;

import com.evvodex.jastermind.client.gui.GuiImage;
import com.evvodex.jastermind.client.gui.GuiImagePanel;
import com.evvodex.jastermind.client.gui.GuiLauncher;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 *	Bottom of the Jastermind GUI.
 *	Contains 8 differents color Pegs to select.
 *	Selected Peg is the Peg on which the player clicked to put on his line
 *  And the 2 buttons : Reset & Check.
 *  
 *
 */
public class GamePanel implements ActionListener
{
	// Number of color of Peg == 8
	public static final int _NB_PEG_COLOR = 8;
	
	private Peg[] selectablePegs;
	/**
	 * Static so Peg and Board reach it through GamePanel without a panel reference; building a
	 * second panel replaces it.
	 */
	private static Peg selectedPeg;
	
	private int x;
	private int y;
	
	private Game myGame;
	
	private GuiImagePanel gamePanelImg = null;
	private JLabel pegSelectedText;
	
	private JButton check; 
	private JButton reset;
	
	public GamePanel(int x, int y, Game game)
	{
		// Same order as Board: the image exists before setX/setY so they can move it.
		gamePanelImg = new GuiImagePanel(GuiImage._FOOTER_PNG,this.x, this.y);
		
		myGame = game;
		
		setX(x);
		setY(y);
		setSelectedPeg(null);
		setGamePanelImg();
		
		check = new JButton(GuiLauncher.myBundle.getString("check"));
		reset = new JButton(GuiLauncher.myBundle.getString("reset"));
		// Absolute frame coordinates, not offset by x or y.
		check.setBounds(400,570,80,25);
		reset.setBounds(400,605,80,25);
		check.addActionListener(this);
		reset.addActionListener(this);
		 
		pegSelectedText = new JLabel();
		pegSelectedText.setForeground(new Color(180,118,41));
		pegSelectedText.setText(GuiLauncher.myBundle.getString("pegselected"));
		Dimension pegSelectedTextSize = pegSelectedText.getPreferredSize();
		// Centres the label on x+313: with x 0 and a 100 px wide label, its left edge is 263.
		pegSelectedText.setBounds(this.x+245+68-(pegSelectedTextSize.width/2), this.y+10 , pegSelectedTextSize.width, pegSelectedTextSize.height);
		
		// Not tied to a line, and clicks on it match neither branch in Peg, so the preview cannot
		// be picked itself.
		selectedPeg = new Peg(Peg._PEGSIZE_LARGE, Peg._PEGCOLOR_UNDEFINED, (this.x+245+68-18), (this.y+42) , null);
		// Hidden until a colour is picked; Peg.mouseReleased shows it.
		selectedPeg.getPegImg().setVisible(false);
		
		selectablePegs = new Peg[_NB_PEG_COLOR];
		initSelectablePegs();
	}
	
	public int getX() 
	{
		return x;
	}
	public void setX(int x) 
	{
		if(x < 0)
		{
			x = 0;
		}
		else if(x > GuiLauncher._FRAME_WIDTH)
		{
			x = GuiLauncher._FRAME_WIDTH;
		}
		
		this.x = x;
		
		if(this.gamePanelImg != null)
		{
			gamePanelImg.setX(this.x);
		}
	}
	public int getY() 
	{
		return y;
	}
	public void setY(int y) 
	{
		if(y < 0)
		{
			y = 0;
		}
		else if(y > GuiLauncher._FRAME_HEIGHT)
		{
			y = GuiLauncher._FRAME_HEIGHT;
		}
		
		this.y = y;
		if(this.gamePanelImg != null)
		{
			gamePanelImg.setY(this.y);
		}
	}
	
	public static Peg getSelectedPeg() 
	{
		return selectedPeg;
	}
	public void setSelectedPeg(Peg selectedPeg) 
	{
		GamePanel.selectedPeg = selectedPeg;
	}
	public Peg[] getSelectablePegs() 
	{
		return selectablePegs;
	}
	public GuiImagePanel getGamePanelImg() 
	{
		return gamePanelImg;
	}
	public JButton getCheck() {
		return check;
	}
	public JButton getReset() {
		return reset;
	}
	public void setGamePanelImg() 
	{
		gamePanelImg.setImage(GuiImage._FOOTER_PNG);
	}
	public JLabel getPegSelectedText() 
	{
		return pegSelectedText;
	}
	@Override
	public void actionPerformed(ActionEvent ae) 
	{
		// User wants to reset his current line
		if(ae.getSource() == reset)
		{
			myGame.getMyBoard().resetCurrentLine();
		}
		else if(ae.getSource() == check)
		{
			// verify if every peg in the line are not undefined
			boolean sendPacket = true;
			// Any undefined peg cancels the send, so only full rows reach the server.
			for(int i = 0; i < Line._NB_PEG_PER_LINE ; i++)
				if(myGame.getMyBoard().getCurrentLine().getLargePegs()[i].getPegColor() == Peg._PEGCOLOR_UNDEFINED) sendPacket = false;
			
			// buildPacketCheck hands the packet to the Client thread, then receiveCheckResponse
			// waits on a socket read until a reply arrives; a reply with another code gives
			// {-1,-1}, which draws no feedback and counts as not won.
			if(sendPacket)
			{
				// build the packet
				myGame.buildPacketCheck();
				
				// if every peg is good in his position => WIN 
				if(myGame.analyseGoodPegPosition(myGame.getMyClient().receiveCheckResponse()))
				{
					JOptionPane.showMessageDialog(null,GuiLauncher.myBundle.getString("msg_win"),"Win",JOptionPane.PLAIN_MESSAGE);
					// newGame closes and replaces the client and resets the board.
					myGame.newGame();
				}
				// Last line, no more line to change => LOOSE
				else if(myGame.getMyBoard().getRound() == 9)
				{
					// Round 9 is the tenth and last row, so incRound is never reached with it.
					JOptionPane.showMessageDialog(null,GuiLauncher.myBundle.getString("msg_loose"),"Loose",JOptionPane.PLAIN_MESSAGE);
					myGame.newGame();
				}
				// Next turn
				else
				{
					myGame.getMyBoard().incRound();
				}
			}
		}
	}
	
	/**
	 * initialize the 8 peg to select
	 */
	public void initSelectablePegs()
	{
		for(int i = 0; i < _NB_PEG_COLOR; i++)
		{
			// Two rows of four: i=5 lands at x+75, y+54 with colour BLUE+5 (red); colours run
			// 1..8, so black is never offered.
			selectablePegs[i] = new Peg(Peg._PEGSIZE_LARGE, (Peg._PEGCOLOR_BLUE+i), (this.x+20+(i%4)*55),(this.y+10+(i/4)*44), null);
		}
	}
	
	/**
	 * Reset the selected Peg
	 */
	public static void resetSelectedPeg()
	{
		// Needs a constructed GamePanel, since selectedPeg is null before that.
		getSelectedPeg().setPegColor(Peg._PEGCOLOR_UNDEFINED);
		getSelectedPeg().getPegImg().setVisible(false);
	}
}
