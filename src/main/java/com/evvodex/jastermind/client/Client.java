package com.evvodex.jastermind.client;

import com.evvodex.jastermind.client.gui.GuiLauncher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

/**
 * Provides a connexion with the server.
 * It runs in a thread.
 * 
 *
 */
public class Client extends Thread
{
	public static final int _PACKET_LENGHT = 256;
	public static final int _PACKETCODE_CHECK = 1;
	public static final int _PACKETCODE_CLOSE = 2;
	public static final int _PACKETCODE_REPONSE_CHECK = 3;
	
	private Socket socket = null;
	private InetAddress serverAddress;
	private int port;
	/**
	 * Byte 0 set to -1 marks the buffer as empty. The run loop sends nothing until byte 0 holds
	 * another value.
	 */
	private byte[] packet = new byte[_PACKET_LENGHT];
	
	/**
	 * This flag is static, so all Client threads share it. Clearing it stops every loop, and each
	 * new Client sets it back to true.
	 */
	private static volatile boolean clientRunning;
	
	/**
	 * Constructor
	 * @param serverAddress
	 * @param port
	 */
	public Client(byte[] serverAddress, int port)
	{
		
		try {
			this.serverAddress = InetAddress.getByAddress(serverAddress);
			this.port = port;
			this.socket = new Socket(this.serverAddress,this.port);
		} 
		catch (UnknownHostException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			JOptionPane.showMessageDialog(null,GuiLauncher.myBundle.getString("error_connectserver"),"Error",JOptionPane.ERROR_MESSAGE);
		}
		
		// This is set even when the socket could not be opened.
		setClientRunning(true);
		
		// Reset of the packet
		resetPacket();
	}
	public Socket getSocket() 
	{
		return socket;
	}
	
	/**
	 * Replace the packet to send
	 * @param packet
	 */
	public synchronized void setPacket(byte[] packet) 
	{
		this.packet = packet;
	}
	public static boolean isClientRunning() 
	{
		return clientRunning;
	}
	public static void setClientRunning(boolean clientRunning) 
	{
		Client.clientRunning = clientRunning;
	}
	
	/**
	 * return a byte of the packet
	 * @param index
	 * @return the byte at the given index
	 */
	private synchronized int getPacketAtIndex(int index)
	{
		return this.packet[index];
	}
	
	/**
	 * Run the Thread
	 */
	public void run()
	{
		// While the client is running, we are checking for a packet to send
		while(clientRunning)
		{
			// Any packet whose first byte is -1 is never sent.
			if(socket != null && getPacketAtIndex(0) != -1)
			{
				try 
				{
					// Sending the packet to server
					OutputStream out = socket.getOutputStream();
					// Writes the whole array. Packets built by Game are always 256 bytes, with
					// unused bytes left at 0.
					out.write(packet);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				// Reset of the packet
				resetPacket();
			}
		}
		
		try 
		{
			// Close the socket
			if(socket != null && !socket.isClosed())
			{
				socket.close();
			}
		} 
		catch (IOException e) 
		{	
			e.printStackTrace();
		}
	}
	
	/**
	 * Reset the packet buffer
	 */
	public synchronized void resetPacket()
	{
		// Overwrites in place the array last passed to setPacket.
		for(int i = 0; i < _PACKET_LENGHT; i++)
		{
			packet[i] = -1;
		}
	}
	
	/**
	 * 
	 * @return 
	 * Find out how many pegs are good & on good position
	 * Reponse format : 
	 * [
	 * 		{packet code} (1 byte)
	 * 		{number of good and position} (1 byte)
	 * 		{number of good but not in good position} (1 byte)
	 * ]
	 */
	public int[] receiveCheckResponse()
	{
		byte buffer[] = new byte[_PACKET_LENGHT];
		
		try 
		{
			InputStream in = getSocket().getInputStream();
			// Only bytes 0 to 2 of this single read are used.
			in.read(buffer);
		} 
		catch (IOException e) 
		{	
			JOptionPane.showMessageDialog(null,GuiLauncher.myBundle.getString("error_connexionlost"),"Error",JOptionPane.ERROR_MESSAGE);
		}
		
		// Any other code in byte 0 gives {-1,-1}, and analyseGoodPegPosition then places no small
		// pegs.
		if(buffer[0] == _PACKETCODE_REPONSE_CHECK)
		{
			System.out.println("Reponse recu: " + buffer[1] + " " + buffer[2]);
			return new int[]{buffer[1],buffer[2]};
		}
		else
		{
			return new int[]{-1,-1};
		}
	}
}
