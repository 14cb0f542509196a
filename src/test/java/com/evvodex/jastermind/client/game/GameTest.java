/*
 * Secrets are read from the server's captured output, so each test knows the code it must guess
 * and the answers the server gave. newGame and checkEndingTheGame both count printed secrets
 * before acting and wait until one more appears, which marks the new game as started. Actions
 * whose outcome is asserted at once run through invokeAndWait. An action that shows a message is
 * queued with invokeLater instead, and closeMessage then finds and closes that message. After each
 * test, closeGame disposes every frame, so the next test's window() can only find the new window.
 */
package com.evvodex.jastermind.client.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evvodex.jastermind.client.Client;
import com.evvodex.jastermind.client.gui.GuiLauncher;
import com.evvodex.jastermind.server.Server;
import com.evvodex.jastermind.server.ServerTest;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Opens the client as Launcher does, against the real server on port 2000, and drives it through
 * its window: menu items and buttons are clicked on the event thread, and a peg click is a left
 * button release on its picture.
 */
public class GameTest {
	/** A message shown where none is expected blocks the event thread, and the test with it. */
	@Rule
	public Timeout timeout = Timeout.seconds(30);
	/**
	 * Replaced before each test by a new Game, which opens the window the helpers search for.
	 */
	private Game game;

	@BeforeClass
	public static void startServer() {
		// Shared with ServerTest, which redirects System.out into its buffer and waits for the
		// server's start line before returning.
		ServerTest.startServer();
	}

	@Before
	public void openGame() {
		game = new Game();
	}

	@After
	public void closeGame() {
		// Disposing all frames matters because window() returns the first showing JFrame it meets,
		// and a leftover one would be taken instead.
		Client.setClientRunning(false);
		for(Frame frame : Frame.getFrames())
			frame.dispose();
	}

	static JFrame window() {
		for(Frame frame : Frame.getFrames())
			if(frame.isShowing() && frame instanceof JFrame)
				return (JFrame) frame;
		throw new AssertionError("no window");
	}

	static JMenuItem newGameItem() {
		// The first item of the first menu, which the start test checks is the new-game entry.
		return window().getJMenuBar().getMenu(0).getItem(0);
	}

	static void onEdt(Runnable p_action) throws Exception {
		// Returns only after the action has run on the event thread, so the caller can assert
		// right away; an action that shows a message would not return until that message closed.
		SwingUtilities.invokeAndWait(p_action);
	}

	/** Waits for the message that an action queued on the event thread shows, closes it and returns its text. */
	static Object closeMessage() throws Exception {
		// A one-element array, so the lambda can set the pane it finds.
		JOptionPane[] pane = new JOptionPane[1];
		ServerTest.waitFor(() -> {
			// Any showing dialog is taken to hold a JOptionPane as its first content component.
			for(Window window : Window.getWindows())
				if(window.isShowing() && window instanceof JDialog)
					pane[0] = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
			return pane[0] != null;
		});
		Object message = pane[0].getMessage();
		// Setting a value on the pane closes the dialog built around it.
		onEdt(() -> pane[0].setValue(JOptionPane.OK_OPTION));
		// An empty task, so the event thread has handled what closing the message queued before
		// the caller goes on.
		onEdt(() -> {});
		return message;
	}

	/**
	 * Each match of the regex in what was printed, as the numbers of its groups. The server prints a
	 * secret in several calls, so an old session's disconnect line may fall inside it: those lines
	 * are left out.
	 */
	private static List<int[]> printed(String p_regex) {
		// With each whole disconnect line removed, a secret split by one rejoins, e.g. "New code:
		// 3 5", the disconnect line, then " 1 2" reads as "New code: 3 5 1 2".
		String text = ServerTest.output.toString().replace(Server.myBundle.getString("clientdisconnect") + System.lineSeparator(), "");
		Matcher matcher = Pattern.compile(p_regex).matcher(text);
		List<int[]> found = new ArrayList<>();
		while(matcher.find()) {
			// One number per group; in these patterns every group is a single digit, so parseInt
			// always gets a digit.
			int[] numbers = new int[matcher.groupCount()];
			for(int i = 0; i < numbers.length; i++)
				numbers[i] = Integer.parseInt(matcher.group(i + 1));
			found.add(numbers);
		}
		return found;
	}

	private static List<int[]> secrets() {
		return printed("New code: (\\d) (\\d) (\\d) (\\d)");
	}

	/** Starts a game from the File menu and returns the secret the server printed for it. */
	private int[] newGame() throws Exception {
		// With 2 secrets already printed, it waits for a third and returns the one at index 2.
		int secrets = secrets().size();
		onEdt(newGameItem()::doClick);
		ServerTest.waitFor(() -> secrets().size() == secrets + 1);
		return secrets().get(secrets);
	}

