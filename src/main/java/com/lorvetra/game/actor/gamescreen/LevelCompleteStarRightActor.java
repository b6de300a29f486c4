/*
 * Plays the right star animation of the level-complete display at a fixed spot, with a hit sound.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;

public class LevelCompleteStarRightActor extends Actor {

	private Animation<TextureRegion> levelCompleteStar;
	private float stateTime;
	
	public LevelCompleteStarRightActor() {
		levelCompleteStar = Assets.instance.assetGame.levelCompleteStarRight;
		
		// The sound plays when the actor is constructed, not when the actor first draws.
		AudioManager.instance.play(Assets.instance.sounds.levelCompleteStarHit);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {

		// The frame is picked from the act time accumulated since construction.
		TextureRegion animFrame = levelCompleteStar.getKeyFrame(stateTime);
		// Fixed at (400, 679), 200 by 200, level with the left star.
		batch.draw(animFrame, 400, 679, 0, 0, 200, 200, 1, 1, 0);
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		stateTime += delta;
	}
}
