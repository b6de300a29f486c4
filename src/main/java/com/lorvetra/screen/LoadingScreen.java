/*
 * Shows a background, a loading icon and a delayed "LOADING..." label while the game's assets load
 * through an AssetManager, then hands control to the main menu. The constructor creates what it
 * needs before Assets is ready and passes the manager to Assets.instance.init. Each render draws
 * the stage and calls manager.update, and calls transitionToMainMenu once update reports that
 * loading is done. The font is made when the stage is rebuilt in show and freed in hide, while the
 * texture and the icon are freed in dispose.
 */
package com.lorvetra.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvetra.Assets;
import com.lorvetra.LorveTra;
import com.lorvetra.LorveTraStage;
import com.lorvetra.game.actor.LoadingIconActor;
import com.lorvetra.game.actor.TextActor;
import com.lorvetra.utils.Constants;

public class LoadingScreen extends AbstractGameScreen {

	private Stage stage;
	private Texture backgroundTexture;
	private Image imgBackground;
	private LoadingIconActor loadingIconActor;
	private AssetManager manager;
	private BitmapFont font;

	public LoadingScreen(LorveTra game) {
		super(game);

		// Background image and loading icon
		backgroundTexture = new Texture("images/background.png");
		imgBackground = new Image(backgroundTexture);

		loadingIconActor = new LoadingIconActor();

		// Initialize the Assets Manager and Load the Assets
		manager = new AssetManager();
		Assets.instance.init(manager);
	}

	@Override
	public void render(float deltaTime) {
		// Clear Screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update & draw the stage (world items are a part of this stage)
		stage.act(deltaTime);
		stage.draw();

		// Update Assets Loader.
		if (manager.update()) {
			Assets.instance.transitionToMainMenu(game);
		}
	}

	private void rebuildStage() {
		stage.addActor(imgBackground);
		stage.addActor(loadingIconActor);

		// A new font is created on every rebuild, matched by the dispose in hide.
		font = new BitmapFont(Gdx.files.internal("fonts/levelNumber.fnt"));
		TextActor textActor = new TextActor("LOADING...", font, 230, 700, Color.WHITE, 1.0f);
		textActor.setVisible(false);
		textActor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
		stage.addActor(textActor);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		stage = new LorveTraStage(this, new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		stage.dispose();
		font.dispose();
	}

	@Override
	public void dispose() {
		backgroundTexture.dispose();
		loadingIconActor.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}
}
