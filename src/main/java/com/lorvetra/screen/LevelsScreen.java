/*
 * Shows the campaign level-select screen: a paged grid of level buttons built from the current
 * language's level file, plus a per-language life counter that controls entry into a level. The
 * constructor loads the lives record from preferences and adds the lives regained since the stored
 * time. show creates the stage and calls rebuildStage, which fills the pages through buildLevels
 * and opens the page chosen there. Clicking a level starts a GameScreen when lives remain, and
 * otherwise overlays the out-of-lives dialog. The lives and millis fields are shared state: the
 * getters read them, incrementLives changes them, and they are saved as "lives,millis" under the
 * language plus "ll" key.
 */
package com.lorvetra.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.GameGeneralOptions;
import com.lorvetra.LorveTra;
import com.lorvetra.LorveTraStage;
import com.lorvetra.game.actor.TextActor;
import com.lorvetra.game.actor.levelsscreen.LevelButton;
import com.lorvetra.game.actor.levelsscreen.LevelLifeActor;
import com.lorvetra.game.model.CampaignGameTypeData;
import com.lorvetra.game.model.Difficulty;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.Level;
import com.lorvetra.screens.transition.ScreenTransition;
import com.lorvetra.screens.transition.ScreenTransitionFade;
import com.lorvetra.utils.CampaigModeUtils;
import com.lorvetra.utils.Constants;
import com.lorvetra.utils.ExceptionUtils;
import com.lorvetra.utils.PagedScrollPane;
import com.lorvetra.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

public class LevelsScreen extends AbstractGameScreen {
	/**
	 * Page index handed to the scroll pane; buildLevels overwrites it before rebuildStage applies
	 * it, so buildLevels must run first.
	 */
	private int currentShownLevelPage = 0;

	private Stage stage;
	protected LevelLifeActor levelLifeActor;
	private Skin skin;

	/**
	 * One listener is shared by every level button; it reads the clicked button's Level and checks
	 * the lives field, so with zero lives the screen never leaves for a game.
	 */
	public ClickListener levelClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			System.out.println("Click: " + event.getListenerActor().getName());

			// The listener is only attached to LevelButtons in buildLevels, so this cast holds.
			LevelButton levelButton = (LevelButton) event.getListenerActor();
			final Level level = levelButton.getLevel();

