/*
 * Constants for the classpath resource paths of every image the Swing client draws: the
 * background, board and footer, the large pegs used for guesses, the small pegs used for feedback,
 * and the plain and current line strips. Nothing is loaded here; callers such as GuiLauncher pass
 * these strings to GuiImagePanel.
 */
package com.evvodex.jastermind.client.gui;

public class GuiImage {
	public static final String _BACKGROUND_PNG = "/com/evvodex/jastermind/client/image/background.png";
	public static final String _BOARD_PNG ="/com/evvodex/jastermind/client/image/board_v2.png" ;
	public static final String _FOOTER_PNG = "/com/evvodex/jastermind/client/image/footer.png";
	//--- Pegs Large
	public static final String _LARGE_PEG_BLUE_PNG =  "/com/evvodex/jastermind/client/image/largePegBlue.png" ;
	/**
	 * The eight large-peg colors, blue through yellow, are the same colors as server values 1 to
	 * 8, which are the only values the server puts in a secret code; black is used only as a small
	 * feedback peg.
	 */
	public static final String _LARGE_PEG_GREEN_PNG =  "/com/evvodex/jastermind/client/image/largePegGreen.png" ;
	public static final String _LARGE_PEG_LIGHTBLUE_PNG =  "/com/evvodex/jastermind/client/image/largePegLightBlue.png" ;
	public static final String _LARGE_PEG_ORANGE_PNG =  "/com/evvodex/jastermind/client/image/largePegOrange.png" ;
	public static final String _LARGE_PEG_PINK_PNG =  "/com/evvodex/jastermind/client/image/largePegPink.png" ;
	public static final String _LARGE_PEG_RED_PNG =  "/com/evvodex/jastermind/client/image/largePegRed.png" ;
	public static final String _LARGE_PEG_UNDEFINED_PNG =  "/com/evvodex/jastermind/client/image/largePegUndefined.png" ;
	public static final String _LARGE_PEG_WHITE_PNG =  "/com/evvodex/jastermind/client/image/largePegWhite.png" ;
	public static final String _LARGE_PEG_YELLOW_PNG =  "/com/evvodex/jastermind/client/image/largePegYellow.png" ;
	//--- Pegs Small
	public static final String _SMALL_PEG_BLACK_PNG = "/com/evvodex/jastermind/client/image/smallPegBlack.png";
	public static final String _SMALL_PEG_UNDEFINED_PNG = "/com/evvodex/jastermind/client/image/smallPegUndefined.png";
	public static final String _SMALL_PEG_WHITE_PNG = "/com/evvodex/jastermind/client/image/smallPegWhite.png";
	//---- Line 
	public static final String _LINE_PNG = "/com/evvodex/jastermind/client/image/line.png" ;
	public static final String _LINE_CURRENT_PNG = "/com/evvodex/jastermind/client/image/lineCurrent.png";
	/**
	 * The class only holds constants, so the private constructor keeps it from being instantiated.
	 */
	private GuiImage() {
	}

}
