/*
 * Holds shared constants: GUI viewport size, asset paths, letter and row scoring, star thresholds,
 * round length and life limits.
 */
package com.lorvetra.utils;

public class Constants {
	
	
	/**
	 * These two values give a 720 by 1280 portrait layout.
	 */
	public static final float VIEWPORT_GUI_WIDTH = 720.0f;
	public static final float VIEWPORT_GUI_HEIGHT = 1280.0f;

	public static final String TEXTURE_ATLAS_OBJECTS = "images/lorvetra.pack.atlas";

	public static final String SKIN_LIBGDX_UI = "images/uiskin.json";

	public static final String SKIN_TBK_GAME_UI = "images/lorvetra-ui.json";

	//points - letters
	public static final int SCORE_LETTER_IN_WORD = 5;
	public static final int SCORE_LETTER_ON_POSITION = 10;
	public static final int SCORE_FIRST_ROW = 600;
	public static final int SCORE_ROWS = 150;

	//stars
	public static final int SCORE_ONE_STAR = 250;
	public static final int SCORE_TWO_STARS = 400;
	public static final int SCORE_THREE_STARS = 600;
	
	public static final int ROUND_TIME = 30000; // round time 30s
	
	/**
	 * Equals 600 000 milliseconds, the same unit as ROUND_TIME.
	 */
	public static final int NEXT_LIFE_IN_MILLIS = 10*60*1000; // 10 min.
	
	public static final int MAX_LEVEL_LIVES = 5;
}
