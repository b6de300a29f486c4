/*
 * Shows three heart slots for the lives in the shared game data. When a life is lost, a fading,
 * enlarged heart is drawn over the emptied slot. act lowers the visual lives count toward the real
 * one, and draw uses the difference to set the fade and size.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.Assets;
import com.lorvetra.game.model.InfiniteModeGameTypeData;

public class LivesActor extends Actor {

	private InfiniteModeGameTypeData data;
	
	private float deltaTime;
	
	/**
	 * Lags behind the real lives count when lives drop, falling at one per second; the difference
	 * drives the lost-heart effect.
	 */
	private float livesVisual;

	public LivesActor(InfiniteModeGameTypeData data) {
		this.data = data;
		livesVisual = data.getLives();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Hidden for the first two seconds of act time.
		if (deltaTime > 2) {
			int x = 400;
			float y = 1160;
			
			// Three slots are always drawn, 50 pixels apart; each slot at or above the lives count
			// is shown empty.
			for (int i = 0; i < 3; i++) {
				
				if (data.getLives() <= i) {
					batch.draw(Assets.instance.assetGame.lifeEmpty, x+i*50, y, 50, 50, 47, 41, 1, 1, 0);
				}
				else {
					
					batch.draw(Assets.instance.assetGame.life, x+i*50, y, 50, 50, 47, 41, 1, 1, 0);
				}
			}
			// The lost-heart effect is not drawn once lives reach zero.
			if (data.getLives() > 0) {
				
				if (livesVisual > data.getLives()) {
					int i = data.getLives();
					// With one life just lost the difference is 1, so alpha is 0.5 and scale is 3.
					// After 0.5 seconds the difference is 0.5, alpha reaches 0 and scale is 2.5.
					float alphaColor = Math.max(0, livesVisual - data.getLives() - 0.5f);
					
					batch.setColor(1, 0.7f, 0.7f, alphaColor);
					
					batch.draw(Assets.instance.assetGame.life, x+i*50, y, 25, 25, 47, 41, 2 + livesVisual - data.getLives(), 2 + livesVisual - data.getLives(), 0);
					
					// Resets the tint so the next hearts and actors draw untinted.
					batch.setColor(1, 1, 1, 1);
				}
			}
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		deltaTime += delta;
		
		if (livesVisual > data.getLives()) {

			// Clamped so the visual count never goes below the real lives count.
			livesVisual = Math.max(data.getLives(), livesVisual - 1*delta);
			
		}
	}

}
