package com.lorvetra.screen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.lorvetra.Assets;
import com.lorvetra.screens.transition.ScreenTransition;

/**
 * Holds the current screen and switches to the next one, at once or through a ScreenTransition
 * drawn from two frame buffers.
 */
public abstract class DirectedGame implements ApplicationListener {
	private AbstractGameScreen	currScreen;
	private AbstractGameScreen	nextScreen;
	private FrameBuffer			currFbo;
	private FrameBuffer			nextFbo;
	private SpriteBatch			batch;
	private float				t;
	private ScreenTransition	screenTransition;

	public void setScreen(AbstractGameScreen screen) {
		setScreen(screen, null);
	}

	/**
	 * The new screen is shown and sized at once. Without a transition it replaces the current one
	 * here, so the old screen is not rendered again.
	 */
	public void setScreen(AbstractGameScreen screen, ScreenTransition screenTransition) {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		if (screenTransition != null && batch == null) {
			currFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			nextFbo = new FrameBuffer(Pixmap.Format.RGB888, w, h, false);
			batch = new SpriteBatch();
		}
		nextScreen = screen;
		nextScreen.show();
		nextScreen.resize(w, h);
		this.screenTransition = screenTransition;
		t = 0;
		if (screenTransition == null) {
			endTransition();
		} else {
			// no input while the screens blend
			Gdx.input.setInputProcessor(null);
		}
	}

	private void endTransition() {
		// screens are built new for each switch, so the old one is done with
		if (currScreen != null) {
			currScreen.hide();
			currScreen.dispose();
		}
		currScreen = nextScreen;
		nextScreen = null;
		screenTransition = null;
		Gdx.input.setInputProcessor(currScreen.getInputProcessor());
	}

	@Override
	public void render() {
		// a long frame would make animations jump
		float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 1.0f / 60.0f);
		if (nextScreen == null) {
			if (currScreen != null) currScreen.render(deltaTime);
			return;
		}
		float duration = screenTransition.getDuration();
		t = Math.min(t + deltaTime, duration);
		if (t >= duration) {
			endTransition();
			return;
		}
		currFbo.begin();
		if (currScreen != null) currScreen.render(deltaTime);
		currFbo.end();
		nextFbo.begin();
		nextScreen.render(deltaTime);
		nextFbo.end();
		screenTransition.render(batch, currFbo.getColorBufferTexture(), nextFbo.getColorBufferTexture(), t / duration);
	}

	@Override
	public void resize(int width, int height) {
		if (currScreen != null) currScreen.resize(width, height);
		if (nextScreen != null) nextScreen.resize(width, height);
	}

	@Override
	public void pause() {
		if (currScreen != null) currScreen.pause();
	}

	@Override
	public void resume() {
		if (currScreen != null) currScreen.resume();
	}

	@Override
	public void dispose() {
		if (currScreen != null) currScreen.hide();
		if (nextScreen != null) nextScreen.hide();
		if (batch != null) {
			currFbo.dispose();
			nextFbo.dispose();
			batch.dispose();
		}
		Assets.instance.dispose();
	}
}
