/*
 * Builds and runs the game's main menu as a scene2d stage: background, a logo that pops in, mode
 * buttons that slide in from both sides, and two link buttons that drop from the top. show()
 * creates a fresh stage and installs it as the input processor, then rebuildStage() adds every
 * actor. hide() disposes that stage, so show() must run before render() or getInputProcessor() is
 * used. Dialogs for options, the first-launch language chooser and the offline challenge are
 * stacked on top of the menu as extra actors, and all of them set aDialogIsShown. Settings changes
 * are written to GameGeneralOptions as soon as a control changes, and audio is told to reapply
 * them.
 */
package com.lorvetra.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.GameGeneralOptions;
import com.lorvetra.LorveTra;
import com.lorvetra.LorveTraStage;
import com.lorvetra.game.actor.TextActor;
import com.lorvetra.game.asset.MainMenuScreenHelper;
import com.lorvetra.screens.transition.ScreenTransition;
import com.lorvetra.screens.transition.ScreenTransitionFade;
import com.lorvetra.utils.Constants;
import com.lorvetra.utils.PreferenceUtils;

public class MainMenuScreen extends AbstractGameScreen {

	/**
	 * Created anew in every show() call and disposed in hide(), so it is null before the first
	 * show().
	 */
	private Stage stage;
	private Skin skin;

	/**
	 * Becomes true when any dialog or help screen is opened and is read through hasADialogShown().
	 * This class never clears it: its dialogs close through game.goBackToMainMenu() instead of
	 * removing their actors.
	 */
	private boolean aDialogIsShown;
	/**
	 * Set only by the constructor on first launch; rebuildStage() checks it after the menu is
	 * built, so the chooser opens every time this screen instance is shown again.
	 */
	private boolean showLanguageChooser;

	public MainMenuScreen(LorveTra game) {
		super(game);

		AudioManager.instance.play(Assets.instance.music.mainMenuMusic);

		// First launch: ask the user to pick the wordset language
		if ("".equals(PreferenceUtils.getPreference("FIRSTTIME"))) {
			// The marker is saved before the chooser is even built. The chooser therefore appears
			// on a single launch, even if the user leaves without pressing OK.
			showLanguageChooser = true;
			PreferenceUtils.savePreference("FIRSTTIME", "displayed");
		}
	}

	@Override
	public void render(float deltaTime) {
		// Clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// The clear has to come first, or the previous frame would stay visible behind areas the
		// stage does not cover.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Update and draw stage
		stage.act(deltaTime);
		// act() must run before draw(). It advances all the queued slide, scale and visibility
		// actions, so skipping it would freeze the menu in its start positions.
		stage.draw();
	}

