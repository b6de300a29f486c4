/*
 * Boots the game once per test class on the headless thread and drives it from the test thread.
 * run hands work to the game thread and waits for it, until polls a condition there, and finders
 * such as actors, button and showsText walk the stage currently taking input. screen() reads null
 * while DirectedGame blends two screens, because input is switched off then, so waiting for a
 * screen type also waits out its transition. Touches assume the 1280-pixel height that create
 * forces on Gdx.graphics.
 */
package com.lorvetra;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer;
import com.lorvetra.game.actor.TextActor;
import com.lorvetra.game.actor.levelsscreen.LevelButton;
import com.lorvetra.integrations.FacebookShare;
import com.lorvetra.game.actor.gamescreen.LetterActor;
import com.lorvetra.screen.AbstractGameScreen;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.screen.MainMenuScreen;
import com.lorvetra.utils.CampaigModeUtils;
import com.lorvetra.utils.PreferenceUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the game on the headless backend with a GL that says yes, and plays it through its stage
 * at the 720x1280 virtual coordinates, as a player would. A test class extending it gets a game of
 * its own.
 */
public class GameDriver {
	public static LorveTra game;
	// calls that reached the platform's sharing hook
	public static final List<String> shares = new ArrayList<String>();
	static HeadlessApplication app;

