/*
 * Shows a looping loading spinner whose frames are every region of its own texture atlas, drawn at
 * a fixed spot on the stage.
 */
package com.lorvetra.game.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoadingIconActor extends Actor {

	private Animation<TextureRegion> loadingAnim;

	private TextureAtlas atlas;

	private float stateTime;

	public LoadingIconActor() {
		atlas = new TextureAtlas(Gdx.files.internal("images/loadingPack.atlas"));
		// Each region is shown for 0.05 seconds, and LOOP play mode wraps stateTime, so the
		// spinner cycles for as long as the actor keeps acting.
		loadingAnim = new Animation<TextureRegion>(0.05f, atlas.getRegions(), Animation.PlayMode.LOOP);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		TextureRegion animFrame = loadingAnim.getKeyFrame(stateTime);
		// Drawn at fixed stage coordinates at 128 by 128 pixels, whatever the actor's own position
		// or size.
		batch.draw(animFrame, 296, 476, 0, 0, 128, 128, 1, 1, 0);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		stateTime += delta;
	}

	/**
	 * Not tied to the stage, so whoever owns the actor must call this to free the atlas.
	 */
	public void dispose() {
		atlas.dispose();
	}


}