	/**
	 * Adds actors in drawing order: each actor added later is drawn over the ones before it. That
	 * is why the background comes first and any first-launch dialog comes last.
	 */
	private void rebuildStage() {
		Image imgBackground = new Image(Assets.instance.assetGame.background);
		stage.addActor(imgBackground);

		Image imgLogo = new Image(Assets.instance.assetGame.logo);
		// The logo starts at scale 0, so it is invisible until the action sequence begins.
		imgLogo.setScale(0);
		imgLogo.setPosition(120, 900);
		// Sets the pivot that the scale actions grow around.
		imgLogo.setOrigin(239, 147);
		// The pop-in starts after 0.8 s. It grows to 1.3 over 0.2 s, holds for 0.05 s, shrinks to
		// 0.8 over 0.1 s, then settles at 1 over 0.1 s, so the logo is final at 1.25 s.
		imgLogo.addAction(Actions.sequence(
				Actions.delay(0.8f),
				Actions.scaleTo(1.3f, 1.3f, 0.2f), Actions.delay(0.05f),
				Actions.scaleTo(0.8f, 0.8f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)));
		stage.addActor(imgLogo);

		// The swing easing overshoots a little. Each slide pairs a 720-unit move with a 5-unit
		// move back, which makes the buttons bounce.
		Interpolation moveEasing = Interpolation.swing;

		Button howtoPlayButton = new Button(skin, "how_to_play");
		howtoPlayButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Each listener returns true from touchDown, so it takes the touch and reacts on
				// press, not on release.
				MainMenuScreenHelper.startHowToPlay(stage, skin, game);
				aDialogIsShown = true;

				return true;
			}
		});
		// The button starts off-screen to the left. -565 + 720 - 5 puts it at x = 150 once both
		// moves finish, after 0.7 s.
		howtoPlayButton.setPosition(-565, 680);
		howtoPlayButton.addAction(Actions.sequence(
				Actions.moveBy(720, 0, 0.5f, moveEasing),
				Actions.moveBy(-5, 0, 0.2f, moveEasing)));
		stage.addActor(howtoPlayButton);

		Button questModeButton = new Button(skin, "quest_mode");
		questModeButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// transition
				ScreenTransition transition = ScreenTransitionFade.init(0.75f);
				AudioManager.instance.play(Assets.instance.sounds.click);
				game.setScreen(new LevelsScreen(game), transition);

				return true;
			}
		});
		// Ends at -625 + 720 - 5 = 90. The other mode buttons that start at -625 line up on the
		// same x.
		questModeButton.setPosition(-625, 535);
		questModeButton.addAction(Actions.sequence(
				Actions.moveBy(720, 0, 0.5f, moveEasing),
				Actions.moveBy(-5, 0, 0.2f, moveEasing)));
		stage.addActor(questModeButton);

		Button questModeHelpButton = new Button(skin, "help");
		questModeHelpButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				aDialogIsShown = true;
				// All three help buttons call the helper the same way. Only the char differs,
				// which tells the helper which help screen to show.
				MainMenuScreenHelper.showHelpScreen('q', stage, skin, game);
				return true;
			}
		});
		// Help buttons start off-screen on the right. 1370 - 720 + 5 gives a final x of 655, level
		// with their mode buttons, though 40 units higher.
		questModeHelpButton.setPosition(1370, 575);
		questModeHelpButton.addAction(Actions.sequence(
				Actions.moveBy(-720, 0, 0.5f, moveEasing),
				Actions.moveBy(5, 0, 0.2f, moveEasing)));
		stage.addActor(questModeHelpButton);

		Button infinteModeButton = new Button(skin, "infinite_mode");
		infinteModeButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// transition
				ScreenTransition transition = ScreenTransitionFade.init(0.75f);
				AudioManager.instance.play(Assets.instance.sounds.click);
				game.setScreen(new InfiniteModeMenuScreen(game), transition);

				return true;
			}
		});
		infinteModeButton.setPosition(-625, 405);
		infinteModeButton.addAction(Actions.sequence(
				Actions.moveBy(720, 0, 0.5f, moveEasing),
				Actions.moveBy(-5, 0, 0.2f, moveEasing)));
		stage.addActor(infinteModeButton);

		Button infiteModeHelpButton = new Button(skin, "help");
		infiteModeHelpButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				aDialogIsShown = true;
				MainMenuScreenHelper.showHelpScreen('i', stage, skin, game);
				return true;
			}
		});
		infiteModeHelpButton.setPosition(1370, 445);
		infiteModeHelpButton.addAction(Actions.sequence(
				Actions.moveBy(-720, 0, 0.5f, moveEasing),
				Actions.moveBy(5, 0, 0.2f, moveEasing)));
		stage.addActor(infiteModeHelpButton);

		Button offlineChallengeButton = new Button(skin, "offline_challenge");
		offlineChallengeButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				AudioManager.instance.play(Assets.instance.sounds.click);
				aDialogIsShown = true;

				// Builds a simple notice inline from the same layers as the other dialogs. A
				// full-screen dimming image goes first, then a centred panel that scales from 0.1
				// to 1 over 0.2 s around its middle.
				Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
				dialogBkgTrans.setPosition(0,0);
				stage.addActor(dialogBkgTrans);

				Image dialogBkg = new Image(Assets.instance.assetGame.dialog2);
				// Subtracting the panel size from the GUI viewport size and halving the rest
				// centres the panel in the fixed virtual resolution.
				dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2,
						(Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight())/2);
				dialogBkg.setOrigin(dialogBkg.getWidth() / 2, dialogBkg.getHeight() / 2);
				dialogBkg.setScale(0.1f);
				dialogBkg.addAction(Actions.sequence(
						Actions.scaleTo(1f, 1f, 0.2f)
				));
				stage.addActor(dialogBkg);

				TextActor textActor = new TextActor("Sorry...", Assets.instance.fonts.levelNumber, 50, 800,
						Color.WHITE, 1f);
				// The text lines and the OK button stay hidden for 0.3 s. That is past the panel's
				// 0.2 s scale-in, so they appear on a full-size panel.
				textActor.setVisible(false);
				textActor.addAction(Actions.sequence(
						Actions.delay(0.3f),
						Actions.visible(true)
				));
				stage.addActor(textActor);

				textActor = new TextActor("Work in progress... will let", Assets.instance.fonts.regularSmall, 50, 720,
						Color.WHITE, 1f);
				textActor.setVisible(false);
				textActor.addAction(Actions.sequence(
						Actions.delay(0.3f),
						Actions.visible(true)
				));
				stage.addActor(textActor);

				textActor = new TextActor("you know when available :)", Assets.instance.fonts.regularSmall, 50, 670,
						Color.WHITE, 1f);
				textActor.setVisible(false);
				textActor.addAction(Actions.sequence(
						Actions.delay(0.3f),
						Actions.visible(true)
				));
				stage.addActor(textActor);

				Button okButton = new Button(skin, "ok");
				okButton.setPosition(280, 490);
				okButton.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// The notice is closed by going back to the main menu, not by removing its
						// actors.
						game.goBackToMainMenu();

						return true;
					}
				});
				okButton.setVisible(false);
				okButton.addAction(Actions.sequence(
						Actions.delay(0.3f),
						Actions.visible(true)
				));
				stage.addActor(okButton);

				return true;
			}
		});
		offlineChallengeButton.setPosition(-625, 265);
		offlineChallengeButton.addAction(Actions.sequence(
				Actions.moveBy(720, 0, 0.5f, moveEasing),
				Actions.moveBy(-5, 0, 0.2f, moveEasing)));
		stage.addActor(offlineChallengeButton);

		Button offlineChallengeHelpButton = new Button(skin, "help");
		offlineChallengeHelpButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				aDialogIsShown = true;
				MainMenuScreenHelper.showHelpScreen('o', stage, skin, game);
				return true;
			}
		});
		offlineChallengeHelpButton.setPosition(1370, 315);
		offlineChallengeHelpButton.addAction(Actions.sequence(
				Actions.moveBy(-720, 0, 0.5f, moveEasing),
				Actions.moveBy(5, 0, 0.2f, moveEasing)));
		stage.addActor(offlineChallengeHelpButton);

		Button optionsButton = new Button(skin, "options");
		optionsButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.instance.play(Assets.instance.sounds.click);
				// The click sound plays here in the listener. showOptionsDialog() itself plays no
				// sound.
				showOptionsDialog();
				return true;
			}

		});
		optionsButton.setPosition(-625, 125);
		optionsButton.addAction(Actions.sequence(
				Actions.moveBy(720, 0, 0.5f, moveEasing),
				Actions.moveBy(-5, 0, 0.2f, moveEasing)));
		stage.addActor(optionsButton);

		Button exitButton = new Button(skin, "exit");
		exitButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Gdx.app.exit() asks the app to shut down through its normal lifecycle.
				Gdx.app.exit();
				return true;
			}

		});
		// Ends at 1105 - 720 + 5 = 390, on the same row as the options button.
		exitButton.setPosition(1105, 125);
		exitButton.addAction(Actions.sequence(
				Actions.moveBy(-720, 0, 0.5f, moveEasing),
				Actions.moveBy(5, 0, 0.2f, moveEasing)));
		stage.addActor(exitButton);

		Label copyright = new Label("Copyright 2016 Example Studio. All rights reserved.", skin, "regular");
		copyright.setPosition(120, 30);
		// Half scale keeps the single-line notice small along the bottom edge.
		copyright.setFontScale(0.5f, 0.5f);
		stage.addActor(copyright);

		Button rateUsButton = new Button(skin, "rate");
		rateUsButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.instance.play(Assets.instance.sounds.click);
				// Opens an external page through the platform's net module. The menu screen stays
				// as it is.
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.lorvetra");
				return true;
			}
		});
		// Both link buttons start above the visible area and drop 200 units, then rise 5, which
		// leaves them at y = 1210. Their 3.5 s and 4 s delays make them arrive one after the
		// other, after the rest of the menu.
		rateUsButton.setPosition(0, 1405);
		rateUsButton.addAction(Actions.sequence(
				Actions.delay(3.5f),
				Actions.moveBy(0, -200, 0.5f, moveEasing),
				Actions.moveBy(0, 5, 0.2f, moveEasing)));
		stage.addActor(rateUsButton);

		Button feedbackButton = new Button(skin, "feedback");
		feedbackButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.instance.play(Assets.instance.sounds.click);
				Gdx.net.openURI("http://www.livefeedback.org/messages/email_widget/YOUR_WIDGET_ID/eng/YOUR_WIDGET_KEY");
				return true;
			}
		});
		feedbackButton.setPosition(357, 1405);
		feedbackButton.addAction(Actions.sequence(
				Actions.delay(4f),
				Actions.moveBy(0, -200, 0.5f, moveEasing),
				Actions.moveBy(0, 5, 0.2f, moveEasing)));
		stage.addActor(feedbackButton);

		if (showLanguageChooser) {
			// Built last so the chooser's dimming layer and panel are drawn over every menu actor.
			showLanguageChooser();
		}
	}

	@Override
	public void resize(int width, int height) {
		// The true argument centres the camera. The StretchViewport then stretches the fixed GUI
		// size to fill the window without letterboxing.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		skin = Assets.instance.skin;
		stage = new LorveTraStage(this, new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		// The new stage becomes the input processor before its actors exist, so buttons respond as
		// soon as rebuildStage() adds them.
		Gdx.input.setInputProcessor(stage);
		rebuildStage();
	}

	@Override
	public void hide() {
		// Releases the stage built in show(). A later show() builds a new one, so nothing from
		// this stage is reused.
		stage.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public InputProcessor getInputProcessor() {
		// Returns whichever stage the last show() created, so it is null before the first show().
		return stage;
	}

	/**
	 * Draws the dialog backdrop right away and fills in the controls after 0.2 s, matching the
	 * panel's scale-in time.
	 */
	private void showLanguageChooser() {
		aDialogIsShown = true;

		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
		dialogBkgTrans.setPosition(0,0);
		stage.addActor(dialogBkgTrans);

		Image dialogBkg = new Image(Assets.instance.assetGame.optionsDialogBackground);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth()) / 2,
				(Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight()) / 2);
		dialogBkg.setOrigin(dialogBkg.getWidth() / 2, dialogBkg.getHeight() / 2);
		dialogBkg.setScale(0.1f);
		dialogBkg.addAction(Actions.sequence(
				Actions.scaleTo(1f, 1f, 0.2f)
		));
		stage.addActor(dialogBkg);

		// The timed task adds the chooser's widgets once the panel has reached full size. Without
		// the delay they would appear over a panel that is still growing.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				buildLanguageChooserWindowSettings();
			}
		}, 0.2f);
	}

	/**
	 * Uses the same two-stage build as the language chooser: backdrop and growing panel first,
	 * then the controls 0.2 s later.
	 */
	private void showOptionsDialog() {
		aDialogIsShown = true;

		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
		dialogBkgTrans.setPosition(0,0);
		stage.addActor(dialogBkgTrans);

		Image dialogBkg = new Image(Assets.instance.assetGame.optionsDialogBackground);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth()) / 2,
				(Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight()) / 2);
		dialogBkg.setOrigin(dialogBkg.getWidth() / 2, dialogBkg.getHeight() / 2);
		dialogBkg.setScale(0.1f);
		dialogBkg.addAction(Actions.sequence(
				Actions.scaleTo(1f, 1f, 0.2f)
		));
		stage.addActor(dialogBkg);

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				buildOptionsWindowSettings();
			}
		}, 0.2f);
	}

	/**
	 * Reloads the stored options first, so the check boxes start from the saved language and not
	 * from values held in memory.
	 */
	protected void buildLanguageChooserWindowSettings() {
		final GameGeneralOptions prefs = GameGeneralOptions.instance;
		prefs.load();

		Label lbl1 = new Label("WELCOME!", skin, "score");
		lbl1.setPosition(122, 777);
		lbl1.setFontScale(0.8f);
		stage.addActor(lbl1);

		Label lbl2 = new Label("Please choose the wordset", skin, "score");
		lbl2.setPosition(122, 707);
		lbl2.setFontScale(0.8f);
		stage.addActor(lbl2);

		Label lbl3 = new Label("language:", skin, "score");
		lbl3.setPosition(122, 667);
		lbl3.setFontScale(0.8f);
		stage.addActor(lbl3);

		Label lblLang = new Label("WORDSET:", skin, "score");
		lblLang.setPosition(120, 580);
		stage.addActor(lblLang);

		final CheckBox chkEn = new CheckBox("", skin, "radio");
		chkEn.setPosition(120, 500);
		// English always starts checked. Romanian is then checked too if the saved language is
		// "ro".
		chkEn.setChecked(true);
		stage.addActor(chkEn);

		Label lblEn = new Label("ENGLISH", skin, "score");
		lblEn.setPosition(160, 495);
		lblEn.setFontScale(0.8f);
		stage.addActor(lblEn);

		final CheckBox chkRo = new CheckBox("", skin, "radio");
		chkRo.setPosition(360, 500);
		chkRo.setChecked(prefs.language.equals("ro"));
		stage.addActor(chkRo);

		Label lblRo = new Label("ROMANIAN", skin, "score");
		lblRo.setPosition(405, 495);
		lblRo.setFontScale(0.8f);
		stage.addActor(lblRo);

		// Listeners are added only after the initial setChecked calls, so setting up the boxes
		// plays no sound and saves nothing.
		chkEn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				if (chkEn.isChecked()) chkRo.setChecked(false);
				// The language is derived only from the English box: "en" when it is checked,
				// otherwise "ro". For example, tapping ROMANIAN while ENGLISH is checked unchecks
				// ENGLISH and stores "ro".
				prefs.language = chkEn.isChecked() ? "en" : "ro";
				prefs.save();
			}
		});
		chkRo.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				// Unchecking the other box from code can fire that box's own change listener as
				// well. That listener works out the same language from chkEn and saves it again.
				if (chkRo.isChecked()) chkEn.setChecked(false);
				prefs.language = chkEn.isChecked() ? "en" : "ro";
				prefs.save();
			}
		});

		Button saveButton = new Button(skin, "ok");
		saveButton.setPosition(280, 380);
		saveButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.instance.play(Assets.instance.sounds.click);
				// Saving already happened on each change. This button only leaves the dialog by
				// going back to the main menu.
				game.goBackToMainMenu();
				return true;
			}
		});
		stage.addActor(saveButton);
	}

	/**
	 * Loads the options, then builds music and sound toggles with volume sliders, plus the same
	 * wordset radio pair used by the first-launch chooser. Every control saves on change.
	 */
	private void buildOptionsWindowSettings() {
		final GameGeneralOptions prefs = GameGeneralOptions.instance;
		prefs.load();

		final CheckBox chkMusic = new CheckBox("", skin);
		chkMusic.setChecked(prefs.music);
		chkMusic.setPosition(120, 780);
		stage.addActor(chkMusic);

		chkMusic.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				prefs.music = chkMusic.isChecked();
				prefs.save();
				// The preference is saved before the audio manager is notified, so the manager
				// works from the new values.
				AudioManager.instance.onSettingsUpdated();
			}
		});

		Label lblMusic = new Label("MUSIC", skin, "score");
		lblMusic.setPosition(172, 777);
		lblMusic.setFontScale(0.8f);
		stage.addActor(lblMusic);

		// The slider runs from 0 to 1 in steps of 0.1, giving eleven volume levels. It fires a
		// change on each step while dragging, so the sound and save run once per step.
		final Slider sldMusic = new Slider(0, 1, 0.1f, false, skin);
		sldMusic.setPosition(300, 780);
		sldMusic.setWidth(300);
		sldMusic.setValue(prefs.volMusic);
		stage.addActor(sldMusic);

		sldMusic.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				prefs.volMusic = sldMusic.getValue();
				prefs.save();
				AudioManager.instance.onSettingsUpdated();
			}
		});

		final CheckBox chkSound = new CheckBox("", skin);
		chkSound.setPosition(120, 680);
		chkSound.setChecked(prefs.sound);
		stage.addActor(chkSound);

		chkSound.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				prefs.sound = chkSound.isChecked();
				prefs.save();
				AudioManager.instance.onSettingsUpdated();
			}
		});

		Label lblSound = new Label("SOUND", skin, "score");
		lblSound.setFontScale(0.8f);
		lblSound.setPosition(172, 677);
		stage.addActor(lblSound);

		final Slider sldSound = new Slider(0, 1, 0.1f, false, skin);
		sldSound.setPosition(300, 680);
		sldSound.setWidth(300);
		sldSound.setValue(prefs.volSound);
		stage.addActor(sldSound);

		sldSound.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				prefs.volSound = sldSound.getValue();
				prefs.save();
				AudioManager.instance.onSettingsUpdated();
			}
		});

		Label lblLang = new Label("WORDSET:", skin, "score");
		lblLang.setPosition(120, 580);
		stage.addActor(lblLang);

		final CheckBox chkEn = new CheckBox("", skin, "radio");
		chkEn.setPosition(120, 500);
		// Unlike the first-launch chooser, both boxes here reflect the stored language, so at most
		// one starts checked when the value is "en" or "ro".
		chkEn.setChecked(prefs.language.equals("en"));
		stage.addActor(chkEn);

		Label lblEn = new Label("ENGLISH", skin, "score");
		lblEn.setPosition(160, 495);
		lblEn.setFontScale(0.8f);
		stage.addActor(lblEn);

		final CheckBox chkRo = new CheckBox("", skin, "radio");
		chkRo.setPosition(360, 500);
		chkRo.setChecked(prefs.language.equals("ro"));
		stage.addActor(chkRo);

		Label lblRo = new Label("ROMANIAN", skin, "score");
		lblRo.setPosition(405, 495);
		lblRo.setFontScale(0.8f);
		stage.addActor(lblRo);

		chkEn.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				if (chkEn.isChecked()) chkRo.setChecked(false);
				// Same rule as in the chooser: only chkEn decides the stored language, and any
				// state where it is unchecked becomes "ro".
				prefs.language = chkEn.isChecked() ? "en" : "ro";
				prefs.save();
			}
		});
		chkRo.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioManager.instance.play(Assets.instance.sounds.toggle);
				if (chkRo.isChecked()) chkEn.setChecked(false);
				prefs.language = chkEn.isChecked() ? "en" : "ro";
				prefs.save();
			}
		});

		Button saveButton = new Button(skin, "ok");
		saveButton.setPosition(280, 380);
		saveButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.instance.play(Assets.instance.sounds.click);
				// Leaving goes through game.goBackToMainMenu(), as in the other dialogs.
				game.goBackToMainMenu();
				return true;
			}
		});
		stage.addActor(saveButton);
	}

	/**
	 * Reports whether this screen has opened any dialog since it was created. The value is never
	 * reset to false inside this class.
	 */
	public boolean hasADialogShown() {
		return aDialogIsShown;
	}
}
