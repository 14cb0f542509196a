/*
 * Builds the fixed-size main window and fills it from a Game's board and game panel. The
 * constructor sets up the frame, the menu bar and the background, and draw() rebuilds the content
 * pane from scratch. Components are placed with a null layout, so each one is positioned by its
 * own bounds.
 */
package com.evvodex.jastermind.client.gui;

import com.evvodex.jastermind.client.game.Board;
import com.evvodex.jastermind.client.game.Game;
import com.evvodex.jastermind.client.game.GamePanel;
import com.evvodex.jastermind.client.game.Line;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class GuiLauncher extends JFrame{
	public static final int _FRAME_WIDTH = 500;
	public static final int _FRAME_HEIGHT = 700;
	private JPanel mainPanel;
	private GuiImagePanel myBackground;
	private GuiMenuBar myMenuBar;
	private Game myGame;
	/**
	 * Loaded once when the class is initialised; GuiMenuBar also reads its labels from this
	 * bundle, so a missing bundle fails at class load.
	 */
	public static ResourceBundle myBundle = ResourceBundle.getBundle("com.evvodex.jastermind.client.lang.jastermind");
	public GuiLauncher(int p_width ,int p_height,String p_title,Game p_myGame) {
		setSize(p_width,p_height);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setTitle(p_title);
		setLayout(new FlowLayout());
		setResizable(false);
		//--- Panel + Background
		mainPanel = new JPanel();
		this.myMenuBar = new GuiMenuBar(this);
		myBackground = new GuiImagePanel(GuiImage._BACKGROUND_PNG, 0, 0);
		// With no layout manager, each added component must already carry its own bounds or it
		// will not appear.
		mainPanel.setLayout(null);
		myGame = p_myGame;
		setJMenuBar(myMenuBar.get_myMenuBar());
	}
	public Game getMyGame() {
		return myGame;
	}
	/**
	 * Clears everything first so repeated calls do not pile up duplicates. Swing paints
	 * lower-index children on top, so the background is added last to sit under all the other
	 * components.
	 */
	public void draw(){
		mainPanel.removeAll();
		drawBoard();
		drawGamePanel();
		//--- Background
		mainPanel.add(myBackground);
		setContentPane(mainPanel);
		setVisible(true);
	}
	/**
	 * For each of the Board._NB_LINE lines it adds the large and small pegs before the line strip,
	 * and the board image last, so pegs stay above the line and the board. Both peg arrays are
	 * indexed up to Line._NB_PEG_PER_LINE.
	 */
	public void drawBoard(){
		int i;
		int j;
		for(i = 0; i < Board._NB_LINE; i++){
			for(j = 0; j < Line._NB_PEG_PER_LINE; j++){
				mainPanel.add(myGame.getMyBoard().getLines()[i].getLargePegs()[j].getPegImg());
				mainPanel.add(myGame.getMyBoard().getLines()[i].getSmallPegs()[j].getPegImg());
			}
			mainPanel.add(myGame.getMyBoard().getLines()[i].getLineImg());
		}
		mainPanel.add(myGame.getMyBoard().getBoardImg());
	}
	/**
	 * The panel's backing image is added after its pegs, buttons and text so that it is drawn
	 * beneath them.
	 */
	public void drawGamePanel(){
		int i;
		for(i = 0; i < GamePanel._NB_PEG_COLOR; i++){
			mainPanel.add(myGame.getMyGamePanel().getSelectablePegs()[i].getPegImg());
		}
		mainPanel.add(myGame.getMyGamePanel().getSelectedPeg().getPegImg());
		mainPanel.add(myGame.getMyGamePanel().getCheck());
		mainPanel.add(myGame.getMyGamePanel().getReset());
		mainPanel.add(myGame.getMyGamePanel().getPegSelectedText());
		mainPanel.add(myGame.getMyGamePanel().getGamePanelImg());
	}
}
