/*
 * Builds a File menu with New game and Exit and handles both from one listener. New game delegates
 * to the launcher's Game; Exit tells the server the client is leaving, stops the client loop and
 * ends the JVM.
 */
package com.evvodex.jastermind.client.gui;

import com.evvodex.jastermind.client.Client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class GuiMenuBar implements ActionListener{
	private GuiLauncher myGuiLauncher;
	private JMenuBar myMenuBar = new JMenuBar();
	/**
	 * Labels come from GuiLauncher's bundle, so they are resolved when each GuiMenuBar is created.
	 */
	private JMenu menuFile = new JMenu(GuiLauncher.myBundle.getString("file"));
	private JMenuItem itemNewGame = new JMenuItem(GuiLauncher.myBundle.getString("new_game"));
	private JMenuItem itemExit = new JMenuItem(GuiLauncher.myBundle.getString("exit"));
	public GuiMenuBar(GuiLauncher p_launcher){
		myGuiLauncher = p_launcher;
		itemNewGame.addActionListener(this);
		itemExit.addActionListener(this);
		menuFile.add(itemNewGame);
		menuFile.add(itemExit);
		myMenuBar.add(menuFile);
		
	}
	public JMenuBar get_myMenuBar() {
		return myMenuBar;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The source is compared by reference against the two items this object created.
		if(e.getSource() == itemNewGame)
			myGuiLauncher.getMyGame().newGame();
		else if(e.getSource() == itemExit){
			// The close packet is sent before exiting so that the server's game thread stops its
			// read loop for this client.
			myGuiLauncher.getMyGame().buildPacketClose();
			Client.setClientRunning(false);
			System.exit(0);
		}
			
		
	}

}
