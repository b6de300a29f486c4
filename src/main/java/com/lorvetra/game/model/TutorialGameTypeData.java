/*
 * Drives the scripted tutorial, in which each stage accepts exactly one fixed word.
 */
package com.lorvetra.game.model;

public class TutorialGameTypeData extends AbstractGameTypeData {

	private int stage;

	private String[] words;

	public TutorialGameTypeData(GameMode gameMode) {
		super(gameMode);
		this.words = new String[] { "CLINIC", "CANYON", "CASTLE", "CANDLE" };
		this.stage = 1;
	}

	public int getStage() {
		return stage;
	}

	public void nextStage() {
		stage++;
	}

	public boolean notValidWordForCurrentStage(String word) {
		// The stage is 1-based, so stage 1 maps to words[0]. Callers must not advance the stage
		// past the array's length before querying it.
		if (word.equals(words[stage - 1])) {
			return false;
		}
		return true;
	}

	public String getCurrentWordForTutorialStage() {
		return words[stage - 1];
	}

}
