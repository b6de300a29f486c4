/*
 * Shows the running score and three star slots that fill as points are gained since the actor was
 * created. draw compares the current score with the score from the previous frame to start one
 * particle burst per star threshold as it is crossed, and counts the shown score up toward the
 * real one. act advances the three particle effects, which are freed when the actor leaves its
 * stage.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorvetra.Assets;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.utils.Constants;

public class ScoreActor extends Actor {

	private GameScreen gameScreen;
	private ParticleEffect stars1;
	private ParticleEffect stars2;
	private ParticleEffect stars3;
	
	private TextureRegion starEmpty;
	private TextureRegion starFilled;

	/**
	 * Score when the actor was created; star thresholds are measured from it, so only points
	 * gained afterwards count.
	 */
	private int initScore;

	/**
	 * Score as shown on screen, counting up toward the real score rather than jumping to it.
	 */
	private int scoreVisual;
	
	/**
	 * Seconds of act time since creation; it hides the display for two seconds and sets how fast
	 * the shown score counts.
	 */
	private float deltaTime;
	
	/**
	 * Score seen on the last drawn frame, used to find the frame on which a threshold is crossed.
	 */
	private int prevScore;

	public ScoreActor(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		this.starEmpty = Assets.instance.assetGame.starEmpty;
		this.starFilled = Assets.instance.assetGame.starFilled;
		this.stars1 = new ParticleEffect();
		this.stars1.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
		this.stars2 = new ParticleEffect();
		this.stars2.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
		this.stars3 = new ParticleEffect();
		this.stars3.load(Gdx.files.internal("particle/star.p"), Gdx.files.internal("particle"));
		
		this.initScore = gameScreen.getScore();
		this.scoreVisual = gameScreen.getScore();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (deltaTime > 2) {

			int score = gameScreen.getScore();
			// A burst starts only on the frame where the gain first reaches the threshold, not on
			// every frame after.
			if (score - initScore >= Constants.SCORE_ONE_STAR && prevScore - initScore < Constants.SCORE_ONE_STAR) {
				stars1.start();
			}
			if (score - initScore >= Constants.SCORE_TWO_STARS && prevScore - initScore < Constants.SCORE_TWO_STARS) {
				stars2.start();
			}
			if (score - initScore >= Constants.SCORE_THREE_STARS && prevScore - initScore < Constants.SCORE_THREE_STARS) {
				stars3.start();
			}

			batch.draw((score - initScore > Constants.SCORE_ONE_STAR ? starFilled : starEmpty), 22, 1160, 50, 75, 40, 40, 1, 1, 0);

			batch.draw((score - initScore > Constants.SCORE_TWO_STARS ? starFilled : starEmpty), 72, 1160, 50, 75, 40, 40, 1, 1, 0);

			batch.draw((score - initScore > Constants.SCORE_THREE_STARS ? starFilled : starEmpty), 122, 1160, 50, 75, 40, 40, 1, 1, 0);

			BitmapFont font = Assets.instance.fonts.score;
			
			if (scoreVisual < score) {
				// The step grows with total elapsed time and is truncated: at deltaTime 4 the
				// shown score rises by 2 per frame, and just past 2 seconds by 1.
				scoreVisual = (int) Math.min(score, scoreVisual + 0.5 * deltaTime);
			}
			font.draw(batch, String.valueOf((scoreVisual)), 185, 1202);
			
			// Each burst is placed over its star slot and drawn only once its threshold has been
			// reached.
			if (score - initScore >= Constants.SCORE_ONE_STAR) {
				stars1.setPosition(37, 1180);
				stars1.draw(batch);
			}
			
			if (score - initScore >= Constants.SCORE_TWO_STARS) {
				stars2.setPosition(87, 1180);
				stars2.draw(batch);
			}
			if (score - initScore >= Constants.SCORE_THREE_STARS) {
				stars3.setPosition(137, 1180);
				stars3.draw(batch);
			}
			
			// Only updated when draw runs past the two-second gate, so crossings are judged
			// between drawn frames.
			prevScore = score;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		deltaTime += delta;
				
		// All three effects advance every act, including ones that have not been started.
		stars1.update(delta);
		stars2.update(delta);
		stars3.update(delta);
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		// Leaving the stage, as when the stage is disposed, frees the effects' textures.
		if (stage == null) {
			stars1.dispose();
			stars2.dispose();
			stars3.dispose();
		}
	}

}