	private static void click(Peg p_peg) throws Exception {
		// A release at (5, 5) with click count 1 and button 1, sent straight to the picture, so
		// the window's layout is not involved.
		onEdt(() -> p_peg.getPegImg().dispatchEvent(new MouseEvent(p_peg.getPegImg(), MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	private Peg selectable(int p_colour) {
		// The index is the colour minus blue's value, so blue is at 0.
		return game.getMyGamePanel().getSelectablePegs()[p_colour - Peg._PEGCOLOR_BLUE];
	}

	private Peg[] currentPegs() {
		// Read again on each call, because Check moves the current line.
		return game.getMyBoard().getCurrentLine().getLargePegs();
	}

	/** Places the colours on the current line's pegs, from the first. */
	private void place(int... p_colours) throws Exception {
		for(int i = 0; i < p_colours.length; i++) {
			// Picks the colour, then drops it on slot i; slots past the given colours stay empty.
			click(selectable(p_colours[i]));
			click(currentPegs()[i]);
		}
	}

	private static int[] colours(Peg[] p_pegs) {
		int[] colours = new int[p_pegs.length];
		for(int i = 0; i < p_pegs.length; i++)
			colours[i] = p_pegs[i].getPegColor();
		return colours;
	}

	private static int absentFrom(int[] p_secret) {
		int colour = Peg._PEGCOLOR_BLUE;
		// At most four colours are skipped; if blue and the colour after it are both in the
		// secret, the result is two above blue.
		while(colour == p_secret[0] || colour == p_secret[1] || colour == p_secret[2] || colour == p_secret[3])
			colour++;
		return colour;
	}

	/** Presses Check where it ends the game, closes its message and waits for the next game's secret. */
	private Object checkEndingTheGame() throws Exception {
		int secrets = secrets().size();
		// Queued rather than waited for, because the end-of-game message blocks the event thread
		// until closeMessage closes it.
		SwingUtilities.invokeLater(game.getMyGamePanel().getCheck()::doClick);
		Object message = closeMessage();
		// Winning or losing starts another game, and its printed secret shows the board has been
		// reset.
		ServerTest.waitFor(() -> secrets().size() == secrets + 1);
		return message;
	}

	private void assertNewGameStarted() {
		assertTrue(game.isGameIsRunning());
		assertEquals(0, game.getMyBoard().getRound());
		assertSame(game.getMyBoard().getLines()[0], game.getMyBoard().getCurrentLine());
		for(Line line : game.getMyBoard().getLines()) {
			// -1 is what every emptied peg, large or small, is expected to hold.
			assertArrayEquals(new int[]{-1, -1, -1, -1}, colours(line.getLargePegs()));
			assertArrayEquals(new int[]{-1, -1, -1, -1}, colours(line.getSmallPegs()));
		}
	}

	/** The peg's picture is shown and is what a click on its middle reaches. */
	private static void assertShown(Peg p_peg) {
		// Checks both that the picture is shown and that no other component covers its middle.
		assertSame(p_peg.getPegImg(), SwingUtilities.getDeepestComponentAt(window().getContentPane(),
				p_peg.getX() + p_peg.getPegImg().getWidth() / 2, p_peg.getY() + p_peg.getPegImg().getHeight() / 2));
	}

	@Test
	public void startShowsTheBoardPegsAndMenuWithButtonsDisabled() {
		// Texts come from the bundle, so the test holds in any locale.
		assertEquals(GuiLauncher.myBundle.getString("file"), window().getJMenuBar().getMenu(0).getText());
		assertEquals(GuiLauncher.myBundle.getString("new_game"), newGameItem().getText());
		for(Line line : game.getMyBoard().getLines())
			for(int i = 0; i < Line._NB_PEG_PER_LINE; i++) {
				assertShown(line.getLargePegs()[i]);
				assertShown(line.getSmallPegs()[i]);
			}
		for(Peg peg : game.getMyGamePanel().getSelectablePegs())
			assertShown(peg);
		assertFalse(game.getMyGamePanel().getCheck().isEnabled());
		assertFalse(game.getMyGamePanel().getReset().isEnabled());
	}

	@Test
	public void newGameConnectsEnablesButtonsAndClearsTheBoard() throws Exception {
		newGame();
		Client previous = game.getMyClient();
		// The board is dirtied, so the next new game must clear it.
		game.getMyBoard().getLines()[3].getLargePegs()[1].setPegColor(Peg._PEGCOLOR_RED);
		game.getMyBoard().getLines()[0].getSmallPegs()[0].setPegColor(Peg._PEGCOLOR_BLACK);
		game.getMyBoard().incRound();
		newGame();
		// The first session's client thread must have ended and its socket closed once the second
		// game connects.
		assertFalse(previous.isAlive());
		assertTrue(previous.getSocket().isClosed());
		assertTrue(game.getMyClient().getSocket().isConnected());
		assertTrue(game.getMyGamePanel().getCheck().isEnabled());
		assertTrue(game.getMyGamePanel().getReset().isEnabled());
		assertNewGameStarted();
	}

	@Test
	public void pickColourOnlyWhileAGameRuns() throws Exception {
		// The same selected peg is used before and during a game; before a game the click must
		// leave it hidden.
		Peg selected = GamePanel.getSelectedPeg();
		click(selectable(Peg._PEGCOLOR_RED));
		assertFalse(selected.getPegImg().isVisible());
		newGame();
		click(selectable(Peg._PEGCOLOR_RED));
		assertEquals(Peg._PEGCOLOR_RED, selected.getPegColor());
		assertTrue(selected.getPegImg().isVisible());
		assertShown(selected);
	}

	@Test
	public void placePegOnlyOnTheCurrentLine() throws Exception {
		newGame();
		click(selectable(Peg._PEGCOLOR_GREEN));
		click(game.getMyBoard().getLines()[0].getLargePegs()[2]);
		// A click on any line but the current one must be ignored.
		click(game.getMyBoard().getLines()[1].getLargePegs()[2]);
		assertEquals(Peg._PEGCOLOR_GREEN, game.getMyBoard().getLines()[0].getLargePegs()[2].getPegColor());
		assertEquals(Peg._PEGCOLOR_UNDEFINED, game.getMyBoard().getLines()[1].getLargePegs()[2].getPegColor());
	}

	@Test
	public void resetClearsTheCurrentLineAndHidesTheSelectedPeg() throws Exception {
		newGame();
		place(Peg._PEGCOLOR_BLUE, Peg._PEGCOLOR_PINK);
		onEdt(game.getMyGamePanel().getReset()::doClick);
		assertArrayEquals(new int[]{-1, -1, -1, -1}, colours(currentPegs()));
		assertFalse(GamePanel.getSelectedPeg().getPegImg().isVisible());
	}

	@Test
	public void checkSendsOnlyAFullLineThenShowsTheCountsOnTheNextLine() throws Exception {
		int[] secret = newGame();
		Line first = game.getMyBoard().getCurrentLine();
		// Only three pegs, so Check must do nothing and keep the same line.
		place(secret[1], secret[0], secret[2]);
		onEdt(game.getMyGamePanel().getCheck()::doClick);
		assertSame(first, game.getMyBoard().getCurrentLine());
		// The first two secret colours are swapped and the fourth is a colour the secret lacks, so
		// this guess cannot win.
		place(secret[1], secret[0], secret[2], absentFrom(secret));
		onEdt(game.getMyGamePanel().getCheck()::doClick);
		// The last answer the server printed is the one for this check.
		List<int[]> answers = printed("Reponse recu: (\\d) (\\d)");
		int blacks = answers.get(answers.size() - 1)[0];
		int whites = answers.get(answers.size() - 1)[1];
		// Black pegs come first, then white, then empty; with 1 black and 2 white: black, white,
		// white, empty.
		for(int i = 0; i < 4; i++)
			assertEquals(i < blacks ? Peg._PEGCOLOR_BLACK : i < blacks + whites ? Peg._PEGCOLOR_WHITE : Peg._PEGCOLOR_UNDEFINED,
					first.getSmallPegs()[i].getPegColor());
		assertFalse(first.isCurrentLine());
		assertSame(game.getMyBoard().getLines()[1], game.getMyBoard().getCurrentLine());
	}

	@Test
	public void checkOfTheSecretWinsAndStartsANewGame() throws Exception {
		int[] secret = newGame();
		place(secret);
		assertEquals(GuiLauncher.myBundle.getString("msg_win"), checkEndingTheGame());
		assertNewGameStarted();
	}

	@Test
	public void checkWithoutWinOnTheTenthLineLosesAndStartsANewGame() throws Exception {
		int[] secret = newGame();
		int colour = absentFrom(secret);
		// Nine checks of a colour the secret lacks; none wins, so the round ends at 9.
		for(int round = 0; round < Board._NB_LINE - 1; round++) {
			place(colour, colour, colour, colour);
			onEdt(game.getMyGamePanel().getCheck()::doClick);
		}
		assertEquals(9, game.getMyBoard().getRound());
		place(colour, colour, colour, colour);
		// The tenth check of a non-winning line ends the game as a loss.
		assertEquals(GuiLauncher.myBundle.getString("msg_loose"), checkEndingTheGame());
		assertNewGameStarted();
	}
}
