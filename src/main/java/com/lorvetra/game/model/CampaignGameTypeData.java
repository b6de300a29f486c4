/*
 * Game data for campaign play: the game mode together with the level being played.
 */
package com.lorvetra.game.model;

public class CampaignGameTypeData extends AbstractGameTypeData {

	private Level currentLevel;

	public CampaignGameTypeData(GameMode gameMode, Level currentLevel) {
		super(gameMode);
		this.currentLevel = currentLevel;
	}

	public Level getCurrentLevel() {
		return currentLevel;
	}
}
