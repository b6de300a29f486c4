/*
 * Difficulty levels used by infinite mode games and campaign levels.
 */
package com.lorvetra.game.model;

public enum Difficulty {

	EASY,
	NORMAL,
	HARD
}
