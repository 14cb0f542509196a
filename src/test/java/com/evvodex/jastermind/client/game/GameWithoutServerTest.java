/*
 * Choosing New Game with no server to reach must show the connect-server error and leave the game
 * stopped with Check disabled. It reuses GameTest's helpers to find the menu item and close the
 * message.
 */
package com.evvodex.jastermind.client.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evvodex.jastermind.client.gui.GuiLauncher;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Runs in its own JVM, where nothing listens on port 2000. */
public class GameWithoutServerTest {
	@Test
	public void newGameWithoutServerShowsTheErrorAndStaysStopped() throws Exception {
		Game game = new Game();
		SwingUtilities.invokeLater(GameTest.newGameItem()::doClick);
		assertEquals(GuiLauncher.myBundle.getString("error_connectserver"), GameTest.closeMessage());
		assertFalse(game.isGameIsRunning());
		assertFalse(game.getMyGamePanel().getCheck().isEnabled());
	}
}
