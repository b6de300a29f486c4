/*
 * Game modes; TUTORIAL makes GameLogic enforce the scripted stage words.
 */
package com.lorvetra.game.model;

public enum GameMode {

	CAMPAIGN,
	INFINITE,
	OFFLINE_CHALLENGE,
	TUTORIAL
}
