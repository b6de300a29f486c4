/*
 * Base for the game's screens: it keeps the LorveTra game, gives resume and dispose empty
 * defaults, and sends the menu return to the game.
 */
package com.lorvetra.screen;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.lorvetra.LorveTra;

public abstract class AbstractGameScreen implements Screen {
	
	protected LorveTra game;
	
	public AbstractGameScreen(LorveTra game) {
		super();
		this.game = game;
	}

	public abstract void render(float deltaTime);
	
	public abstract void resize(int width, int height);

	public abstract void show();
	
	public abstract void hide();
	
	public abstract void pause();

	public void resume() {
	}

	public void dispose() {
	}
	
	public void goBackToMainMenu() {
		game.goBackToMainMenu();
	}
	
	/**
	 * Lets the game reach each screen's input handler, such as its stage.
	 */
	public abstract InputProcessor getInputProcessor();
}
