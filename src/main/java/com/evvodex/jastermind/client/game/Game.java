package com.evvodex.jastermind.client.game;

import com.evvodex.jastermind.client.Client;
import com.evvodex.jastermind.client.gui.GuiLauncher;

/**
 * Manage Game 
 * 
 *
 */
public class Game 
{
	/**
	 * Connects to the local host (loopback) on port 2000.
	 */
	public static final byte[] _SERVER_ADDRESS = {127,0,0,1};
	public static final int _PORT = 2000;
	
	/**
	 * Field initializers run in this order before the constructor body.
	 */
	private GuiLauncher myGui = new GuiLauncher(GuiLauncher._FRAME_WIDTH,GuiLauncher._FRAME_HEIGHT,"Jastermind",this);
	private Client myClient;
	
	private Board myBoard = new Board(112,35);
	private GamePanel myGamePanel = new GamePanel(0,550,this);
	
	private boolean gameIsRunning;
	
	public Game()
	{	
		myClient = null;
		setGameIsRunning(false);
		myGui.draw();
	}

	public Board getMyBoard() {
		return myBoard;
	}

	public GamePanel getMyGamePanel() {
		return myGamePanel;
	}

	public boolean isGameIsRunning() {
		return gameIsRunning;
	}

	/**
	 * Set up the GamePanel
	 * @param gameIsRunning
	 */
	public void setGameIsRunning(boolean gameIsRunning) {
		// Check, Reset and peg clicks work only while a game is running.
		if(gameIsRunning)
		{
			myGamePanel.getCheck().setEnabled(true);
			myGamePanel.getReset().setEnabled(true);
			Peg.setGameIsRunning(true);
		}
		else
		{
			myGamePanel.getCheck().setEnabled(false);
			myGamePanel.getReset().setEnabled(false);
			Peg.setGameIsRunning(false);
		}
		
		this.gameIsRunning = gameIsRunning;
	}

	public Client getMyClient() {
		return myClient;
	}
	
	/**
	 * Begin a new Game
	 */
	public void newGame()
	{
		resetGame();
		// resetGame always creates a client first. A null socket means the connection failed, and
		// the game stays stopped.
		if(myClient.getSocket() != null)
		{
			setGameIsRunning(true);
		}
	}
	
	/**
	 * Reset the Game and the network
	 */
	public void resetGame()
	{
		if(myClient != null)
		{
			// The close packet is queued before the old loop is told to stop.
			buildPacketClose();
			Client.setClientRunning(false);
			// The new Client sets the shared flag back to true, so the old loop must end first.
			try
			{
				myClient.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		myClient = new Client(_SERVER_ADDRESS,_PORT);
		myClient.start();
		
		myBoard.resetBoard();
	}
	
	/**
	 * Build a packet to send to Server
	 * [
	 * 		{packet code} (1 byte)
	 * 		{number of pegs} (1 byte)
	 * 		{peg color}  ({number of pegs} byte)
	 * ]
	 */
	public void buildPacketCheck()
	{
		// Layout for colours blue, red, yellow, green: {1,4,1,6,8,2,0,...}.
		byte buffer[] = new byte[Client._PACKET_LENGHT];
		
		// PacketCode
		buffer[0] = Client._PACKETCODE_CHECK;
		
		// Number of pegs
		buffer[1] = Line._NB_PEG_PER_LINE;
		
		// Color of pegs
		for(int i =0; i < Line._NB_PEG_PER_LINE ; i++)
		{
			buffer[(i+2)] = (byte) myBoard.getCurrentLine().getLargePegs()[i].getPegColor();
		}
		
		if(myClient != null)
		{
			myClient.setPacket(buffer);
		}
	}
	
	/**
	 * Build a packet to close the socket
	 * [
	 * 		{packet code} (1 byte)
	 * ]
	 */
	public void buildPacketClose()
	{
		byte buffer[] = new byte[Client._PACKET_LENGHT];
		buffer[0] = Client._PACKETCODE_CLOSE;
		
		if(myClient != null)
		{
			myClient.setPacket(buffer);
		}
	}

	/**
	 * Put the good and bad peg in the small peg zone.
	 * @param goodPegPos : 
	 * 			1st int = number of good peg that in good position
	 * 			2nd int = number of good peg that is not in good position
	 * @return true if every peg is good and in good position
	 */
	public boolean analyseGoodPegPosition(int[] goodPegPos)
	{
		int indexSmallPeg = 0;
		
		// Black pegs fill small slots first, then white ones continue from the next index. Their
		// sum must not exceed 4.
		for(int i = 0; i < goodPegPos[0]; i++)
		{
			myBoard.getCurrentLine().getSmallPegs()[indexSmallPeg].setPegColor(Peg._PEGCOLOR_BLACK);
			indexSmallPeg ++;
		}
		
		for(int i = 0; i < goodPegPos[1]; i++)
		{
			myBoard.getCurrentLine().getSmallPegs()[indexSmallPeg].setPegColor(Peg._PEGCOLOR_WHITE);
			indexSmallPeg ++;
		}
		
		// Four correctly placed pegs is a win.
		if(goodPegPos[0] == Line._NB_PEG_PER_LINE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
