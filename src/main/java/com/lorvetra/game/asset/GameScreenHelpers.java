/*
 * Builds the infinite-mode game-over, level-complete and guided-tutorial dialogs by adding images,
 * labels and buttons straight onto a given scene2d Stage, and staggers when they appear with
 * delay-then-visible actions plus libGDX Timer tasks for screenshots and stars. Before drawing,
 * the infinite-mode dialog reads and updates a high score kept in preferences under a key built
 * from language, game type and difficulty. The tutorial pages chain: page 1's button hands its two
 * background images to page 2, and the page-2, wrong-word and stage dialogs each remove their own
 * actors on OK and resume the clock through the TimeActor. The share buttons in the game-over and
 * level-complete dialogs use one listener class that counts taps in preferences and triggers the
 * share on non-desktop platforms.
 */
package com.lorvetra.game.asset;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.GameGeneralOptions;
import com.lorvetra.ScreenshotFactory;
import com.lorvetra.LorveTra;
import com.lorvetra.game.actor.TextActor;
import com.lorvetra.game.actor.gamescreen.CongratsStarsActor;
import com.lorvetra.game.actor.gamescreen.LevelCompleteStarCenterActor;
import com.lorvetra.game.actor.gamescreen.LevelCompleteStarLeftActor;
import com.lorvetra.game.actor.gamescreen.LevelCompleteStarRightActor;
import com.lorvetra.game.actor.gamescreen.TimeActor;
import com.lorvetra.game.model.AbstractGameTypeData;
import com.lorvetra.game.model.InfiniteModeGameType;
import com.lorvetra.game.model.InfiniteModeGameTypeData;
import com.lorvetra.game.model.TutorialGameTypeData;
import com.lorvetra.utils.Constants;
import com.lorvetra.utils.PreferenceUtils;

/**
 * Static helpers only; the only state kept between calls is what they write to preferences and the
 * actors they leave on the stage.
 */
public class GameScreenHelpers {
	
