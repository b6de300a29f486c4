/*
 * Shows a difficulty badge, the word's first letter and its letter count in the header, appearing
 * once the actor has acted for more than two seconds.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;
import com.lorvetra.game.model.Difficulty;

public class GameWordInfoActor extends Actor {

	private TextureRegion levelEasy;
	private TextureRegion levelNormal;
	private TextureRegion levelHard;

	private char firstLetter;
	private int numLetters;
	private Difficulty difficulty;
	
	/**
	 * Seconds of act time since construction; it controls when the header appears.
	 */
	private float deltaTime;

	public GameWordInfoActor(char firstLetter, int numLetters, Difficulty difficulty) {

		this.firstLetter = firstLetter;
		this.numLetters = numLetters;
		this.difficulty = difficulty;
		
		levelEasy = Assets.instance.assetGame.levelEasy;
		levelNormal = Assets.instance.assetGame.levelNormal;
		levelHard = Assets.instance.assetGame.levelHard;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Until two seconds have passed, draw shows nothing.
		if (deltaTime > 2) {

			// Any difficulty that is neither NORMAL nor HARD uses the easy badge.
			TextureRegion levelDifficulty = levelEasy;
			if (difficulty.equals(Difficulty.NORMAL)) {
				levelDifficulty = levelNormal;
			}
			else if (difficulty.equals(Difficulty.HARD)) {
				levelDifficulty = levelHard;
			}

			batch.draw(levelDifficulty, 185, 1219, 0, 0, 73, 47, 1, 1, 0);
			
			BitmapFont font = Assets.instance.fonts.score;
			font.setColor(new Color(1f, 1f, 1f, 1f));

			StringBuffer wordInfo = new StringBuffer();
			// The char and the space join as a string, so for 'B' the text is "B ".
			wordInfo.append(firstLetter + " ");
			
			font.draw(batch, wordInfo, 272, 1258);
			
			BitmapFont smallFont = Assets.instance.fonts.regularSmall;
			smallFont.setColor(new Color(1f, 1f, 1f, 1f));
			// For a five-letter word this draws "(5 letters)" to the right of the first letter.
			smallFont.draw(batch, "(" + numLetters + " letters)", 315, 1258);

			// Resets the batch tint so actors drawn later are untinted.
			batch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		deltaTime += delta;
	}

}
