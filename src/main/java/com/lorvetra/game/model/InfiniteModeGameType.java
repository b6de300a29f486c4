/*
 * Word-length choices offered by the infinite mode menu screen.
 */
package com.lorvetra.game.model;

public enum InfiniteModeGameType {

	SIX_LETTER,
	FIVE_LETTER,
	RANDOM
}
