package com.lorvetra;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorvetra.game.actor.gamescreen.LetterActor;
import com.lorvetra.game.actor.gamescreen.LevelCompleteStarRightActor;
import com.lorvetra.game.model.Level;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.screen.LevelsScreen;
import com.lorvetra.utils.CampaigModeUtils;
import com.lorvetra.utils.PagedScrollPane;
import com.lorvetra.utils.PreferenceUtils;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.List;

import com.sun.management.UnixOperatingSystemMXBean;

/**
 * Quest levels played from LevelsScreen through the on-screen keyboard.
 */
public class QuestTest extends GameDriver {

	static GameScreen openLevel(int number) {
		tap("quest_mode");
		// no input while the screens blend
		assertNull(Gdx.input.getInputProcessor());
		until(() -> screen() instanceof LevelsScreen);
		tap(run(() -> levelButton(number)));
		return playing();
	}

	static PagedScrollPane pages() {
		return (PagedScrollPane) actors().stream().filter(actor -> actor instanceof PagedScrollPane).findFirst().get();
	}

	// the lowest of three reads, so a file another thread has open for a moment isn't counted
	static long openFiles() {
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		return Math.min(os.getOpenFileDescriptorCount(), Math.min(os.getOpenFileDescriptorCount(), os.getOpenFileDescriptorCount()));
	}

	static int lives() {
		return Integer.parseInt(PreferenceUtils.getPreference(GameGeneralOptions.instance.language + "ll").split(",")[0]);
	}

	@Test
	public void levelWonSavesTheScoreShowsStarsAndOpensTheNextLevel() {
		reset("ro");
		new File("data/screenshot_gameplay.png").delete();
		GameScreen game = openLevel(1);
		type((String) field(game, "word"));
		until(() -> showsText("SCORE: "));
		// found on the first row: 600 and the time left, so three stars
		assertEquals(1, CampaigModeUtils.getUserScores().length);
		assertTrue(CampaigModeUtils.getUserScores()[0] >= 600);
		assertTrue(showsText("SCORE: " + CampaigModeUtils.getUserScores()[0]));
		until(() -> actors().stream().anyMatch(actor -> actor instanceof LevelCompleteStarRightActor));
		assertTrue(new File("data/screenshot_gameplay.png").exists());
		// the first share asks the store for the product, every share reaches the platform hook
		tap("facebook");
		tap("facebook");
		assertEquals(2, PreferenceUtils.getFacebookShares());
		assertEquals("[product com.lorvetra.inapp.prod1, image, image]", shares.toString());
		tap("next");
		until(() -> screen() instanceof LevelsScreen);
		assertEquals(Level.Status.PLAYED, run(() -> levelButton(1)).getLevel().getLevelStatus());
		assertEquals(Level.Status.CURRENT_LEVEL, run(() -> levelButton(2)).getLevel().getLevelStatus());
	}

	@Test
	public void levelLostAfterFiveRowsShowsTheWordAndCostsALife() throws Exception {
		reset("en");
		GameScreen game = openLevel(1);
		String word = (String) field(game, "word");
		// a word that isn't in the list is refused and the row is typed again
		type(word.charAt(0) + "QQQQQQ".substring(0, word.length() - 1));
		until(() -> showsText("is not a valid word"));
		assertEquals(0, (int) (Integer) field(game, "currentRow"));
		BufferedReader reader = new BufferedReader(Gdx.files.internal("words/en/" + word.charAt(0) + word.length() + ".txt").reader());
		reader.readLine();
		for (int row = 0; row < 5; row++) {
			String guess = PreferenceUtils.decode(reader.readLine());
			if (guess.equals(word)) guess = PreferenceUtils.decode(reader.readLine());
			final int next = row + 1;
			final String last = guess.substring(guess.length() - 1);
			type(guess.substring(0, guess.length() - 1));
			// the words file read for the guess is closed again
			assertEquals(0, (long) run(() -> {
				long files = openFiles();
				type(last);
				return openFiles() - files;
			}));
			until(() -> (Integer) field(game, "currentRow") == next);
			if (row == 0) {
				// the first letter's hint on the next row leaves the batch untinted
				assertEquals(Color.WHITE, run(() -> {
					Batch batch = stage().getBatch();
					batch.begin();
					batch.setColor(Color.WHITE);
					((List<LetterActor>) field(game, "foundLetterActors")).get(0).draw(batch, 1);
					batch.end();
					return batch.getColor().cpy();
				}));
			}
		}
		// delete once the game is lost doesn't lose it again
		tap("delete");
		until(() -> showsText("Sorry, you lost!"));
		assertTrue(showsText(word));
		sleep(1.5f);
		assertEquals(4, lives());
		tap("ok");
		until(() -> screen() instanceof LevelsScreen);
		assertEquals(4, ((LevelsScreen) screen()).getLevelLives());
	}

