/*
 * Entry point that starts the server on port 2000 and blocks in its accept loop.
 */
package com.evvodex.jastermind.server;

public class ServerLauncher {
	public static final int _PORT = 2000;
	public static void main(String[] args) {
			new Server(_PORT);
	}
}