			if (lives > 0) {
				AudioManager.instance.play(Assets.instance.sounds.levelSelect);
				ScreenTransition transition = ScreenTransitionFade.init(.75f);
				CampaignGameTypeData gtd = new CampaignGameTypeData(GameMode.CAMPAIGN, level);
				game.setScreen(new GameScreen(game, gtd), transition);
			} else {
				showNoMoreLivesDialog();
			}
		}
	};

	private Table buildBackgroundLayer() {
		Table layer = new Table();

		// + Background
		Image imgBackground = new Image(Assets.instance.assetGame.background);
		layer.add(imgBackground);

		return layer;
	}

	private void rebuildStage() {
		Table layerBackground = buildBackgroundLayer();

		// Clearing first lets the stage be rebuilt without adding a second copy of every actor.
		stage.clear();

		// - Background Layer
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT);
		stack.add(layerBackground);
		// - LevelButtons Layer
		PagedScrollPane scroll = new PagedScrollPane();
		scroll.setFlingTime(.1f);
		scroll.setPageSpacing(0);
		buildLevels(scroll);
		// Runs after buildLevels because that call sets currentShownLevelPage.
		scroll.setCurrentPage(currentShownLevelPage);
		stack.add(scroll);

		// levelLifeActor
		levelLifeActor = new LevelLifeActor(this);
		stage.addActor(levelLifeActor);

		// - Return Button to Main Menu
		Button btnMenuCampaignMenu = new Button(skin, "levels_back");
		btnMenuCampaignMenu.setPosition(600, 10);
		btnMenuCampaignMenu.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.goBackToMainMenu();
				return true;
			}
		});
		// Invisible actors get no hits in scene2d, so the back button can't be pressed until it
		// appears after half a second.
		btnMenuCampaignMenu.setVisible(false);
		btnMenuCampaignMenu.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(btnMenuCampaignMenu);

		// Shows the language code, which also picks the level file and the lives preference key.
		Label languageText = new Label(GameGeneralOptions.instance.language.toUpperCase(), skin, "default");
		languageText.setPosition(30, 23);
		stage.addActor(languageText);
	}

	public LevelsScreen(LorveTra game) {
		super(game);

		AudioManager.instance.play(Assets.instance.music.mainMenuMusic);

		long now = System.currentTimeMillis();
		// The stored value is "lives,timestamp"; an empty value means this language has no record
		// yet, and a value in any other shape makes the parsing below throw.
		String livesLvlInfo = PreferenceUtils.getPreference(GameGeneralOptions.instance.language + "ll");
		if (livesLvlInfo.equals("")) {
			lives = Constants.MAX_LEVEL_LIVES;
			millis = System.currentTimeMillis();
			PreferenceUtils.savePreference(GameGeneralOptions.instance.language + "ll", "" + lives + "," + now);
		} else {
			String[] separated = livesLvlInfo.split(",");
			lives = Integer.parseInt(separated[0]);
			millis = Long.parseLong(separated[1]);

			// one life is regained every ten minutes
			int livesToAdd = (int) ((now - millis) / Constants.NEXT_LIFE_IN_MILLIS);

			lives = lives + livesToAdd;
			// The regained lives are stored, capped at 5 from now, else with the time moved on ten
			// minutes for each, so they are counted once and the next life comes on time.
			if (lives > Constants.MAX_LEVEL_LIVES) {
				lives = Constants.MAX_LEVEL_LIVES;
				PreferenceUtils.savePreference(GameGeneralOptions.instance.language + "ll", "" + lives + "," + now);
			} else if (livesToAdd > 0) {
				// In the 2.5-interval example, millis moves forward exactly two intervals instead
				// of jumping to now, so the leftover half interval still counts toward the next
				// life.
				millis = millis + livesToAdd * Constants.NEXT_LIFE_IN_MILLIS;
				PreferenceUtils.savePreference(GameGeneralOptions.instance.language + "ll", "" + lives + "," + millis);
			}
		}
	}

	private long millis;
	private int lives;

	@Override
	public void render(float deltaTime) {
		// Clear Screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update & draw the stage (world items are a part of this stage)
		stage.act(deltaTime);

		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recenters the camera on the fixed GUI size that the StretchViewport
		// stretches to fit the window.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		this.skin = Assets.instance.skin;
		// A new stage is made on every show and disposed in hide, so rebuildStage and the dialog
		// must only run between those two calls.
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

	public boolean needsGL20() {
		return false;
	}

	/**
	 * Overlays the dialog on the current stage without removing the level pages; the OK button
	 * leaves it through game.goBackToLevel.
	 */
	private void showNoMoreLivesDialog() {

		AudioManager.instance.play(Assets.instance.sounds.lost);

		// + Dialog Background
		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
		// Added first so that every later actor draws over it.
		dialogBkgTrans.setPosition(0f, 0f);
		stage.addActor(dialogBkgTrans);

		Image dialogBkg = new Image(Assets.instance.assetGame.dialog2);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth()) / 2, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight()) / 2);
		// A centred origin makes the scale from 0.1 to 1 over 0.2 seconds grow out from the middle
		// of the dialog.
		dialogBkg.setOrigin(dialogBkg.getWidth() / 2, dialogBkg.getHeight() / 2);
		dialogBkg.setScale(.1f);
		dialogBkg.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, .2f)));
		stage.addActor(dialogBkg);

		// + Title Texts
		TextActor textActor = new TextActor("You're out of lives...", Assets.instance.fonts.levelNumber, 50, 800, Color.WHITE, 1.0f);
		// The texts and the button appear at 0.3 seconds, after the dialog has finished scaling.
		textActor.setVisible(false);
		textActor.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
		stage.addActor(textActor);
		TextActor textActor2 = new TextActor("Please wait until a new life", Assets.instance.fonts.regularSmall, 50, 720, Color.WHITE, 1.0f);
		textActor2.setVisible(false);
		textActor2.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
		stage.addActor(textActor2);
		TextActor textActor3 = new TextActor("will be generated!", Assets.instance.fonts.regularSmall, 50, 670, Color.WHITE, 1.0f);
		textActor3.setVisible(false);
		textActor3.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
		stage.addActor(textActor3);

		// + Ok Button to Go Back to Levels
		Button btnBackToLevels = new Button(skin, "ok");
		btnBackToLevels.setPosition(280, 490);
		btnBackToLevels.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.goBackToLevel();
				return true;
			}
		});
		btnBackToLevels.setVisible(false);
		btnBackToLevels.addAction(Actions.sequence(Actions.delay(0.3f), Actions.visible(true)));
		stage.addActor(btnBackToLevels);
	}

	public void buildLevels(PagedScrollPane scroll) {
		// The same file is read three times, once per difficulty, and c keeps counting across the
		// passes: a 10-line file gives levels 1–10 EASY, 11–20 NORMAL and 21–30 HARD.
		FileHandle levelFile = Gdx.files.internal("levels/" + GameGeneralOptions.instance.language + ".lvl");
		try {
			BufferedReader reader = new BufferedReader(levelFile.reader());
			String line = reader.readLine();
			ArrayList<Level> lines = new ArrayList<Level>();

			int c = 1;
			while (line != null) {
				// Each line needs at least two characters: the first is passed as a char, and the
				// second as its digit value, so '7' gives 7.
				lines.add(new Level(line.charAt(0), line.charAt(1) - '0', c, Difficulty.EASY));
				c++;
				line = reader.readLine();
			}
			reader.close();

			reader = new BufferedReader(levelFile.reader());
			line = reader.readLine();
			while (line != null) {
				lines.add(new Level(line.charAt(0), line.charAt(1) - '0', c, Difficulty.NORMAL));
				c++;
				line = reader.readLine();
			}
			reader.close();

			reader = new BufferedReader(levelFile.reader());
			line = reader.readLine();
			while (line != null) {
				lines.add(new Level(line.charAt(0), line.charAt(1) - '0', c, Difficulty.HARD));
				c++;
				line = reader.readLine();
			}
			reader.close();
			// c is reused from here on as the index into lines for paging.
			c = 0;

			// Pages hold up to 12 buttons, with at most 30 pages. Building stops after the page
			// that contains the current level, or after the last level.
			for (int l = 0; l < 30 && c < lines.size(); l++) {
				Table levels = new Table().pad(0);
				levels.defaults().pad(0, 0, 50, 0);

				boolean currentLevelReached = false;

				// A break only ends the current row; the y loop still calls row, so a short last
				// page just ends with empty rows.
				for (int y = 0; y < 4; y++) {
					for (int x = 0; x < 3; x++) {
						if (c == lines.size())
							break;

						LevelButton levelButton = new LevelButton(skin, lines.get(c), levelClickListener);

						levels.add(levelButton).width(240).height(240);

						if (CampaigModeUtils.isCurrentLevel(lines.get(c).getLevelNumber()))
							currentLevelReached = true;
						c++;
					}
					levels.row();
				}
				scroll.addPage(levels);
				// With 30 levels and level 14 current, page 0 holds levels 1–12 and page 1 holds
				// 13–24 and sets the flag, so currentShownLevelPage becomes 2 and levels 25–30 get
				// no page.
				if (currentLevelReached) {
					currentShownLevelPage = l + 1;
					break;
				}
			}
		} catch (IOException e) {
			// Pages are only added after all three reads, so on a read error no page is added and
			// the error is only reported.
			ExceptionUtils.sendException("IOException while reading wordsFile: " + levelFile, e);
		}
	}

	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}

	public long getNextLifeMillis() {
		return millis;
	}

	public int getLevelLives() {
		return lives;
	}

	/**
	 * Sets the timestamp to now rather than advancing it by one interval, and still saves when
	 * lives are already at the cap, in which case only the time changes.
	 */
	public void incrementLives() {
		millis = System.currentTimeMillis();
		if (lives < Constants.MAX_LEVEL_LIVES)
			lives++;

		PreferenceUtils.savePreference(GameGeneralOptions.instance.language + "ll", "" + lives + "," + millis);
	}
}
