package com.lorvetra.game.model;

/**
 * What a GameScreen plays: the game mode and the data of that mode.
 */
public abstract class AbstractGameTypeData {

	private GameMode gameMode;

	public AbstractGameTypeData(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public GameMode getGameMode() {
		return gameMode;
	}
}
