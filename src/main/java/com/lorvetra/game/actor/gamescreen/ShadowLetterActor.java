package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;

public class ShadowLetterActor extends Actor{
	/**
	 * levelNumChars below 6 shifts the letter 45 right per step; levelNumChars 4, letterIndex 1
	 * gives x = 90+113+23 = 226.
	 */
	public ShadowLetterActor(int letterIndex, int wordIndex, int levelNumChars) {
		//bg x=113 -> x*113 + 23
		//x woord = (6-?)*45 
		float x1 = (6-levelNumChars)*45 + letterIndex*113 +23 ;
		// Rows are 150 apart and run top down; wordIndex 0 gives y = 565+600-168 = 997.
		float y1 = 565 + (4-wordIndex)*150  -168 /*nav-bar + info-bar*/;
		
		setPosition(x1, y1);
		
		setWidth(125);
		setHeight(133);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		batch.draw(Assets.instance.letters.shadow, getX(), getY(), 37.5f, 50f, 110, 133, 1, 1, 0);
	}

}
