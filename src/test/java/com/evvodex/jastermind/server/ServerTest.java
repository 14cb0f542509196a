package com.evvodex.jastermind.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the server as ServerLauncher does, on its own thread, and talks to it with the client's
 * 256-byte packets. Its output is captured, so tests can read what it prints.
 */
public class ServerTest {
	public static final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@BeforeClass
	public static void startServer() {
		System.setOut(new PrintStream(output, true));
		Thread server = new Thread(() -> new Server(ServerLauncher._PORT));
		server.setDaemon(true);
		server.start();
		waitFor(() -> output.toString().contains(Server.myBundle.getString("serverstart")));
	}

	public static void waitFor(BooleanSupplier p_condition) {
		for(int i = 0; i < 500 && !p_condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(p_condition.getAsBoolean());
	}

	private static int count(String p_text) {
		return output.toString().split(Pattern.quote(p_text), -1).length - 1;
	}

	private static Socket connect() throws IOException {
		Socket socket = new Socket("127.0.0.1", ServerLauncher._PORT);
		socket.setSoTimeout(5000);
		return socket;
	}

	private static void send(Socket p_socket, int p_code, int... p_colours) throws IOException {
		byte[] packet = new byte[ServerGame._PACKET_LENGHT];
		packet[0] = (byte) p_code;
		packet[1] = (byte) p_colours.length;
		for(int i = 0; i < p_colours.length; i++)
			packet[i + 2] = (byte) p_colours[i];
		p_socket.getOutputStream().write(packet);
	}

	/** Sends a check packet and returns the answer's right places and right colours. */
	private static int[] check(Socket p_socket, int... p_colours) throws IOException {
		send(p_socket, ServerGame._PACKETCODE_CHECK, p_colours);
		byte[] answer = new byte[ServerGame._PACKET_LENGHT];
		new DataInputStream(p_socket.getInputStream()).readFully(answer);
		assertEquals(ServerGame._PACKETCODE_REPONSE_CHECK, answer[0]);
		return new int[]{answer[1], answer[2]};
	}

	@Test
	public void startAnswersAClientAndRefusesATakenPort() throws IOException {
		try(Socket socket = connect()) {
			int[] answer = check(socket, 1, 2, 3, 4);
			assertTrue(answer[0] + answer[1] <= 4);
		}
		int errors = count(Server.myBundle.getString("error_start"));
		new Server(ServerLauncher._PORT);
		assertEquals(errors + 1, count(Server.myBundle.getString("error_start")));
	}

	@Test
	public void checkScoresEachSecretPegOnce() throws IOException {
		try(Socket socket = connect()) {
			// One colour four times: the right places give how many pegs of that colour the secret
			// holds, and no secret peg is counted again as a right colour.
			int[] held = new int[9];
			int absent = 0;
			int total = 0;
			for(int colour = 1; colour <= 8; colour++) {
				int[] answer = check(socket, colour, colour, colour, colour);
				assertEquals(0, answer[1]);
				held[colour] = answer[0];
				total += answer[0];
				if(answer[0] == 0)
					absent = colour;
			}
			assertEquals(4, total);
			// One colour among absent ones: a right place, else a right colour if the secret holds it.
			int[] secret = new int[4];
			for(int slot = 0; slot < 4; slot++) {
				for(int colour = 1; colour <= 8; colour++) {
					int[] guess = {absent, absent, absent, absent};
					guess[slot] = colour;
					int[] answer = check(socket, guess);
					assertEquals(held[colour] > 0 ? 1 : 0, answer[0] + answer[1]);
					if(answer[0] == 1)
						secret[slot] = colour;
				}
			}
			assertArrayEquals(new int[]{4, 0}, check(socket, secret));
			int[] shifted = check(socket, secret[1], secret[2], secret[3], secret[0]);
			assertEquals(4, shifted[0] + shifted[1]);
			// An unknown code gets no answer: the next packet read is the answer to the next check.
			send(socket, 9);
			assertArrayEquals(new int[]{4, 0}, check(socket, secret));
		}
	}

	@Test
	public void endClosesTheSessionAndKeepsAccepting() throws IOException {
		waitFor(() -> count(Server.myBundle.getString("newclient")) == count(Server.myBundle.getString("clientdisconnect")));
		int disconnects = count(Server.myBundle.getString("clientdisconnect"));
		try(Socket socket = connect()) {
			send(socket, ServerGame._PACKETCODE_CLOSE);
			assertEquals(-1, socket.getInputStream().read());
		}
		connect().close();
		waitFor(() -> count(Server.myBundle.getString("clientdisconnect")) == disconnects + 2);
		try(Socket socket = connect()) {
			check(socket, 1, 1, 1, 1);
		}
	}
}
