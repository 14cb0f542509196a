/*
 * Holds the ten rows of the board, stacked upward from the board's position, plus the round
 * counter that says which row is being played. Exactly one row carries the current flag: initLines
 * and resetBoard put it on row 0, and incRound moves it to lines[round]. Row resets also clear
 * GamePanel's shared selected peg.
 */
package com.evvodex.jastermind.client.game;

import com.evvodex.jastermind.client.gui.GuiImage;
import com.evvodex.jastermind.client.gui.GuiImagePanel;
import com.evvodex.jastermind.client.gui.GuiLauncher;

/**
 * Contains 10 lines
 * 
 *
 */
public class Board 
{
	//Number of lines
	public static final int _NB_LINE = 10;
	
	private Line[] lines;
	
	int x;
	int y;
	int round;
	
	private GuiImagePanel boardImg = null;
	
	/**
	 * Constructor
	 * @param x
	 * @param y
	 */
	public Board(int x , int y)
	{
		// Created before setX/setY while x and y are still 0; the setters then move it, since they
		// only do so when the image exists.
		this.boardImg = new GuiImagePanel(GuiImage._BOARD_PNG,this.x, this.y);
		lines = new Line[_NB_LINE];
		
		setX(x);
		setY(y);
		setRound(0);
		setBoardImg();
		
		// initLines reads x and y, so it must run after the setters.
		initLines();
	}

	public Line[] getLines() 
	{
		return lines;
	}

	public int getX() 
	{
		return x;
	}

	/**
	 * Clamps into 0..frame width, so -5 becomes 0.
	 */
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
		
		if(this.boardImg != null)
		{
			boardImg.setX(this.x);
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
		
		if(this.boardImg != null)
		{
			boardImg.setY(this.y);
		}
	}

	public GuiImagePanel getBoardImg() 
	{
		return boardImg;
	}

	public void setBoardImg() 
	{
		boardImg.setImage(GuiImage._BOARD_PNG);
	}
	
	public int getRound() 
	{
		return round;
	}

	public void setRound(int round) 
	{
		this.round = round;
	}
	
	public Line getCurrentLine()
	{
		int i = 0;
		
		// Scans for the first flagged row; with no flag set the index passes 9 and the array
		// access throws.
		while(!lines[i].isCurrentLine()) 
		{
			i++;
		}
		
		return lines[i];
	}
	
	public void incRound()
	{
		// round must rise before incCurrentLine, which reads lines[round]; callers must keep round
		// below 9 or lines[10] is indexed.
		round++;
		incCurrentLine();
	}
	
	/**
	 * Increment the CurrentLine
	 */
	private void incCurrentLine()
	{
		// The old flag is cleared first because getCurrentLine returns the first flagged row.
		getCurrentLine().setCurrentLine(false);
		lines[round].setCurrentLine(true);
	}
	
	/**
	 * Initialize the 10 Lines
	 */
	public void initLines()
	{
		for(int i = 0 ; i < _NB_LINE ; i++)
		{
			// Set the position of the line based on the number
			lines[i] = new Line(i,x+5, (y+419)-(i*46), false);
		}
		lines[0].setCurrentLine(true);
	}
	
	/**
	 * Reset the current line
	 */
	public void resetCurrentLine()
	{
		for(int j = 0 ; j < Line._NB_PEG_PER_LINE ; j++)
		{
			// Only the guess pegs are cleared; feedback pegs stay.
			getCurrentLine().getLargePegs()[j].setPegColor(Peg._PEGCOLOR_UNDEFINED);
		}
		
		GamePanel.resetSelectedPeg();
	}
	
	/**
	 * Reset the Board
	 */
	public void resetBoard()
	{
		setRound(0);
		
		for(int i = 0 ; i < _NB_LINE ; i++)
		{
			// resetLine clears every current flag, so row 0 is flagged again after the loop.
			lines[i].resetLine();
		}
		
		lines[0].setCurrentLine(true);
		
		GamePanel.resetSelectedPeg();
	}
}
