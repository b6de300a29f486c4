/*
 * Mutable state of one infinite mode run: the chosen type and difficulty, the running score, the
 * remaining lives and the best-scoring word found so far.
 */
package com.lorvetra.game.model;

public class InfiniteModeGameTypeData extends AbstractGameTypeData {

	private InfiniteModeGameType gameType;

	private Difficulty gameDifficulty;

	private int score;

	private int lives;

	private String bestScoringWord;

	private int bestScoringWordScore;

	public InfiniteModeGameTypeData(GameMode gameMode,
			InfiniteModeGameType gameType, Difficulty gameDifficulty) {
		super(gameMode);
		this.gameDifficulty = gameDifficulty;
		this.gameType = gameType;
		score = 0;
		// Each run starts with three lives and a score of zero.
		lives = 3;
	}

	/**
	 * Only a strictly higher score replaces the stored word, so on a tie the earlier word is kept;
	 * a score of 0 or less never stores a word while the best is still 0.
	 */
	public void checkAndStoreCurrentFoundWord(String word, int winscore) {
		if (winscore > bestScoringWordScore) {
			bestScoringWord = word;
			bestScoringWordScore = winscore;
		}
	}

	public InfiniteModeGameType getGameType() {
		return gameType;
	}

	public void setGameType(InfiniteModeGameType gameType) {
		this.gameType = gameType;
	}

	public Difficulty getGameDifficulty() {
		return gameDifficulty;
	}

	public void setGameDifficulty(Difficulty gameDifficulty) {
		this.gameDifficulty = gameDifficulty;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLives() {
		return lives;
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	public void addToScore(int score) {
		this.score += score;
	}

	/**
	 * Returns the lives left after the decrement and never goes below zero: at 1 it returns 0, and
	 * at 0 it stays 0.
	 */
	public int decrementLives() {
		return lives == 0 ? 0 : --lives;
	}

	public String getBestScoringWord() {
		return bestScoringWord;
	}

	public int getBestScoringWordScore() {
		return bestScoringWordScore;
	}

}
