/*
 * Draws one level tile on the levels screen from its Level status: locked, played or current. The
 * constructor clears the skin's up and down drawables so only the regions painted in draw show. It
 * adds the click listener only for levels that aren't locked, and it records the current level in
 * CampaigModeUtils. draw paints the background or animation, lock, label, number, difficulty
 * badge, stars and "new" badge, then lets Button draw on top. act advances the animation clock.
 */
package com.lorvetra.game.actor.levelsscreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorvetra.Assets;
import com.lorvetra.game.model.Difficulty;
import com.lorvetra.game.model.Level;
import com.lorvetra.game.model.Level.Status;
import com.lorvetra.utils.CampaigModeUtils;
import com.lorvetra.utils.Constants;

public class LevelButton extends Button {

	private Level level;
	private TextureRegion levelDone;
	private TextureRegion levelLocked;
	private TextureRegion levelEasy;
	private TextureRegion levelNormal;
	private TextureRegion levelHard;
	private TextureRegion starFilled;
	private TextureRegion starEmpty;

	private TextureRegion levelLock;

	private String levelLabel;
	private Animation<TextureRegion> levelAnim;
	private TextureRegion levelNew;
	private float stateTime;

	public LevelButton(Skin skin, Level level, ClickListener levelClickListener) {
		super(skin, "level");
		ButtonStyle style = getStyle();
		// Without this, super.draw would paint the skin's button images over the custom artwork.
		style.down = null;
		style.up = null;

		this.level = level;

		levelDone = Assets.instance.assetGame.levelDone;
		levelLocked = Assets.instance.assetGame.levelLocked;
		levelEasy = Assets.instance.assetGame.levelEasy;
		levelNormal = Assets.instance.assetGame.levelNormal;
		levelHard = Assets.instance.assetGame.levelHard;

		starFilled = Assets.instance.assetGame.starFilled;
		starEmpty = Assets.instance.assetGame.starEmpty;

		levelLock = Assets.instance.assetGame.levelLock;
		levelAnim = Assets.instance.assetGame.levelAnim;
		levelNew = Assets.instance.assetGame.levelNew;


		//get current level number
		if(level.getLevelStatus().equals(Status.CURRENT_LEVEL)) {
			// This runs at construction, so whichever CURRENT_LEVEL button is built last decides
			// this value.
			CampaigModeUtils.currentPlayedLevel=level.getLevelNumber();
		}

		// Locked tiles never get the listener, so clicks on them do nothing.
		if (!level.getLevelStatus().equals(Status.LOCKED)) {
			addListener(levelClickListener);
		}

		// The first letter followed by the letter count, e.g. 'A' and 5 give "A5".
		levelLabel = new StringBuilder(String.valueOf(level.getLevelFirstLetter()))
				.append(level.getLevelNumLetters()).toString();

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Defaults to the done image; only LOCKED switches it, and the current level draws the
		// animation instead.
		TextureRegion centerImage = levelDone;
		if (level.getLevelStatus().equals(Status.LOCKED)) {
			centerImage = levelLocked;
		}

		if (level.getLevelStatus().equals(Status.CURRENT_LEVEL) ) {
			TextureRegion currentLevelFrame = levelAnim.getKeyFrame(stateTime);
			
			batch.draw(currentLevelFrame, getX() - 2, getY() + 38, 0, 0, 240, 240, 1, 1, 0);
			
		} else {
			batch.draw(centerImage, getX() + 20, getY() + 60, 0, 0, 192, 202,
					1, 1, 0);
		}

		// lock
		if (level.getLevelStatus().equals(Status.LOCKED)) {
			batch.draw(levelLock, getX() + 10, getY() + 180, 0, 0, 88, 102, 1,
					1, 0);

		}

		// levelname
		if (!level.getLevelStatus().equals(Status.LOCKED)) {
			BitmapFont font = Assets.instance.fonts.levelName;
			font.draw(batch, levelLabel, getX() + 40, getY() + 240);
		}

		// levelnumber
		BitmapFont font2 = Assets.instance.fonts.levelNumber;
		if (level.getLevelStatus().equals(Status.LOCKED)) {
			// The font is shared through Assets, so its color is set on every draw rather than
			// relying on whatever was set before.
			font2.setColor(Color.valueOf("999999")); // gray
		} else {
			font2.setColor(Color.WHITE); // white
		}
		font2.draw(batch, level.getLevelNumber() + "", getX() + 40, getY()
				+ 130);

		// difficulty
		if (!level.getLevelStatus().equals(Status.LOCKED)) {
			// Any difficulty other than NORMAL or HARD falls back to the easy badge.
			TextureRegion diff = levelEasy;
			if (level.getLevelDifficulty().equals(Difficulty.NORMAL)) {
				diff = levelNormal;
			} else if (level.getLevelDifficulty().equals(Difficulty.HARD)) {
				diff = levelHard;
			}
			batch.draw(diff, getX() + 130, getY() + 90, 0, 0, 73, 47, 1, 1, 0);
		}

		// stars
		if (level.getLevelStatus().equals(Status.PLAYED)) {

			// Scores are indexed from zero while level numbers start at 1, so level 3 reads
			// userScores[2].
			int[] userScores = CampaigModeUtils.getUserScores();
			TextureRegion image = starEmpty;
			// The thresholds are strict: a score exactly equal to SCORE_ONE_STAR still shows an
			// empty star.
			if (userScores[level.getLevelNumber() - 1] > Constants.SCORE_ONE_STAR) {
				image = starFilled;
			}
			batch.draw(image, getX() + 45, getY() + 10, 0, 0, 40, 41, 1, 1, 0);

			image = starEmpty;
			if (userScores[level.getLevelNumber() - 1] > Constants.SCORE_TWO_STARS) {
				image = starFilled;
			}
			batch.draw(image, getX() + 95, getY() + 10, 0, 0, 40, 41, 1, 1, 0);

			image = starEmpty;
			if (userScores[level.getLevelNumber() - 1] > Constants.SCORE_THREE_STARS) {
				image = starFilled;
			}
			batch.draw(image, getX() + 145, getY() + 10, 0, 0, 40, 41, 1, 1, 0);
		}

		// new
		if (level.getLevelStatus().equals(Status.CURRENT_LEVEL)) {
			batch.draw(levelNew, getX() + 12, getY() + 157, 0, 0, 112, 112, 1,
					1, 0);
		}

		// Called last so Button's own drawing and its children go over the custom artwork.
		super.draw(batch, parentAlpha);
	}

	public Level getLevel() {
		return level;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Drives the key frame of levelAnim for the current-level tile.
		stateTime += delta; // for animation
	}

}
