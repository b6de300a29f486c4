/*
 * Menu screen where the player picks a word-length type and a difficulty before starting an
 * infinite mode game. show builds a fresh stage and calls rebuildStage, and hide disposes that
 * stage, so show must run before render, resize or getInputProcessor. The two rows of check boxes
 * act as radio groups through setGameType and setGameDifficulty, which keep the gameType and
 * gameDifficulty fields in step. The start button turns those two fields into
 * InfiniteModeGameTypeData and moves to a GameScreen with a fade.
 */
package com.lorvetra.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.LorveTra;
import com.lorvetra.LorveTraStage;
import com.lorvetra.game.model.Difficulty;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.InfiniteModeGameType;
import com.lorvetra.game.model.InfiniteModeGameTypeData;
import com.lorvetra.screens.transition.ScreenTransition;
import com.lorvetra.screens.transition.ScreenTransitionFade;
import com.lorvetra.utils.Constants;

public class InfiniteModeMenuScreen extends AbstractGameScreen {

	private Stage stage;

	private Skin skin;

	private CheckBox sixLButton;

	private CheckBox fiveLButton;

	private CheckBox randomLButton;

	private CheckBox easyButton;

	private CheckBox normalButton;

	private CheckBox hardButton;

	/**
	 * Hides the inherited field of the same name; the constructor assigns both to the same
	 * instance.
	 */
	protected LorveTra game;

	private InfiniteModeGameType gameType;

	private Difficulty gameDifficulty;

	public InfiniteModeMenuScreen(LorveTra game) {
		super(game);
		// The music starts in the constructor, not in show, so it plays once per screen instance
		// rather than once per show.
		AudioManager.instance.play(Assets.instance.music.mainMenuMusic);
		this.game = game;
		// These defaults must match the boxes that rebuildStage pre-checks (six-letter and easy),
		// or the UI and the start data would disagree.
		this.gameType = InfiniteModeGameType.SIX_LETTER;
		this.gameDifficulty = Difficulty.EASY;
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(deltaTime);
		stage.draw();
	}

	/**
	 * Lays out a background and a three-column table: two headed rows of three check boxes each,
	 * then the start and back buttons.
	 */
	private void rebuildStage() {
		Image imgBackground = new Image(Assets.instance.assetGame.background);
		stage.addActor(imgBackground);

		Table table = new Table(skin);
		table.setFillParent(true);
		table.setHeight(1000f);
		table.setWidth(700f);
		stage.addActor(table);

		// The colspan of 3 makes each header and button span the three check-box columns below.
		table.add("GAME TYPE").align(Align.center).spaceBottom(30f).colspan(3);

		table.row();

		sixLButton = new CheckBox("", skin, "six_letter");
		sixLButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setGameType(event.getListenerActor(),
						InfiniteModeGameType.SIX_LETTER);
			}
		});
		sixLButton.setChecked(true);
		table.add(sixLButton).spaceBottom(10f).spaceRight(10f);

		fiveLButton = new CheckBox("", skin, "five_letter");
		fiveLButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setGameType(event.getListenerActor(),
						InfiniteModeGameType.FIVE_LETTER);
			}
		});
		table.add(fiveLButton).spaceBottom(10f).spaceRight(10f);

		randomLButton = new CheckBox("", skin, "random_letter");
		randomLButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setGameType(event.getListenerActor(),
						InfiniteModeGameType.RANDOM);
			}
		});
		table.add(randomLButton).spaceBottom(10f).spaceRight(10f);

		table.row();
		table.add("GAME DIFFICULTY").align(Align.center).spaceBottom(30f)
				.spaceTop(120f).colspan(3);
		table.row();

		easyButton = new CheckBox("", skin, "infinite_easy");
		easyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setGameDifficulty(event.getListenerActor(), Difficulty.EASY);
			}
		});
		easyButton.setChecked(true);
		table.add(easyButton).spaceBottom(10f).spaceRight(10f);

		normalButton = new CheckBox("", skin, "infinite_normal");
		normalButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setGameDifficulty(event.getListenerActor(), Difficulty.NORMAL);
			}
		});
		table.add(normalButton).spaceBottom(10f).spaceRight(10f);

		hardButton = new CheckBox("", skin, "infinite_hard");
		hardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setGameDifficulty(event.getListenerActor(), Difficulty.HARD);
			}
		});
		table.add(hardButton).spaceBottom(10f).spaceRight(10f);

		table.row();

		Button startButton = new Button(skin, "infinite_start_game");
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A new data object is built from whatever is selected at click time, so each
				// start begins with a fresh score and three lives.
				ScreenTransition transition = ScreenTransitionFade.init(0.75f);
				AudioManager.instance.play(Assets.instance.sounds.click);
				InfiniteModeGameTypeData infiniteModeGameTypeData = new InfiniteModeGameTypeData(
						GameMode.INFINITE, gameType, gameDifficulty);
				game.setScreen(new GameScreen(game, infiniteModeGameTypeData),
						transition);
			}
		});
		table.add(startButton).spaceTop(120f).colspan(3);

		table.row();

		Button exitButton = new Button(skin, "infinite_back_to_menu");
		exitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.goBackToMainMenu();
			}
		});
		table.add(exitButton).spaceTop(30f).colspan(3);
	}

	/**
	 * Unchecks the whole group and then checks the clicked box, so exactly one stays checked, even
	 * when the click lands on the box that is already selected. The actor must be a Button.
	 */
	protected void setGameType(Actor actor, InfiniteModeGameType gameType) {
		AudioManager.instance.play(Assets.instance.sounds.toggle);
		sixLButton.setChecked(false);
		fiveLButton.setChecked(false);
		randomLButton.setChecked(false);
		((Button) actor).setChecked(true);
		this.gameType = gameType;
	}

	/**
	 * Keeps the same one-checked rule for the difficulty row as setGameType does for the type row.
	 */
	protected void setGameDifficulty(Actor actor, Difficulty difficulty) {
		AudioManager.instance.play(Assets.instance.sounds.toggle);
		easyButton.setChecked(false);
		normalButton.setChecked(false);
		hardButton.setChecked(false);
		((Button) actor).setChecked(true);
		this.gameDifficulty = difficulty;
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera on the stretched GUI viewport after each size change.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		skin = Assets.instance.skin;
		// A new stage is made on each show because hide disposes the previous one.
		stage = new LorveTraStage(this, new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public InputProcessor getInputProcessor() {
		// Returns null until show has run.
		return stage;
	}

}
