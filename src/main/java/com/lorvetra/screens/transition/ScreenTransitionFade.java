/*
 * Cross-fades two screen textures. init sets the duration on the one shared instance and returns
 * it, and DirectedGame reads that duration and calls render with progress running from 0 to 1.
 */
package com.lorvetra.screens.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;

/**
 * The next screen fades in over the current one.
 */
public class ScreenTransitionFade implements ScreenTransition {
	private static final ScreenTransitionFade	instance	= new ScreenTransitionFade();

	private float								duration;

	/**
	 * Each call overwrites the duration of the single shared instance, so every reference handed
	 * out earlier sees the new value too.
	 */
	public static ScreenTransitionFade init(float duration) {
		instance.duration = duration;
		return instance;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void render(SpriteBatch batch, Texture currentScreen, Texture nextScreen, float alpha) {
		float w = currentScreen.getWidth();
		float h = currentScreen.getHeight();
		// Eased progress: 0 shows only the current screen and 1 only the next one.
		alpha = Interpolation.fade.apply(alpha);
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.getProjectionMatrix().setToOrtho2D(0, 0, w, h);
		batch.begin();
		// frame buffer textures are upside down
		batch.setColor(1, 1, 1, 1);
		batch.draw(currentScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, (int) w, (int) h, false, true);
		batch.setColor(1, 1, 1, alpha);
		batch.draw(nextScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, (int) w, (int) h, false, true);
		batch.end();
	}
}
