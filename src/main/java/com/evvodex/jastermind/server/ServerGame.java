/*
 * Plays one Mastermind game with one connected client on its own thread. The constructor draws a
 * random four-value secret; run() reads fixed 256-byte packets until the client closes or sends a
 * close packet, and each check packet is scored and answered with a response packet. The running
 * flag is the only state shared between the read path and shutdown.
 */
package com.evvodex.jastermind.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Random;

/*
 * Packet layout (_PACKET_LENGHT bytes):
 * byte 0: packet code
 * check packet: byte 1 = number of code values, bytes 2.. = code values
 * check response: byte 1 = good positions, byte 2 = good colors
 */
public class ServerGame implements Runnable{
	public static final int _CODE_LENGHT = 4;
	public static final int _PEGCOLOR_UNDEFINED = -1;
	public static final int _PEGCOLOR_BLACK = 0;
	public static final int _PEGCOLOR_BLUE = 1;
	public static final int _PEGCOLOR_GREEN = 2;
	public static final int _PEGCOLOR_LIGHTBLUE = 3;
	public static final int _PEGCOLOR_ORANGE = 4;
	public static final int _PEGCOLOR_PINK = 5;
	public static final int _PEGCOLOR_RED = 6;
	public static final int _PEGCOLOR_WHITE = 7;
	public static final int _PEGCOLOR_YELLOW= 8;
	public static final int _PACKET_LENGHT = 256;
	//--- Packets codes
	public static final int _PACKETCODE_CHECK = 1;
	public static final int _PACKETCODE_CLOSE = 2;
	public static final int _PACKETCODE_REPONSE_CHECK = 3;
	private Socket socket;
	private int[] code;
	private boolean running = true;
	public ServerGame(Socket p_socket) {
		System.out.println(Server.myBundle.getString("newclient"));
		socket = p_socket;
		// Every slot is overwritten by genNewCode right after this.
		code = new int[]{_PEGCOLOR_UNDEFINED, _PEGCOLOR_UNDEFINED, _PEGCOLOR_UNDEFINED, _PEGCOLOR_UNDEFINED};
		genNewCode();
	}
	public void genNewCode(){
		Random r = new Random();
		System.out.print("New code: ");
		for(int i = 0; i < _CODE_LENGHT; i++){
			// nextInt(8)+1 gives 1 to 8, so the secret never holds black (0) or undefined (-1),
			// and colors may repeat.
			this.code[i] = (r.nextInt(8)+1);
			System.out.print(this.code[i] + " ");
		}
		System.out.print("\n");
	}
	@Override
	public void run() {
		while(running){
			readSocketStream();	
		}
		try {
			// The socket is closed here, after the loop, rather than in closeServerGame.
			if(!this.socket.isClosed()){
				this.socket.close();
			}
			
			System.out.println(Server.myBundle.getString("clientdisconnect"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void readSocketStream(){
		// A fresh zeroed buffer is used for each read, so bytes the read does not fill stay 0.
		byte[] buffer = new byte[_PACKET_LENGHT];
		InputStream in = null;
		try {
			in = this.socket.getInputStream();
			//--- End of stream: the client is gone
			if(in.read(buffer) == -1){
				this.closeServerGame();
				return;
			}
			// Packets with any other code are ignored and the loop reads again.
			switch(buffer[0]){
				case _PACKETCODE_CHECK:
					checkCode(buffer);
			    break;
				case _PACKETCODE_CLOSE:
				    this.closeServerGame();
				    break;
				default:
		     }
			
		} catch (IOException e) {
			this.closeServerGame();
		}
		
		
	}
	public void checkCode(byte[] buffer){
		int[] clientCode = new int[_CODE_LENGHT];
		int nb_goodPosition;
		int nb_goodColor;
		nb_goodColor = nb_goodPosition = 0;
		// The count is clamped to 4; a zero or negative byte 1 copies nothing, leaving the guess
		// all 0, which never matches a secret value.
		int count = Math.min(buffer[1], Math.min(_CODE_LENGHT, buffer.length - 2));
		for(int i = 0; i < count; i++)
			clientCode[i] = buffer[i + 2];
		System.out.print("Code gen: ");
		for(int i = 0; i < _CODE_LENGHT; i++)
			System.out.print(code[i] + " ");
		System.out.print("<--> ");
		for(int i = 0; i < _CODE_LENGHT; i++)
			System.out.print(clientCode[i] + " ");
		System.out.print(":Code client"+"\n");
			// Exact matches: same value at the same index.
			for(int i = 0; i < _CODE_LENGHT; i++){
				if(clientCode[i] == this.code[i]){
					nb_goodPosition++;
				}
			}
			// colorChecked marks secret slots already matched so a repeated guess value is counted
			// once per matching secret slot. Example: secret 1 2 3 4, guess 2 1 3 5 gives one
			// exact match (3), three value matches (2, 1, 3), so 3 minus 1 leaves 2 good colors.
			boolean[] colorChecked = new boolean[_CODE_LENGHT];
			//--- Vérification couleur + utilisation cache
			for(int i = 0; i < _CODE_LENGHT; i++){
				colorChecked[i] = false;
			}
			//--- Pour toutes les couleurs choisies
			for(int i = 0; i < _CODE_LENGHT; i++){
				boolean searching = true;
				for(int index = 0; index < _CODE_LENGHT && searching ;index++){
					if((!(colorChecked[index])) && (clientCode[i] == this.code[index])){
						searching = false;
						colorChecked[index] = true;
						nb_goodColor++;
					}
				}
			}
			// The value count above includes the exact matches, so they are subtracted to report
			// only right-color, wrong-place pegs.
			nb_goodColor -= nb_goodPosition;
			sendResultCheckToClient(nb_goodPosition,nb_goodColor);
	}
	public void sendResultCheckToClient(int nb_good_position,int nb_good_color){
		byte[] buffer = new byte[_PACKET_LENGHT];
		// The response uses the same 256-byte length as requests; only the first three bytes carry
		// data.
		buffer[0] = _PACKETCODE_REPONSE_CHECK;
		buffer[1] = (byte)nb_good_position;
		buffer[2] = (byte)nb_good_color;
		OutputStream out = null;
		try {
			out = this.socket.getOutputStream();
			out.write(buffer);
		} catch (IOException e) {
			this.closeServerGame();
		}
	}
	/**
	 * This only clears the flag; run() leaves its loop after the current read and closes the
	 * socket.
	 */
	public void closeServerGame(){
		running = false;
	}

}
