/*
 * Describes one campaign level: its first letter, its word length, its number and its difficulty.
 * Its status is derived once at construction from CampaigModeUtils.
 */
package com.lorvetra.game.model;

import com.lorvetra.utils.CampaigModeUtils;

public class Level {

	private char levelFirstLetter;

	private int levelNumLetters;

	private int levelNumber;

	private Difficulty levelDifficulty;
	
	private Status levelStatus;

	public Level(char levelFirstLetter, int levelNumLetters, int levelNumber,
			Difficulty levelDifficulty) {
		super();
		this.levelFirstLetter = levelFirstLetter;
		this.levelNumLetters = levelNumLetters;
		this.levelNumber = levelNumber;
		this.levelDifficulty = levelDifficulty;
		// The current-level check wins over the locked check. A level that is neither counts as
		// played. Setters do not recompute this, so changing levelNumber leaves the status as it
		// was.
		if (CampaigModeUtils.isCurrentLevel(levelNumber)) {
			this.levelStatus = Status.CURRENT_LEVEL;
		} else if (CampaigModeUtils.isLevelForbidden(levelNumber)) {
			this.levelStatus = Status.LOCKED;
		} else {
			this.levelStatus = Status.PLAYED;
		}
	}

	public char getLevelFirstLetter() {
		return levelFirstLetter;
	}

	public void setLevelFirstLetter(char levelFirstLetter) {
		this.levelFirstLetter = levelFirstLetter;
	}

	public int getLevelNumLetters() {
		return levelNumLetters;
	}

	public void setLevelNumLetters(int levelNumLetters) {
		this.levelNumLetters = levelNumLetters;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	public void setLevelNumber(int levelNumber) {
		this.levelNumber = levelNumber;
	}

	public Difficulty getLevelDifficulty() {
		return levelDifficulty;
	}

	public void setLevelDifficulty(Difficulty levelDifficulty) {
		this.levelDifficulty = levelDifficulty;
	}

	public Status getLevelStatus() {
		return levelStatus;
	}

	public void setLevelStatus(Status levelStatus) {
		this.levelStatus = levelStatus;
	}
	
	public enum Status{
		PLAYED,
		CURRENT_LEVEL,
		LOCKED;
	}

}
