/*
 * Drives the main menu on one shared game, with test methods run in name order. a_ must come first
 * to see the wordset chooser of a first launch. The x_ and y_ tests end the game and call start()
 * for a new one. z_ runs last because it also ends the game, before stop(). The helpers at the end
 * find check boxes and help buttons on the current stage and wait for the application to stop.
 */
package com.lorvetra;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.InfiniteModeGameTypeData;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.screen.InfiniteModeMenuScreen;
import com.lorvetra.screen.LevelsScreen;
import com.lorvetra.screen.MainMenuScreen;
import com.lorvetra.utils.ExceptionUtils;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, the main menu's dialogs, the options and the BACK key, with the game files.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest extends GameDriver {

	@Test
	public void a_startReachesMainMenuWithWordsetChooser() {
		// showsTextSoon only returns true, so this assertTrue can fail only through the timeout in
		// until.
		assertTrue(showsTextSoon("Please choose the wordset"));
		List<CheckBox> radios = checkBoxes();
		// ENGLISH starts checked; picking ROMANIAN saves it
		assertTrue(radios.get(0).isChecked());
		tap(radios.get(1));
		// The choice is stored on the options at once, before ok is tapped.
		assertEquals("ro", GameGeneralOptions.instance.language);
		assertFalse(radios.get(0).isChecked());
		tap("ok");
		until(() -> screen() instanceof MainMenuScreen && !((MainMenuScreen) screen()).hasADialogShown());
		assertFalse(showsText("Please choose the wordset"));
	}

	@Test
	public void dialogsOpenAndOkReturns() {
		reset("en");
		String[] helps = { "LorveTra Quest Mode", "LorveTra Infinite Mode", "Offline Friend Challenge" };
		for (int i = 0; i < 3; i++) {
			// A final copy of i for the lambdas.
			final int nth = i;
			// Help buttons are looked up on the game thread, ordered from top to bottom.
			tap(run(() -> helpButtons().get(nth)));
			until(() -> showsText(helps[nth]));
			assertTrue(((MainMenuScreen) screen()).hasADialogShown());
			tap("ok");
			until(() -> screen() instanceof MainMenuScreen && !((MainMenuScreen) screen()).hasADialogShown());
		}
		sleep(0.7f);
		tap("offline_challenge");
		until(() -> showsText("Work in progress"));
		tap("ok");
		until(() -> screen() instanceof MainMenuScreen && !((MainMenuScreen) screen()).hasADialogShown());
	}

	@Test
	public void howToPlayHasTwoPagesThenTheTutorial() {
		reset("en");
		tap("how_to_play");
		until(() -> showsText("Welcome to LorveTra!"));
		tap("next");
		until(() -> showsText("Let's give it a try!"));
		assertFalse(showsText("Welcome to LorveTra!"));
		tap("next");
		until(() -> screen() instanceof GameScreen);
		assertEquals(GameMode.TUTORIAL, ((GameScreen) screen()).getGameMode());
	}

	@Test
	public void optionsAreSavedAndReadBack() {
		reset("en");
		tap("options");
		// Four boxes: music, sound and the two wordset choices, picked by index below.
		until(() -> checkBoxes().size() == 4);
		List<CheckBox> boxes = checkBoxes();
		Music music = mock(Music.class);
		Sound sound = mock(Sound.class);
		run(() -> {
			// play sets looping and applies the options; because music is on after reset, the mock
			// is started.
			AudioManager.instance.play(music);
			return null;
		});
		verify(music).play();
		tap(boxes.get(0)); // music
		// Unchecking music pauses the playing track.
		verify(music).pause();
		tap(boxes.get(1)); // sound
		run(() -> {
			AudioManager.instance.play(sound);
			return null;
		});
		// With sound off, play never reaches the Sound.
		verify(sound, never()).play(anyFloat());
		tap(boxes.get(3)); // romanian
		Slider volume = run(() -> {
			for (Actor actor : actors())
				if (actor instanceof Slider) return (Slider) actor;
			return null;
		});
		// The slider found here is the music volume, as the assertion on volMusic below shows.
		run(() -> volume.setValue(0.3f));
		tap("ok");
		until(() -> screen() instanceof MainMenuScreen && !((MainMenuScreen) screen()).hasADialogShown());
		GameGeneralOptions options = GameGeneralOptions.instance;
		// Overwritten in memory, so load must read the saved values back.
		options.music = options.sound = true;
		options.language = "en";
		run(() -> {
			options.load();
			return null;
		});
		assertFalse(options.music);
		assertFalse(options.sound);
		assertEquals(0.3f, options.volMusic, 0.001f);
		assertEquals("ro", options.language);
	}

	@Test
	public void z_backKeyDoesWhatEachScreenSays() {
		reset("en");
		// quest levels and infinite menu go back to the main menu
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		back();
		until(() -> screen() instanceof MainMenuScreen);
		sleep(0.7f);
		tap("infinite_mode");
		until(() -> screen() instanceof InfiniteModeMenuScreen);
		back();
		until(() -> screen() instanceof MainMenuScreen);
		// in a running quest game the first BACK asks, the second leaves
		reset("en");
		tap("quest_mode");
		until(() -> screen() instanceof LevelsScreen);
		tap(run(() -> levelButton(1)));
		until(() -> screen() instanceof GameScreen);
		back();
		// Checked at once without waiting, since back runs synchronously on the game thread.
		assertTrue(((GameScreen) screen()).isSorryWindowShown());
		assertTrue(screen() instanceof GameScreen);
		back();
		until(() -> screen() instanceof LevelsScreen);
		// in infinite mode the second BACK goes on to the next word
		back();
		until(() -> screen() instanceof MainMenuScreen);
		sleep(0.7f);
		tap("infinite_mode");
		until(() -> screen() instanceof InfiniteModeMenuScreen);
		tap("infinite_start_game");
		GameScreen infinite = playing();
		back();
		assertTrue(infinite.isSorryWindowShown());
		back();
		until(() -> screen() instanceof GameScreen && screen() != infinite);
		// Giving up the word in this game cost one life, leaving 2.
		assertEquals(2, ((InfiniteModeGameTypeData) infinite.getGameData()).getLives());
		// the tutorial leaves at once
		reset("en");
		tap("how_to_play");
		tap("next");
		tap("next");
		until(() -> screen() instanceof GameScreen);
		back();
		until(() -> screen() instanceof MainMenuScreen);
		// with a dialog open BACK closes it, on the bare menu it ends the game
		sleep(0.7f);
		tap(run(() -> helpButtons().get(0)));
		back();
		until(() -> screen() instanceof MainMenuScreen && !((MainMenuScreen) screen()).hasADialogShown());
		back();
		// BACK on the bare menu stops the application.
		assertEnds();
	}

	@Test
	public void x_uncaughtExceptionIsReportedAndEndsTheGame() {
		ApplicationLogger log = mock(ApplicationLogger.class);
		// The mock logger captures what ExceptionUtils reports.
		Gdx.app.setApplicationLogger(log);
		RuntimeException crash = new RuntimeException("crash");
		// An exception left uncaught on any thread is expected to be reported and to end the game.
		new Thread(() -> {
			throw crash;
		}).start();
		assertEnds();
		// The reported message must carry the stack trace, which includes a frame from this class,
		// and the exception object itself.
		verify(log).error(eq(ExceptionUtils.class.getName()),
				argThat(message -> message.startsWith("Critical Exception caught") && message.contains("at com.lorvetra.MainMenuTest")), same(crash));
		// A new game for the tests that follow.
		start();
	}

	@Test
	public void y_rateAndFeedbackOpenTheirAddressesAndExitEndsTheGame() {
		reset("en");
		// Mocked so that opening an address is only recorded.
		Gdx.net = mock(Net.class);
		tap("rate");
		verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.lorvetra");
		tap("feedback");
		verify(Gdx.net).openURI("http://www.livefeedback.org/messages/email_widget/YOUR_WIDGET_ID/eng/YOUR_WIDGET_KEY");
		tap("exit");
		assertEnds();
		// Restarted for z_, which runs next.
		start();
	}

	static void assertEnds() {
		// Polls the headless application's private running flag every 50 ms for up to 5 seconds,
		// then asserts that it stopped.
		long end = System.currentTimeMillis() + 5000;
		while ((Boolean) field(app, "running") && System.currentTimeMillis() < end) sleep(0.05f);
		assertFalse((Boolean) field(app, "running"));
	}

	static boolean showsTextSoon(String text) {
		until(() -> showsText(text));
		return true;
	}

	static List<CheckBox> checkBoxes() {
		return run(() -> {
			List<CheckBox> boxes = new ArrayList<CheckBox>();
			// Kept in actors() order, which the index-based picks in the tests rely on.
			for (Actor actor : actors())
				if (actor instanceof CheckBox) boxes.add((CheckBox) actor);
			return boxes;
		});
	}

	static List<Actor> helpButtons() {
		// Buttons are matched by identity with the skin's help style.
		Object help = Assets.instance.skin.get("help", com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle.class);
		List<Actor> buttons = new ArrayList<Actor>();
		// The tests call this inside run, since it walks the live stage.
		for (Actor actor : actors())
			if (actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Button && ((com.badlogic.gdx.scenes.scene2d.ui.Button) actor).getStyle() == help) buttons.add(actor);
		// quest, infinite, offline from top to bottom
		buttons.sort((a, b) -> Float.compare(b.getY(), a.getY()));
		return buttons;
	}
}
