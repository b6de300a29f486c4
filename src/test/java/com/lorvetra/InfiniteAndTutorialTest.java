/*
 * Plays an infinite game from the menu through one solved word and three given-up words to game
 * over. Along the way it checks the score, lives, the saved high score, sharing and freed
 * textures. It then plays the tutorial through its four target words, including a wrong word that
 * gets refused.
 */
package com.lorvetra;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.lorvetra.game.actor.gamescreen.LetterActor;
import com.lorvetra.game.actor.gamescreen.LetterActor.LetterState;
import com.lorvetra.game.model.Difficulty;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.InfiniteModeGameTypeData;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.screen.InfiniteModeMenuScreen;
import com.lorvetra.screen.MainMenuScreen;
import com.lorvetra.utils.PreferenceUtils;

import org.junit.Test;

import java.io.File;

/**
 * Infinite mode and the tutorial, played through the on-screen keyboard.
 */
public class InfiniteAndTutorialTest extends GameDriver {

	@Test
	public void infiniteGoesWordToWordToGameOver() {
		reset("en");
		// Deleted first, so the later wait proves that this run wrote the screenshot.
		new File("data/screenshot_gameplay_highscore.png").delete();
		tap("infinite_mode");
		until(() -> screen() instanceof InfiniteModeMenuScreen);
		// a new window size reaches the menu's stage
		run(() -> {
			GameDriver.game.resize(360, 640);
			return null;
		});
		assertEquals(360, stage().getViewport().getScreenWidth());
		run(() -> {
			// Back to full size, since tap flips y against 1280.
			GameDriver.game.resize(720, 1280);
			return null;
		});
		// Texture count taken before any game screen exists, compared once they are all gone.
		int textures = Texture.getNumManagedTextures();
		tap("five_letter");
		tap("infinite_normal");
		tap("infinite_start_game");
		GameScreen game = playing();
		InfiniteModeGameTypeData data = (InfiniteModeGameTypeData) game.getGameData();
		assertEquals(5, (int) (Integer) field(game, "wordNumLetters"));
		assertEquals(Difficulty.NORMAL, data.getGameDifficulty());
		// The target word is read from the screen itself, so typing it should solve the word.
		String word = (String) field(game, "word");
		type(word);
		until(() -> showsText("Great! Next word.."));
		int score = data.getScore();
		assertTrue(score >= 600);
		tap("ok");
		// three words given up: the third ends the game
		for (int lives = 2; lives >= 0; lives--) {
			// Each word gets a new GameScreen that carries the score over. Tapping reset gives up
			// the word and costs a life, bringing lives to 0 on the third.
			GameScreen next = playing();
			assertNotSame(game, next);
			assertEquals(score, next.getScore());
			tap("reset");
			until(() -> next.isSorryWindowShown());
			assertEquals(lives, data.getLives());
			until(() -> showsText(data.getLives() > 0 ? "Sorry, you lost a life!" : "GAME OVER"));
			tap("ok");
		}
		until(() -> showsText("Best scoring word:"));
		assertTrue(showsText(word));
		assertTrue(showsText("(scored " + data.getBestScoringWordScore() + ")"));
		// The run's score is stored as text under this preference key.
		assertEquals(String.valueOf(score), PreferenceUtils.getPreference("enhsFIVE_LETTERNORMAL"));
		until(() -> new File("data/screenshot_gameplay_highscore.png").exists());
		tap("facebook");
		// One tap on the sharing button counts one share in the preferences.
		assertEquals(1, PreferenceUtils.getFacebookShares());
		tap("ok");
		until(() -> screen() instanceof MainMenuScreen);
		// the star effects of the game screens and the high score are freed with them
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void tutorialIsPlayedThroughItsFourWords() {
		reset("en");
		tap("how_to_play");
		tap("next");
		// The two help pages come before the tutorial game.
		tap("next");
		GameScreen game = playing();
		assertEquals(GameMode.TUTORIAL, game.getGameMode());
		tap("next");
		tap("ok");
		// a word other than the stage's is refused
		type("CASTLE");
		until(() -> showsText("Please type: CLINIC"));
		tap("ok");
		type("CLINIC");
		until(() -> showsText("Try typing the word CANYON"));
		// L and N are in the word, C on its position
		LetterActor[] row = ((LetterActor[][]) field(game, "letters"))[0];
		LetterState[] states = { LetterState.ON_POSITION, LetterState.IN_THE_WORD, LetterState.PROCESSED, LetterState.IN_THE_WORD, LetterState.PROCESSED, LetterState.PROCESSED };
		// Each letter's private letterState is read by reflection and compared in order.
		for (int i = 0; i < 6; i++) assertEquals(states[i], field(row[i], "letterState"));
		tap("ok");
		type("CANYON");
		until(() -> showsText("CASTLE"));
		tap("ok");
		type("CASTLE");
		until(() -> showsText("Try typing the word: CANDLE"));
		tap("ok");
		type("CANDLE");
		until(() -> showsText("You finished the tutorial!"));
		tap("ok");
		until(() -> screen() instanceof MainMenuScreen);
	}
}