	/**
	 * displays game over dialog for the infinite mode
	 */
	public static void showInfiniteGameOverDialog(final Stage stage, final Skin skin, final LorveTra game, final InfiniteModeGameTypeData gameData) {
		// The stored best is read before any save, so the Best score line shows the previous best:
		// with 120 stored and a score of 150, 150 is saved but 120 is displayed.
		String storedHighScoreS = PreferenceUtils.getPreference(getInfiniteModePreferenceKey(gameData));
		boolean newHighScore = false;
		// An empty stored value counts as no earlier game: the display shows N/A, the current
		// score is saved as the best, and newHighScore is set even for a score of 0.
		if ("".equals(storedHighScoreS)) {
			storedHighScoreS = "N/A";
			newHighScore = true;
			PreferenceUtils.savePreference(getInfiniteModePreferenceKey(gameData), String.valueOf(gameData.getScore()));
					
		} else {
			// Integer.valueOf throws NumberFormatException if the stored text is not an integer.
			// Only a strictly greater score replaces it, so tying the best is not a new high
			// score.
			int storedHighScore = Integer.valueOf(storedHighScoreS);
			if (gameData.getScore() > storedHighScore) {
				PreferenceUtils.savePreference(getInfiniteModePreferenceKey(gameData), String.valueOf(gameData.getScore()));
				newHighScore = true;
			}
		}
		
		// Added first so it draws beneath the dialog and every label, since the stage draws actors
		// in the order they were added.
		Image dialogBkgTrans = new Image(skin, "dialog_background");
		dialogBkgTrans.setPosition(0, 0);
		
		stage.addActor(dialogBkgTrans);
		
		Image dialogBkg = new Image(skin, "dialog");
		// Centers the dialog in GUI viewport units and puts its origin at its middle, so the 0.2 s
		// scale from 0.1 to 1 grows outward from the center instead of from the lower-left corner.
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2f, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight())/2f);
		dialogBkg.setOrigin(dialogBkg.getWidth()/2f, dialogBkg.getHeight()/2f);
		dialogBkg.setScale(0.1f);
		dialogBkg.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f)));
		
		stage.addActor(dialogBkg);

		
		// Add the labels
		TextActor gameTypeActor = new TextActor(GameGeneralOptions.instance.language.toUpperCase() + " - " + 
				(gameData.getGameType() == InfiniteModeGameType.SIX_LETTER ? "6 LETTERS" : 
					(gameData.getGameType() == InfiniteModeGameType.FIVE_LETTER ? "5 LETTERS": "RANDOM")) + " - " + 
				gameData.getGameDifficulty(), Assets.instance.fonts.score, 
				50, 950, Color.WHITE, 1.0f);
		// The header joins the upper-cased language, the letter count and the difficulty;
		// SIX_LETTER gives 6 LETTERS, FIVE_LETTER gives 5 LETTERS and any other type gives RANDOM.
		// Like each text line here, it is hidden and then shown at 0.5 s, after the dialog's 0.2 s
		// scale-in has ended.
		gameTypeActor.setVisible(false);
		gameTypeActor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(gameTypeActor);
		
		TextActor textActor = new TextActor("You scored:",
				Assets.instance.fonts.regularSmall, 
				50, 850, Color.WHITE, 1.0f);
		textActor.setVisible(false);
		textActor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(textActor);
		
		TextActor scoreActor = new TextActor(String.valueOf(gameData.getScore()), Assets.instance.fonts.levelNumber, 
				400, 850, Color.YELLOW, 1.0f);
		scoreActor.setVisible(false);
		scoreActor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(scoreActor);
		
		
		TextActor text1Actor = new TextActor("Best score:",
				Assets.instance.fonts.regularSmall, 
				50, 770, Color.WHITE, 1.0f);
		text1Actor.setVisible(false);
		text1Actor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(text1Actor);
		
		// Holds the value read before saving: the previous best, or N/A on a first game.
		TextActor score1Actor = new TextActor(storedHighScoreS, Assets.instance.fonts.levelNumber, 
				400, 770, Color.YELLOW, 1.0f);
		score1Actor.setVisible(false);
		score1Actor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(score1Actor);
		
		
		TextActor text2Actor = new TextActor("Best scoring word:",
				Assets.instance.fonts.regularSmall, 
				50, 690, Color.WHITE, 1.0f);
		text2Actor.setVisible(false);
		text2Actor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(text2Actor);
		
		
		// With no best scoring word, N/A is shown here and the scored line below is not added.
		TextActor score2Actor = new TextActor((gameData.getBestScoringWord() != null ? gameData.getBestScoringWord() : "N/A"), 
				Assets.instance.fonts.levelNumber, 
				80, 610, Color.ORANGE, 1.0f);
		score2Actor.setVisible(false);
		score2Actor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
		stage.addActor(score2Actor);
		
		if (gameData.getBestScoringWord() != null) {
			// Sits on the same row as the word, to its right at x 330.
			TextActor score3Actor = new TextActor("(scored " + gameData.getBestScoringWordScore() + ")",
					Assets.instance.fonts.levelNumber, 
					330, 610, Color.WHITE, 1.0f);
			score3Actor.setVisible(false);
			score3Actor.addAction(Actions.sequence(Actions.delay(0.5f),Actions.visible(true)));
			stage.addActor(score3Actor);
		}
		
		
		// The share label, share button and OK button all appear at 4.2 s, after the logo has
		// shrunk away (near 3.65 s) and after the 2.5 s screenshot, so the saved image holds the
		// scores and logo but no buttons.
		Label shareOnLabel = new Label("share on facebook:", skin);
		shareOnLabel.setFontScale(0.7f);
		shareOnLabel.setPosition(50, 450);
		shareOnLabel.setVisible(false);
		shareOnLabel.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(shareOnLabel);
		
		Button faceBookButton = new Button(skin, "facebook");
		faceBookButton.setPosition(450,  445);
		
		faceBookButton.addListener(new GameScreenHelpers.FacebookInputListener(game));
		faceBookButton.setVisible(false);
		faceBookButton.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(faceBookButton);
		
		
		// take and save a screenshot of the board
		Timer.schedule(new Timer.Task () {

			@Override
			public void run() {
				// Runs once from the libGDX Timer 2.5 s after this call, apart from any actor
				// action; at that moment the labels (shown at 0.5 s) and the logo at scale 0.6 are
				// on screen.
				ScreenshotFactory.saveScreenshotOnHighScore();
				
			}
			
		}, 2.5f);

		// Add OK button
		Button okButton = new Button(skin, "ok");
		okButton.setPosition(280,  330);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Goes to the main menu directly; the dialog actors are not removed here.
				game.goBackToMainMenu();
				// Returning true tells scene2d the touch was handled and routes the later touchUp
				// for this pointer to this listener.
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(okButton);
		
		
		Image imgLogo = new Image(Assets.instance.assetGame.logo);
		imgLogo.setScale(0.0f);
		imgLogo.setPosition(120, 300);
		// The origin at (239, 147) is the point the logo scales about. Timeline: 0.2 s up to 0.8,
		// 0.05 s pause, 0.1 s down to 0.5, 0.1 s back to 0.6 (0.45 s in all), hold 3 s, then 0.2 s
		// shrink to 0, ending near 3.65 s.
		imgLogo.setOrigin(239, 147);
		imgLogo.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.2f), 
				Actions.delay(0.05f), 
				Actions.scaleTo(0.5f, 0.5f, 0.1f), 
				Actions.scaleTo(0.6f, 0.6f, 0.1f),
				Actions.delay(3f),
				Actions.scaleTo(0.0f, 0.0f, 0.2f)));
		stage.addActor(imgLogo);
		
		
		// The win sound and star burst need both a new high score and a positive score, so a first
		// game scoring 0 still saves 0 but plays the lost sound.
		if (newHighScore && gameData.getScore() > 0) {
			AudioManager.instance.play(Assets.instance.sounds.win);
			CongratsStarsActor congratsActor = new CongratsStarsActor(0);
			stage.addActor(congratsActor);
		} else {
			AudioManager.instance.play(Assets.instance.sounds.lost);
		}
		
	}
	
	/**
	 * Joins language, the literal hs, the game type and the difficulty with no separators, so each
	 * combination keeps its own best score; changing the format leaves scores saved under the old
	 * keys unread.
	 */
	private static String getInfiniteModePreferenceKey(InfiniteModeGameTypeData gameData) {
		return GameGeneralOptions.instance.language + "hs" + gameData.getGameType()
				+ gameData.getGameDifficulty();
	}
	
	/**
	 * displays level complete dialog
	 */
	public static void showLevelCompleteDialog(final Stage stage, final Skin skin, final LorveTra game, final int score) {
		// Nothing in this dialog shows before 4 s, leaving the board and the short logo animation
		// in view first; both backgrounds appear at 4 s and the dialog then scales in over 0.2 s.
		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
		dialogBkgTrans.setPosition(0, 0);
		dialogBkgTrans.setVisible(false);
		dialogBkgTrans.addAction(Actions.sequence(Actions.delay(4f),Actions.visible(true)));
		stage.addActor(dialogBkgTrans);
		
		Image dialogBkg = new Image(Assets.instance.assetGame.levelCompleteDialog);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2f, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight())/2f);
		dialogBkg.setOrigin(dialogBkg.getWidth()/2f, dialogBkg.getHeight()/2f);
		dialogBkg.setScale(0.1f);
		dialogBkg.setVisible(false);
		// visible(true) runs before scaleTo in the sequence, so the grow from the 0.1 set above is
		// seen instead of happening while hidden.
		dialogBkg.addAction(Actions.sequence(Actions.delay(4f),Actions.visible(true), Actions.scaleTo(1f, 1f, 0.2f)));
		stage.addActor(dialogBkg);
		
		Button okButton = new Button(skin, "next");
		okButton.setPosition(230,  340);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				// Returns to the level through goBackToLevel; no dialog actors are removed here.
				game.goBackToLevel();
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(okButton);
		
		
		// The score label, share label and both buttons appear at 4.2 s, just as the dialog
		// finishes scaling.
		final Label congratsLabel = new Label("SCORE: " + score, skin);
		congratsLabel.setPosition(190, 560);
		congratsLabel.setVisible(false);
		congratsLabel.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(congratsLabel);
		
		Label shareOnLabel = new Label("share on facebook:", skin);
		shareOnLabel.setFontScale(0.7f);
		shareOnLabel.setPosition(130, 475);
		shareOnLabel.setVisible(false);
		shareOnLabel.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(shareOnLabel);
		
		
		// Each star is added by its own Timer task at 6, 7 or 8 s, and only when the score reaches
		// that star's threshold; the checks are separate, so a score that reaches SCORE_TWO_STARS
		// but not SCORE_THREE_STARS gets the left star at 6 s and the center star at 7 s.
		if (score >= Constants.SCORE_ONE_STAR) {
			Timer.schedule(new Timer.Task () {
				@Override
				public void run() {
					stage.addActor(new LevelCompleteStarLeftActor());
				}
				
			}, 6.0f);
		}

		if (score >= Constants.SCORE_TWO_STARS) {
			Timer.schedule(new Timer.Task () {
				@Override
				public void run() {
					stage.addActor(new LevelCompleteStarCenterActor());
				}
				
			}, 7.0f);
		}

		if (score >= Constants.SCORE_THREE_STARS) {
			Timer.schedule(new Timer.Task () {
				@Override
				public void run() {
					stage.addActor(new LevelCompleteStarRightActor());
				}
				
			}, 8.0f);
		}

		Button faceBookButton = new Button(skin, "facebook");
		faceBookButton.setPosition(510,  470);
		
		faceBookButton.addListener(new GameScreenHelpers.FacebookInputListener(game));
		faceBookButton.setVisible(false);
		faceBookButton.addAction(Actions.sequence(Actions.delay(4.2f),Actions.visible(true)));
		stage.addActor(faceBookButton);
		
		Image imgLogo = new Image(Assets.instance.assetGame.logo);
		imgLogo.setScale(0.0f);
		// No origin is set, so this logo scales about its lower-left corner at (525, 1150). It
		// pops in over 0.45 s to scale 0.4, holds 3 s and is hidden at about 3.45 s, before the
		// dialog shows at 4 s.
		imgLogo.setPosition(525, 1150);
		imgLogo.addAction(Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 0.2f), 
				Actions.delay(0.05f), 
				Actions.scaleTo(0.3f, 0.3f, 0.1f), 
				Actions.scaleTo(0.4f, 0.4f, 0.1f),
				Actions.delay(3f),
				Actions.visible(false)));
		stage.addActor(imgLogo);
		
		// take and save a screenshot of the board
		Timer.schedule(new Timer.Task () {

			@Override
			public void run() {
				// Runs 1 s after the call, while the logo is at scale 0.4 and no dialog actor is
				// visible yet, so the saved image shows the board with the logo.
				ScreenshotFactory.saveScreenshotOnWordFound();
				
			}
			
		}, 1.0f);
	}
	
	

	
	
	/**
	 * Guided tutorial dialog - page 1 (welcome)
	 */
	public static void startHowToPlay(final Stage stage, final Skin skin, 
			final LorveTra game, final TimeActor timeActor) {
		// Page 1 timeline: tutorial backdrop at 0.3 s, dialog visible and scaling in from 1.3 s to
		// 1.5 s, then all text and the next button at 1.5 s.
		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogTutorialBackground1);
		dialogBkgTrans.setPosition(0, 0);
		dialogBkgTrans.setVisible(false);
		dialogBkgTrans.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true)));
		stage.addActor(dialogBkgTrans);
		
		// This image and the backdrop are passed on to page 2, which draws over them and removes
		// them when its own OK is pressed.
		final Image dialogBkg = new Image(Assets.instance.assetGame.dialog);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2f, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight())/2f);
		dialogBkg.setOrigin(dialogBkg.getWidth()/2f, dialogBkg.getHeight()/2f);
		dialogBkg.setScale(0.1f);
		dialogBkg.setVisible(false);
		dialogBkg.addAction(Actions.sequence(Actions.delay(1.3f),Actions.visible(true), Actions.scaleTo(1f, 1f, 0.2f)));
		stage.addActor(dialogBkg);
		
		final Label welcomeLabel = new Label("Welcome to the game screen!", skin,"default", Color.YELLOW);
		welcomeLabel.setFontScale(0.8f);
		welcomeLabel.setPosition(50, 900);
		welcomeLabel.setVisible(false);
		welcomeLabel.addAction(Actions.sequence(Actions.delay(1.5f),Actions.visible(true)));
		stage.addActor(welcomeLabel);
		
		final Label textLabel = new Label("In the left upper part of the game screen, you will find the " +
			"timer. You have 30 seconds to enter a new word to be validated. You have 5 attempts " +
			"to guess the word generated.", skin);
		textLabel.setFontScale(0.6f);
		textLabel.setPosition(50, 730);
		// Wrapping needs a width to break at; setWidth(630) keeps the long text inside the dialog.
		textLabel.setWrap(true);
		textLabel.setWidth(630);
		textLabel.setVisible(false);
		textLabel.addAction(Actions.sequence(Actions.delay(1.5f),Actions.visible(true)));
		stage.addActor(textLabel);
		
		final Label textLabel1 = new Label("Next, you can see that the chosen word to be found has 6 letters, " +
				"starts with 'C' and is a common word (easy difficulty).", skin);
		textLabel1.setFontScale(0.6f);
		textLabel1.setPosition(50, 530);
		textLabel1.setWrap(true);
		textLabel1.setWidth(630);
		textLabel1.setVisible(false);
		textLabel1.addAction(Actions.sequence(Actions.delay(1.5f),Actions.visible(true)));
		stage.addActor(textLabel1);

		Button okButton = new Button(skin, "next");
		okButton.setPosition(230,  340);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Removes only page 1's text and button; the backdrop and dialog stay for page 2
				// to reuse.
				welcomeLabel.remove();
				textLabel.remove();
				textLabel1.remove();
				okButton.remove();
				GameScreenHelpers.startHowToPlay2(stage, skin, game, dialogBkg, dialogBkgTrans, timeActor);
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(1.5f),Actions.visible(true)));
		stage.addActor(okButton);
		
	}
	
	/**
	 * Guided tutorial dialog - page 2
	 * by clicking OK here, user starts first real tutorial with start clock
	 */
	protected static void startHowToPlay2(final Stage stage, final Skin skin, 
			final LorveTra game, final Image dialogBkg, final Image dialogBkgTrans,
			final TimeActor timeActor) {
		// Plays the click for the page-1 tap, then shows three labels and OK at 0.5 s; the dialog
		// is already at full scale from page 1, so no scale-in is repeated.
		AudioManager.instance.play(Assets.instance.sounds.click);
		final Label textLabel = new Label("You can give up at any time by pressing the give up button, " +
				"in the top right corner.", skin);
		textLabel.setFontScale(0.6f);
		textLabel.setPosition(50, 850);
		textLabel.setWrap(true);
		textLabel.setWidth(630);
		textLabel.setVisible(false);
		textLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(textLabel);
		
		final Label textLabel1 = new Label("Ok, let's begin by typing the word CLINIC and see what letters we "
				+ "might find!", skin);
		textLabel1.setFontScale(0.6f);
		textLabel1.setPosition(50, 700);
		textLabel1.setWrap(true);
		textLabel1.setWidth(630);
		textLabel1.setVisible(false);
		textLabel1.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(textLabel1);
		
		final Label welcomeLabel = new Label("Press OK and then type the word: CLINIC", skin,"default", Color.YELLOW);
		welcomeLabel.setFontScale(0.8f);
		welcomeLabel.setPosition(50, 520);
		welcomeLabel.setWrap(true);
		welcomeLabel.setWidth(630);
		welcomeLabel.setVisible(false);
		welcomeLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(welcomeLabel);
		
		Button okButton = new Button(skin, "ok");
		okButton.setPosition(280,  340);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				textLabel.remove();
				textLabel1.remove();
				welcomeLabel.remove();
				okButton.remove();
				
				// Both inherited backgrounds go together with this page's actors, so the board is
				// clear before the clock is started.
				dialogBkg.remove();
				dialogBkgTrans.remove();
				
				timeActor.startResume();
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(okButton);
	}
	
	/**
	 * Guided tutorial user typed wrong word
	 */
	public static void showWrongWordTutorialDialog(final TutorialGameTypeData gameData, 
			final Stage stage, final Skin skin, final LorveTra game, final TimeActor timeActor) {
		// Backdrop and dialog appear at 0.3 s, the dialog scaling in over 0.2 s, and the text and
		// OK follow at 0.5 s.
		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
		dialogBkgTrans.setPosition(0, 0);
		dialogBkgTrans.setVisible(false);
		dialogBkgTrans.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true)));
		stage.addActor(dialogBkgTrans);
		
		Image dialogBkg = new Image(Assets.instance.assetGame.dialog);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2f, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight())/2f);
		dialogBkg.setOrigin(dialogBkg.getWidth()/2f, dialogBkg.getHeight()/2f);
		dialogBkg.setScale(0.1f);
		dialogBkg.setVisible(false);
		dialogBkg.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true), Actions.scaleTo(1f, 1f, 0.2f)));
		stage.addActor(dialogBkg);
		
		
		// The word asked for comes from gameData.getCurrentWordForTutorialStage(), so the prompt
		// follows the tutorial's current stage instead of a fixed text.
		final Label welcomeLabel = new Label("Please type: " + gameData.getCurrentWordForTutorialStage(), skin,"default", Color.YELLOW);
		welcomeLabel.setFontScale(0.8f);
		welcomeLabel.setPosition(50, 800);
		welcomeLabel.setVisible(false);
		welcomeLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(welcomeLabel);
		
		final Label textLabel = new Label("If you typed a wrong letter by mistake, you can use the backspace key from "
				+ "the bottom right side of the keyboard or clear the whole word by using the left bottom clear word key!", skin);
		textLabel.setFontScale(0.6f);
		textLabel.setPosition(50, 600);
		textLabel.setWrap(true);
		textLabel.setWidth(630);
		textLabel.setVisible(false);
		textLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(textLabel);
		
		
		Button okButton = new Button(skin, "ok");
		okButton.setPosition(280,  340);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// OK removes the five actors this call added and then resumes the clock; each call
				// adds a fresh set, so repeated wrong words each get their own dialog.
				welcomeLabel.remove();
				textLabel.remove();
				okButton.remove();
				
				dialogBkg.remove();
				dialogBkgTrans.remove();
				
				timeActor.startResume();
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(okButton);
		
	}
	
	/**
	 * Guided tutorial clues discovered so far
	 */
	public static void showTutorialStageCompleted(final TutorialGameTypeData gameData, 
			final Stage stage, final Skin skin, final LorveTra game, final TimeActor timeActor) {
		// Chooses the backdrop by tutorial stage: stages 3 and 4 get their own images and any
		// other stage falls back to the second tutorial backdrop; the text pair below uses the
		// same three-way split.
		TextureRegion dialogTutorialBackground = Assets.instance.assetGame.dialogTutorialBackground2;
		if (gameData.getStage() == 3) {
			dialogTutorialBackground = Assets.instance.assetGame.dialogTutorialBackground3;
		} else if (gameData.getStage() == 4) { 
			dialogTutorialBackground = Assets.instance.assetGame.dialogTutorialBackground4;
		}
		Image dialogBkgTrans = new Image(dialogTutorialBackground);
		dialogBkgTrans.setPosition(0, 0);
		dialogBkgTrans.setVisible(false);
		dialogBkgTrans.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true)));
		stage.addActor(dialogBkgTrans);
		
		Image dialogBkg = new Image(Assets.instance.assetGame.dialog);
		// Unlike the other dialogs, this one sits at y -10 near the bottom, with its origin at
		// half its width and 10 units below its bottom edge, so the scale-in grows up from the
		// bottom center; the labels (y 550 down to 220) and the OK at y 40 are placed lower to
		// match.
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2f, -10);
		dialogBkg.setOrigin(dialogBkg.getWidth()/2f, -10);
		dialogBkg.setScale(0.1f);
		dialogBkg.setVisible(false);
		dialogBkg.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true), Actions.scaleTo(1f, 1f, 0.2f)));
		stage.addActor(dialogBkg);
		
		// The default pair describes the first result; when getStage() returns 3, both are
		// replaced with the text about N's position and the CASTLE prompt, and stage 4 gives the
		// CANDLE prompt.
		String text1 = "Great! You found letters L and N that are found in the " 
		+ "word to be guessed, but not on those " 
		+ "positions (are marked with red squares)!";
		String text2 = "Let's try to see if we can find the correct position for N. " 
			+ "Try typing the word CANYON!";
		
		if (gameData.getStage() == 3) {
			text1 = "Great! We now found the correct position for N. Also, we have a new " 
				+ "letter found: A! ";
			text2 = "Let's try to find the correct position for L next. Try typing the word: CASTLE";
		} else if (gameData.getStage() == 4) {
			text1 = "You found the correct position for L and a new correct positioned letter: E!";
			text2 = "So, the word to be found starts with CAN and ends in LE. Try typing the word: CANDLE";
		}
		
		
		final Label textLabel = new Label(text1, skin);
		textLabel.setFontScale(0.6f);
		textLabel.setPosition(50, 550);
		textLabel.setWrap(true);
		textLabel.setWidth(630);
		textLabel.setVisible(false);
		textLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(textLabel);
		
		final Label textLabel1 = new Label(text2, skin);
		textLabel1.setFontScale(0.6f);
		textLabel1.setPosition(50, 400);
		textLabel1.setWrap(true);
		textLabel1.setWidth(630);
		textLabel1.setVisible(false);
		textLabel1.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(textLabel1);
		
		// The word here comes from gameData, apart from the fixed wording of text2 above.
		final Label welcomeLabel = new Label("Press OK and then type the word: " + gameData.getCurrentWordForTutorialStage(), skin,"default", Color.YELLOW);
		welcomeLabel.setFontScale(0.8f);
		welcomeLabel.setPosition(50, 220);
		welcomeLabel.setWrap(true);
		welcomeLabel.setWidth(630);
		welcomeLabel.setVisible(false);
		welcomeLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(welcomeLabel);
		
		Button okButton = new Button(skin, "ok");
		okButton.setPosition(280 ,40);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Same teardown as the wrong-word dialog: this call's actors are removed and the
				// clock resumes.
				textLabel.remove();
				textLabel1.remove();
				welcomeLabel.remove();
				okButton.remove();
				
				dialogBkg.remove();
				dialogBkgTrans.remove();
				
				timeActor.startResume();
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.visible(true)));
		stage.addActor(okButton);
	}
	
	/**
	 * Guided tutorial completed. OK goes back to the main menu.
	 */
	public static void showTutorialCompleteDialog(final AbstractGameTypeData gameData, 
			final Stage stage, final Skin skin, final LorveTra game) {
		// Same timing as tutorial page 1: backdrop at 0.3 s, dialog scaling in from 1.3 s, text
		// and OK at 1.5 s.
		Image dialogBkgTrans = new Image(Assets.instance.assetGame.dialogBackground);
		dialogBkgTrans.setPosition(0, 0);
		dialogBkgTrans.setVisible(false);
		dialogBkgTrans.addAction(Actions.sequence(Actions.delay(0.3f),Actions.visible(true)));
		stage.addActor(dialogBkgTrans);
		
		Image dialogBkg = new Image(Assets.instance.assetGame.dialog);
		dialogBkg.setPosition((Constants.VIEWPORT_GUI_WIDTH - dialogBkg.getWidth())/2f, (Constants.VIEWPORT_GUI_HEIGHT - dialogBkg.getHeight())/2f);
		dialogBkg.setOrigin(dialogBkg.getWidth()/2f, dialogBkg.getHeight()/2f);
		dialogBkg.setScale(0.1f);
		dialogBkg.setVisible(false);
		dialogBkg.addAction(Actions.sequence(Actions.delay(1.3f),Actions.visible(true), Actions.scaleTo(1f, 1f, 0.2f)));
		stage.addActor(dialogBkg);
		
		final Label welcomeLabel = new Label("Congratulations!", skin,"default", Color.YELLOW);
		welcomeLabel.setFontScale(0.8f);
		welcomeLabel.setPosition(50, 900);
		welcomeLabel.setVisible(false);
		welcomeLabel.addAction(Actions.sequence(Actions.delay(1.5f), Actions.visible(true)));
		stage.addActor(welcomeLabel);
		
		final Label textLabel = new Label("You finished the tutorial! " +
				"You guessed the word: CANDLE. ", skin);
		textLabel.setFontScale(0.6f);
		textLabel.setPosition(50, 730);
		textLabel.setWrap(true);
		textLabel.setWidth(630);
		textLabel.setVisible(false);
		textLabel.addAction(Actions.sequence(Actions.delay(1.5f), Actions.visible(true)));
		stage.addActor(textLabel);
		
		final Label textLabel1 = new Label("From the main menu, try clicking on the little question marks "
				+ "to find out about our current game modes available!", skin);
		textLabel1.setFontScale(0.6f);
		textLabel1.setPosition(50, 530);
		textLabel1.setWrap(true);
		textLabel1.setWidth(630);
		textLabel1.setVisible(false);
		textLabel1.addAction(Actions.sequence(Actions.delay(1.5f), Actions.visible(true)));
		stage.addActor(textLabel1);

		
		
		Button okButton = new Button(skin, "ok");
		okButton.setPosition(280,  340);
		
		okButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Ends the tutorial by going to the main menu, without removing these actors or
				// resuming the clock.
				game.goBackToMainMenu();
				return true;
			}
		});
		okButton.setVisible(false);
		okButton.addAction(Actions.sequence(Actions.delay(1.5f),Actions.visible(true)));
		stage.addActor(okButton);
		
	}
	
	/**
	 * Each share button gets its own instance, in both the game-over and the level-complete
	 * dialogs.
	 */
	private static class FacebookInputListener extends InputListener {
		
		/**
		 * Kept so that a tap can show the in-app product and reach the Facebook share.
		 */
		private LorveTra game;

		public FacebookInputListener(LorveTra game) {
			this.game = game;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			
			// Saves the incremented share count and then reads it back, so the check below sees
			// the value just written: the tap that moves the count to 1 shows the in-app product,
			// and later taps skip it.
			PreferenceUtils.savePreference(PreferenceUtils.FACEBOOK_SHARES, 
					String.valueOf(PreferenceUtils.getFacebookShares() + 1));
			if (PreferenceUtils.getFacebookShares() == 1) {
				// first share on facebook
				game.showInAppProduct("com.lorvetra.inapp.prod1");
			}
			
			// no screenshot sharing on desktop
			if (Gdx.app.getType() != ApplicationType.Desktop) {
				// On desktop the tap still raises the count and can still show the in-app product;
				// only this share call is skipped.
				game.getFacebookShare().shareImageOnFacebook();
			}
			
			// Claims the touch so scene2d treats it as handled and sends this pointer's touchUp
			// here.
			return true;
		}
		
	}

}
