package com.lorvetra.utils;

import com.lorvetra.game.model.InfiniteModeGameTypeData;

import java.util.Random;

public class InfiniteModeUtils {

	private static final Random	random	= new Random();

	/**
	 * A random capital letter; GameScreen draws again when no word list answers for it.
	 */
	public static char generateWordFirstLetter(InfiniteModeGameTypeData gameData) {
		return (char) ('A' + random.nextInt(26));
	}

	/**
	 * 5 or 6, the word length of the RANDOM game type.
	 */
	public static int generateWordNumeLetters() {
		return 5 + random.nextInt(2);
	}
}
