/*
 * Plays a star particle effect loaded from a file for a win celebration, advanced by act and drawn
 * by draw.
 */
package com.lorvetra.game.actor.gamescreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class CongratsStarsActor extends Actor {

	private ParticleEffect congrats;

	public CongratsStarsActor(int duration) {
	
		congrats = new ParticleEffect();
		congrats.load(Gdx.files.internal("particle/star-win.p"), Gdx.files.internal("particle"));
		// Fixed emitter position in stage coordinates, not taken from the actor's position.
		congrats.setPosition( 350, 800);
		// A duration of zero or less keeps the duration stored in the effect file.
		if (duration > 0) {
			congrats.setDuration(duration);
		}
		// Started here, so the effect begins at construction rather than when the actor is added
		// to a stage.
		congrats.start();
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		congrats.draw(batch);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		congrats.update(delta);
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		// Leaving the stage, as when the stage is disposed, frees the effect's textures.
		if (stage == null) congrats.dispose();
	}

}
