package com.evvodex.jastermind.client.game;

import com.evvodex.jastermind.client.gui.GuiImage;
import com.evvodex.jastermind.client.gui.GuiImagePanel;
import com.evvodex.jastermind.client.gui.GuiLauncher;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

/**
 * Define a peg of the game
 * 
 *
 */
public class Peg implements MouseListener
{
	// Peg size Undefined
	public static final int _PEGSIZE_UNDEFINED = -1;
	// Peg size Small
	public static final int _PEGSIZE_SMALL = 0; 
	// Peg size Large
	public static final int _PEGSIZE_LARGE = 1; 
	
	// Peg color Undefined
	public static final int _PEGCOLOR_UNDEFINED = -1;
	// Peg color Black
	public static final int _PEGCOLOR_BLACK = 0;
	// Peg color Blue
	public static final int _PEGCOLOR_BLUE = 1;
	// Peg color Green
	public static final int _PEGCOLOR_GREEN = 2;
	// Peg color Light Blue
	public static final int _PEGCOLOR_LIGHTBLUE = 3;
	// Peg color Orange
	public static final int _PEGCOLOR_ORANGE = 4;
	// Peg color Pink
	public static final int _PEGCOLOR_PINK = 5;
	// Peg color Red
	public static final int _PEGCOLOR_RED = 6;
	// Peg color White
	public static final int _PEGCOLOR_WHITE = 7;
	// Peg color Yellow
	public static final int _PEGCOLOR_YELLOW = 8;
	
	private int pegColor = _PEGCOLOR_UNDEFINED;
	private int pegSize = _PEGSIZE_UNDEFINED;
	
	private int x = 0;
	private int y = 0;
	
	private Line myLine;
	private GuiImagePanel pegImg = null;
	
	/**
	 * Static, so Game.setGameIsRunning enables or disables clicks on every peg at once.
	 */
	private static boolean gameIsRunning;
	
	/**
	 * Constructor 
	 * @param pegSize
	 * @param pegColor
	 * @param x
	 * @param y
	 * @param myLine
	 */
	public Peg(int pegSize, int pegColor, int x, int y,Line myLine)
	{
		// The image must exist before the setters below, because each of them calls setPegImg. x
		// and y are still 0 here.
		pegImg = new GuiImagePanel("",this.x, this.y);
		
		setPegSize(pegSize);
		setPegColor(pegColor);
		setX(x);
		setY(y);
		setMyLine(myLine);
		pegImg.addMouseListener(this);
		
		setPegImg();
	}

	public int getPegColor() 
	{
		return pegColor;
	}

	/**
	 * Accepts only -1 to 8. Any other value is stored as undefined.
	 */
	public void setPegColor(int pegColor) 
	{
		// if wrong pegColor given -> Undefined color
		if(pegColor != _PEGCOLOR_UNDEFINED && pegColor != _PEGCOLOR_BLACK && pegColor != _PEGCOLOR_BLUE 
		&& pegColor != _PEGCOLOR_GREEN && pegColor != _PEGCOLOR_LIGHTBLUE && pegColor != _PEGCOLOR_ORANGE
		&& pegColor != _PEGCOLOR_PINK && pegColor != _PEGCOLOR_RED && pegColor != _PEGCOLOR_WHITE && pegColor != _PEGCOLOR_YELLOW)
		{
			pegColor = _PEGCOLOR_UNDEFINED;
		}

		this.pegColor = pegColor;
		
		setPegImg();
	}

	public int getPegSize() 
	{
		return pegSize;
	}

