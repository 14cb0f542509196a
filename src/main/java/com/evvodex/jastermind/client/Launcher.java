/*
 * Entry point: constructing a Game builds the window and draws it.
 */
package com.evvodex.jastermind.client;

import com.evvodex.jastermind.client.game.Game;

/**
 * Initialize the Game
 *
 */
public class Launcher 
{
	public static void main(String[] args) 
	{
		new Game();
	}
}
