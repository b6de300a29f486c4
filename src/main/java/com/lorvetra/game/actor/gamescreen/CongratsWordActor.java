/*
 * Shows a congratulation word animation picked by the row number, drawn at a fixed banner spot for
 * its first four seconds.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;

import java.util.Random;

public class CongratsWordActor extends Actor {

	private Animation<TextureRegion> wordAnim;
	
	private float stateTime;

	/**
	 * Rows 0, 1 and 2 each get their own animation; any other row, negative ones included, picks
	 * one of three animations at random.
	 */
	public CongratsWordActor(int row) {
	
		if (row == 0) {
			wordAnim = Assets.instance.assetGame.row1Congats;
		}
		else if (row == 1) {
			wordAnim = Assets.instance.assetGame.row2Congats;
		}
		else if (row == 2) {
			wordAnim = Assets.instance.assetGame.row3Congats;
		}
		else {
			int x = new Random().nextInt(3);
			if (x == 0) {
				wordAnim = Assets.instance.assetGame.row45Congats;
			}
			else if (x == 1) {
				wordAnim = Assets.instance.assetGame.row451Congats;
			}
			else {
				wordAnim = Assets.instance.assetGame.row452Congats;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// After four seconds of acting, nothing is drawn, but the actor stays where it is.
		if (stateTime < 4) {
			TextureRegion animFrame = wordAnim.getKeyFrame(stateTime);
		
			// Drawn as a 720 by 320 banner with its lower-left corner at (0, 600).
			batch.draw(animFrame, 0, 600, 0, 0, 720, 320, 1, 1, 0);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}
}