	@Test
	public void timeRunningOutLosesTheRowThenTheGame() {
		reset("en");
		GameScreen game = openLevel(1);
		for (int row = 0; row < 5; row++) {
			final int lost = row;
			// the row's timer runs before its start is moved back
			until(() -> (Boolean) field(game.getTimeActor(), "started"));
			run(() -> {
				java.lang.reflect.Field stateTime = game.getTimeActor().getClass().getDeclaredField("stateTime");
				stateTime.setAccessible(true);
				stateTime.setLong(game.getTimeActor(), System.currentTimeMillis() - 31000);
				return null;
			});
			if (row < 4) {
				until(() -> (Integer) field(game, "currentRow") == lost + 1);
				LetterActor[][] letters = (LetterActor[][]) field(game, "letters");
				assertEquals(".", letters[lost][1].getLetter());
			}
		}
		until(() -> game.isSorryWindowShown());
		assertEquals(4, lives());
	}

	@Test
	public void levelsOpenOnThePageOfTheCurrentLevel() {
		reset("en");
		// 13 levels done: level 14 is current, on the second page
		PreferenceUtils.savePreference("ensc", "600,600,600,600,600,600,600,600,600,600,600,600,600");
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		until(() -> pages().getScrollX() == 720);
		// all levels done: no level is current, the first page opens
		StringBuilder all = new StringBuilder("600");
		for (int i = 1; i < 36; i++) all.append(",600");
		PreferenceUtils.savePreference("ensc", all.toString());
		back();
		until(() -> !(screen() instanceof LevelsScreen));
		sleep(0.8f);
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		sleep(0.3f);
		assertEquals(0, run(() -> pages().getScrollX()), 0);
	}

	@Test
	public void livesComeBackOverTimeAndNoneLeftShowsADialog() {
		reset("en");
		// 4 lives, 25 minutes ago: two came back, capped at 5 and stored from now
		PreferenceUtils.savePreference("enll", "4," + (System.currentTimeMillis() - 25 * 60 * 1000));
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		assertEquals(5, ((LevelsScreen) screen()).getLevelLives());
		assertTrue(System.currentTimeMillis() - Long.parseLong(PreferenceUtils.getPreference("enll").split(",")[1]) < 5000);
		back();
		until(() -> !(screen() instanceof LevelsScreen));
		// none left 12 minutes ago: one came back, counted once, and the next comes in 8 minutes
		PreferenceUtils.savePreference("enll", "0," + (System.currentTimeMillis() - 12 * 60 * 1000));
		sleep(0.8f);
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		sleep(0.3f);
		assertEquals(1, ((LevelsScreen) screen()).getLevelLives());
		assertEquals(1, lives());
		assertEquals(2 * 60 * 1000, System.currentTimeMillis() - ((LevelsScreen) screen()).getNextLifeMillis(), 5000);
		back();
		until(() -> !(screen() instanceof LevelsScreen));
		PreferenceUtils.savePreference("enll", "0," + System.currentTimeMillis());
		sleep(0.8f);
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		Actor level = run(() -> levelButton(1));
		tap(level);
		until(() -> showsText("You're out of lives..."));
		assertTrue(screen() instanceof LevelsScreen);
	}
}
