/*
 * Accepts TCP connections on one port and hands each to a ServerGame running on a fixed pool of
 * threads. The accept loop runs inside the constructor and never returns in normal operation, so
 * the constructor blocks its caller.
 */
package com.evvodex.jastermind.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {
	public static final int _MAX_PLAYER = 15;
	/**
	 * At most 15 games run at once; because a fixed thread pool uses an unbounded queue, further
	 * connections wait until a running game ends.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(_MAX_PLAYER);
	private int port;
	private ServerSocket listener;
	public static ResourceBundle myBundle = ResourceBundle.getBundle("com.evvodex.jastermind.server.lang.jastermind");
	public Server(int p_port) {
		System.out.println(myBundle.getString("startingserver"));
		try {
			port = p_port;
			listener = new ServerSocket(port);
			System.out.println(myBundle.getString("serverstart"));
			Socket currentSocket;
			while (true) {
				try {
					currentSocket = this.listener.accept();
					Server.executorService.execute(new ServerGame(currentSocket));
				} catch (IOException e) {
					// A failed accept is only logged; the loop keeps accepting.
					e.printStackTrace();
				}
			}
		} catch(IOException e){
			// Reached when the ServerSocket cannot be created, for example when the port is
			// already taken.
			e.printStackTrace();
			System.out.println(myBundle.getString("error_start"));
		} finally {
			System.out.println(myBundle.getString("shutdownserver"));
			try {
				if(listener != null)
					listener.close();
				System.out.println(myBundle.getString("servershutdown"));
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println(myBundle.getString("error_shutdown"));
			}
		}
	}

}