	public void setPegSize(int pegSize) 
	{
		// if wrong pegSize given -> Undefined pegSize
		if(pegSize != _PEGSIZE_UNDEFINED && pegSize != _PEGSIZE_SMALL && pegSize != _PEGSIZE_LARGE)
		{
			pegSize = _PEGSIZE_UNDEFINED;
		}
		
		this.pegSize = pegSize;
		
		setPegImg();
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
		if(this.pegImg != null)
		{
			pegImg.setX(this.x);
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
		if(this.pegImg != null)
		{
			pegImg.setY(this.y);
		}
	}

	public GuiImagePanel getPegImg() 
	{
		return pegImg;
	}
	
	/**
	 * Large pegs have no black picture. Small pegs have only undefined, black and white. For any
	 * other combination no image is set, and the previous one stays.
	 */
	private void setPegImg() 
	{
		// if large peg
		if(pegSize == _PEGSIZE_LARGE)
		{
			if(pegColor == _PEGCOLOR_UNDEFINED)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_UNDEFINED_PNG);
			}
			else if(pegColor == _PEGCOLOR_BLUE)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_BLUE_PNG);
			}
			else if(pegColor == _PEGCOLOR_GREEN)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_GREEN_PNG);
			}
			else if(pegColor == _PEGCOLOR_LIGHTBLUE)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_LIGHTBLUE_PNG);
			}
			else if(pegColor == _PEGCOLOR_ORANGE)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_ORANGE_PNG);
			}
			else if(pegColor == _PEGCOLOR_PINK)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_PINK_PNG);
			}
			else if(pegColor == _PEGCOLOR_RED)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_RED_PNG);
			}
			else if(pegColor == _PEGCOLOR_WHITE)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_WHITE_PNG);
			}
			else if(pegColor == _PEGCOLOR_YELLOW)
			{
				this.pegImg.setImage(GuiImage._LARGE_PEG_YELLOW_PNG);
			}
		}
		// if small peg
		else if(pegSize == _PEGSIZE_SMALL)
		{
			if(pegColor == _PEGCOLOR_UNDEFINED)
			{
				this.pegImg.setImage(GuiImage._SMALL_PEG_UNDEFINED_PNG);
			}
			else if(pegColor == _PEGCOLOR_BLACK)
			{
				this.pegImg.setImage(GuiImage._SMALL_PEG_BLACK_PNG);
			}
			else if(pegColor == _PEGCOLOR_WHITE)
			{
				this.pegImg.setImage(GuiImage._SMALL_PEG_WHITE_PNG);
			}
		}
	}

	public Line getMyLine() 
	{
		return myLine;
	}

	public void setMyLine(Line myLine) 
	{
		this.myLine = myLine;
	}
	
	public static boolean isGameIsRunning() 
	{
		return gameIsRunning;
	}

	public static void setGameIsRunning(boolean gameIsRunning) 
	{
		Peg.gameIsRunning = gameIsRunning;
	}

	/**
	 * Clicks are handled in mouseReleased. The other listener methods do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent e) 
	{
		
	}

	@Override
	public void mouseEntered(MouseEvent e) 
	{
		
	}

	@Override
	public void mouseExited(MouseEvent e) 
	{
		
	}

	@Override
	public void mousePressed(MouseEvent e) 
	{
	
	}

	/**
	 * Needs a running game, a large peg and a left button. A null myLine means one of the
	 * GamePanel pegs. A click on a selectable peg copies its colour to the shared selected peg and
	 * shows it. The selected peg itself is excluded. A click on a current-line peg takes the
	 * selected colour, which may still be undefined.
	 */
	@Override
	public void mouseReleased(MouseEvent e) 
	{
		// Testing if a game is running & if it a large peg and if it was a left click 
		if(isGameIsRunning() && getPegSize() == _PEGSIZE_LARGE && SwingUtilities.isLeftMouseButton(e))
		{
			// Case we are not on a Peg of a Line && case that current Peg is not the selectedPeg
			if(myLine == null && GamePanel.getSelectedPeg() != this)
			{
				// Set the image Visible
				GamePanel.getSelectedPeg().getPegImg().setVisible(true);
				// Set the selectedPeg's color to the current Peg's color
				GamePanel.getSelectedPeg().setPegColor(getPegColor());
			}
			// Case we are on a Peg of a Line that is the currentLine
			else if(myLine != null && myLine.isCurrentLine())
			{
				// Set the current Peg's color to the selectedPeg's color
				setPegColor(GamePanel.getSelectedPeg().getPegColor());
			}
		}
	}
}
