/*
 * Draws the lives counter on the levels screen. Below the maximum it also shows a minutes:seconds
 * countdown to the next life, measured from LevelsScreen's next-life timestamp. Drawing also
 * refills lives: once the interval has passed, draw itself calls incrementLives.
 */
package com.lorvetra.game.actor.levelsscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;
import com.lorvetra.screen.LevelsScreen;
import com.lorvetra.utils.Constants;

public class LevelLifeActor extends Actor {

	private TextureRegion life;
	private LevelsScreen levelsScreen;

	public LevelLifeActor(LevelsScreen levelsScreen) {
		this.levelsScreen=levelsScreen;
		life = Assets.instance.assetGame.levelLife;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (levelsScreen.getLevelLives() == Constants.MAX_LEVEL_LIVES) {
			drawLevelLife(batch, "Full");
		}else {
			int timeLapse = 0;
			long now = System.currentTimeMillis();
			// When the interval has passed, timeLapse stays 0, so this frame shows the full
			// interval.
			if (now - levelsScreen.getNextLifeMillis() > Constants.NEXT_LIFE_IN_MILLIS) {
				//add live
				levelsScreen.incrementLives();
			}else {
				timeLapse=(int)(now-levelsScreen.getNextLifeMillis());
			}
			int timeLeft = (Constants.NEXT_LIFE_IN_MILLIS - timeLapse)/1000;
			int minutes=(timeLeft/60);
			// With 125 seconds left, minutes is 2 and seconds is 5, shown as "02:05".
			int seconds=timeLeft%60;
			drawLevelLife(batch,
					new StringBuilder(
							(minutes<10 ? "0":"")).append(String.valueOf(minutes))
					.append(":")
					.append((seconds<10 ? "0":"")).append(String.valueOf(seconds)));

		}

	}

	private void drawLevelLife(Batch batch, CharSequence charSequence) {
		// Resets the batch tint to opaque white so a tint left by earlier drawing doesn't dim the
		// icon.
		batch.setColor(1, 1, 1, 1);

		batch.draw(life, 210,10, 50, 75, 108, 96, 1, 1, 0);

		BitmapFont font = Assets.instance.fonts.levelNumber;
		font.setColor(new Color(1, 1, 1, 1));
		font.draw(batch, String.valueOf(levelsScreen.getLevelLives()),
				210+40,70+10);

		//time until the next life
		font.setColor(new Color(1, 1, 1, 1));
		font.draw(batch, charSequence,
				335,70+10);
	}
}
