/*
 * One board row: four large guess pegs and four small feedback pegs placed relative to the row,
 * plus a background image that follows the current-line flag. Each peg gets this line as owner,
 * which Peg checks so colours are only placed on the current row. resetLine clears all eight pegs
 * and the flag.
 */
package com.evvodex.jastermind.client.game;

import com.evvodex.jastermind.client.gui.GuiImage;
import com.evvodex.jastermind.client.gui.GuiImagePanel;
import com.evvodex.jastermind.client.gui.GuiLauncher;

/**
 * Contains 4 large Pegs & 4 small Pegs
 * 
 *
 */
public class Line
{
	// Number of Pegs per line
	public static final int _NB_PEG_PER_LINE = 4;
	
	/**
	 * Guess pegs, coloured by clicks and sent by Game.buildPacketCheck.
	 */
	private Peg[] largePegs;
	/**
	 * Feedback pegs, filled in index order by Game.analyseGoodPegPosition, black ones first, then
	 * white.
	 */
	private Peg[] smallPegs;
	
	private int x;
	private int y;
	private int number;
	private boolean isCurrentLine;
	
	private GuiImagePanel lineImg = null;
	
	/**
	 * Constructor
	 * @param number
	 * @param x
	 * @param y
	 * @param isCurrentLine
	 */
	public Line(int number, int x, int y, boolean isCurrentLine)
	{
		// Empty image path until setLineImg runs; created before the setters so they move it.
		lineImg = new GuiImagePanel("", this.x, this.y);
		
		largePegs = new Peg[_NB_PEG_PER_LINE];
		smallPegs = new Peg[_NB_PEG_PER_LINE];
		
		setNumber(number);
		setX(x);
		setY(y);
		setCurrentLine(isCurrentLine);
		setLineImg();
		
		// initPegs reads x and y, so it must follow the setters.
		initPegs();
	}

	public Peg[] getLargePegs() 
	{
		return largePegs;
	}

	public Peg[] getSmallPegs() 
	{
		return smallPegs;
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
		if(this.lineImg != null)
		{
			lineImg.setX(this.x);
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
		if(this.lineImg != null)
		{
			lineImg.setY(this.y);
		}
	}
	
	public int getNumber() 
	{
		return number;
	}

	public void setNumber(int number) 
	{
		// Clamps to 0..9, matching Board's ten rows; 12 becomes 9.
		if(number < 0)
		{
			number = 0;
		}
		else if(number > 9)
		{
			number = 9;
		}
		
		this.number = number;
	}

	public boolean isCurrentLine() 
	{
		return isCurrentLine;
	}

	public void setCurrentLine(boolean isCurrentLine)
	{
		// The flag and background image are updated together so the highlight always matches the
		// flag.
		this.isCurrentLine = isCurrentLine;
		setLineImg();
	}

	public GuiImagePanel getLineImg() 
	{
		return lineImg;
	}

	public void setLineImg() 
	{
		if(isCurrentLine)
		{
			lineImg.setImage(GuiImage._LINE_CURRENT_PNG);
		}
		else
		{
			lineImg.setImage(GuiImage._LINE_PNG);
		}
	}

	/**
	 * Initialize the 8 Pegs & position them
	 */
	public void initPegs()
	{
		for(int i = 0 ; i < _NB_PEG_PER_LINE ; i++)
		{
			// Guess pegs are 42 px apart from x+26: i=3 sits at x+152.
			largePegs[i] = new Peg(Peg._PEGSIZE_LARGE, Peg._PEGCOLOR_UNDEFINED, (this.x+26+(i*42)), this.y+3,this);
			
			// Feedback pegs form a 2x2 grid: i%2 picks the column, 18 px apart; indices 0 and 1
			// take the top row at y+8 and 2 and 3 the row at y+24.
			if(i == 0 || i == 1)
			{
				smallPegs[i] = new Peg(Peg._PEGSIZE_SMALL, Peg._PEGCOLOR_UNDEFINED, (this.x+209+((i%2)*18)), this.y+8,this);
			}
			else
			{
				smallPegs[i] = new Peg(Peg._PEGSIZE_SMALL, Peg._PEGCOLOR_UNDEFINED, (this.x+209+((i%2)*18)), (this.y+8+16),this);
			}
		}
	}
	
	/**
	 * Reset the Line
	 */
	public void resetLine()
	{
		// Clears the flag, so Board must flag a row again afterwards.
		setCurrentLine(false);
		
		for(int i = 0 ; i < _NB_PEG_PER_LINE ; i++)
		{
			largePegs[i].setPegColor(Peg._PEGCOLOR_UNDEFINED);
			smallPegs[i].setPegColor(Peg._PEGCOLOR_UNDEFINED);
		}
	}
}