	@BeforeClass
	public static void start() {
		// Stub GL: shader and program status queries write 1 into the result buffer, so compiling
		// and linking report success. The frame buffer check reports complete, and glCreate* and
		// glGenTexture hand out handle 1 instead of 0. Every other call gets Mockito's defaults.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, withSettings().stubOnly().defaultAnswer(inv -> {
			String name = inv.getMethod().getName();
			if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
					&& ((Integer) inv.getArgument(1) == GL20.GL_COMPILE_STATUS || (Integer) inv.getArgument(1) == GL20.GL_LINK_STATUS))
				((IntBuffer) inv.getArgument(2)).put(0, 1);
			if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			if (name.startsWith("glCreate") || name.equals("glGenTexture")) return 1;
			return RETURNS_DEFAULTS.answer(inv);
		}));
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = ".prefs/lorvetra-test/";
		// Records each sharing call by name in shares instead of reaching a platform.
		game = new LorveTra(new FacebookShare() {
			public void shareScore() { shares.add("score"); }
			public void shareHighScore() { shares.add("highScore"); }
			public void shareImageOnFacebook() { shares.add("image"); }
			public void showInAppProduct(String productId) { shares.add("product " + productId); }
		}) {
			@Override
			public void create() {
				// Swapped in before super.create, so screens and frame buffers are sized 720x1280.
				// Delta time still comes from the real clock, which keeps animations and timers
				// moving.
				final Graphics real = Gdx.graphics;
				Gdx.graphics = new MockGraphics() {
					public int getWidth() { return 720; }
					public int getHeight() { return 1280; }
					public float getDeltaTime() { return real.getDeltaTime(); }
				};
				// Keeps the processor that DirectedGame sets, so screen() and stage() can read it
				// back.
				Gdx.input = new MockInput() {
					InputProcessor processor;
					public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
					public InputProcessor getInputProcessor() { return processor; }
				};
				// Empty preferences make the game start like a first launch.
				Gdx.app.getPreferences("lorvetra").clear();
				Gdx.app.getPreferences("lorvetra").flush();
				super.create();
			}
		};
		app = new HeadlessApplication(game, config);
		// create runs on the headless thread, so this waits until the main menu has taken input.
		until(() -> screen() instanceof MainMenuScreen);
	}

	@AfterClass
	public static void stop() {
		Gdx.app.exit();
	}

	/**
	 * Clears the preferences and opens a fresh main menu, with the wordset already chosen.
	 */
	public static void reset(final String language) {
		// Runs on the game thread, between frames. Pending timer tasks are cleared first, so
		// delayed work from a previous test cannot fire into the new menu.
		run(() -> {
			Timer.instance().clear();
			Gdx.app.getPreferences("lorvetra").clear();
			PreferenceUtils.savePreference("FIRSTTIME", "displayed");
			PreferenceUtils.savePreference("language", language);
			GameGeneralOptions.instance.load();
			// Drops the cached user scores along with the cleared preferences.
			CampaigModeUtils.userScoresCache = null;
			game.setScreen(new MainMenuScreen(game));
			return null;
		});
		shares.clear();
		// the menu's buttons slide in
		sleep(0.8f);
	}

	/**
	 * Runs on the game's thread and waits for the result.
	 */
	public static <T> T run(Callable<T> callable) {
		FutureTask<T> task = new FutureTask<T>(callable);
		try {
			// On the game thread itself the callable runs directly, because posting and waiting
			// there would block the only thread that could run it. Elsewhere it waits up to 10
			// seconds, and any failure, a timeout included, comes back as a RuntimeException.
			if (Thread.currentThread().getName().equals("HeadlessApplication")) return callable.call();
			Gdx.app.postRunnable(task);
			return task.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void until(Callable<Boolean> condition) {
		// The condition is checked on the game thread every 50 ms, and the test fails after 20
		// seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!run(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			sleep(0.05f);
		}
	}

	public static void sleep(float seconds) {
		try {
			// For example, 0.8 seconds sleeps 800 ms; any fraction of a millisecond is dropped.
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static AbstractGameScreen screen() {
		InputProcessor processor = Gdx.input.getInputProcessor();
		return processor instanceof LorveTraStage ? ((LorveTraStage) processor).screen : null;
	}

	public static Stage stage() {
		// Fails with a cast error if the processor is anything but a Stage; null passes through as
		// null.
		return (Stage) Gdx.input.getInputProcessor();
	}

	/**
	 * Every actor on the stage, those inside groups too.
	 */
	public static List<Actor> actors() {
		List<Actor> all = new ArrayList<Actor>();
		// Depth-first, with each parent listed before its children.
		for (Actor actor : stage().getActors()) add(all, actor);
		return all;
	}

	private static void add(List<Actor> all, Actor actor) {
		all.add(actor);
		if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) add(all, child);
	}

	public static LevelButton levelButton(int number) {
		for (Actor actor : actors())
			if (actor instanceof LevelButton && ((LevelButton) actor).getLevel().getLevelNumber() == number) return (LevelButton) actor;
		return null;
	}

	public static boolean shown(Actor actor) {
		// True only if the actor is attached to a stage and it and every ancestor are visible.
		return actor.getStage() != null && actor.ascendantsVisible();
	}

	/**
	 * The last shown button of the skin style, waiting for it to stand still.
	 */
	public static Button button(final String styleName) {
		// The name is looked up as a button style, then as a text button style, then as a check
		// box style, and get throws if none of them exists. Buttons are matched by identity with
		// that skin object.
		Object style = Assets.instance.skin.optional(styleName, Button.ButtonStyle.class);
		if (style == null) style = Assets.instance.skin.optional(styleName, TextButton.TextButtonStyle.class);
		final Object wanted = style != null ? style : Assets.instance.skin.get(styleName, CheckBox.CheckBoxStyle.class);
		final Button[] found = new Button[1];
		until(() -> {
			found[0] = null;
			for (Actor actor : actors())
				if (actor instanceof Button && ((Button) actor).getStyle() == wanted && shown(actor) && !actor.hasActions()) found[0] = (Button) actor;
			return found[0] != null;
		});
		return found[0];
	}

	public static void tap(final Actor actor) {
		run(() -> {
			Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			Stage stage = stage();
			// Stage touches take window coordinates with y pointing down, so y is flipped against
			// the forced height. For example, a centre at stage y 300 is touched at 980.
			stage.touchDown((int) at.x, 1280 - (int) at.y, 0, 0);
			stage.touchUp((int) at.x, 1280 - (int) at.y, 0, 0);
			return null;
		});
	}

	public static void tap(String style) {
		tap(button(style));
	}

	/**
	 * Types on the game's keyboard.
	 */
	public static void type(String word) {
		for (char letter : word.toCharArray()) {
			// Finds a TextButton whose text is exactly the letter. If none exists, tap fails on
			// null inside run.
			Actor key = run(() -> {
				for (Actor actor : actors())
					if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(String.valueOf(letter))) return actor;
				return null;
			});
			tap(key);
		}
	}

	/**
	 * The game screen once its first letter is in place and the keyboard is up.
	 */
	public static GameScreen playing() {
		// Reads the screen's private letters grid; a set first cell marks the first letter as
		// placed.
		until(() -> screen() instanceof GameScreen && ((LetterActor[][]) field(screen(), "letters"))[0][0] != null);
		sleep(0.2f);
		return (GameScreen) screen();
	}

	public static void back() {
		// Sends key code 4, libGDX's BACK key, to the stage.
		run(() -> stage().keyDown(4));
	}

	/**
	 * Whether a shown label or text holds the text.
	 */
	public static boolean showsText(final String text) {
		return run(() -> {
			for (Actor actor : actors()) {
				if (!shown(actor)) continue;
				if (actor instanceof Label && ((Label) actor).getText().toString().contains(text)) return true;
				// TextActor keeps its text in a private field, which is read here by reflection.
				if (actor instanceof TextActor && ((String) field(actor, "text")).contains(text)) return true;
			}
			return false;
		});
	}

	public static Object field(Object object, String name) {
		try {
			Class<?> type = object.getClass();
			// Walks up from the runtime class, since the field may be declared in a superclass.
			// Past Object it rethrows, which ends as a RuntimeException.
			while (true) {
				try {
					Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					return field.get(object);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) throw e;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
