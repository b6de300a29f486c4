/*
 * Central asset registry for the game, reached through the static instance. init queues the
 * texture atlas, the UI skin, the sounds and the music on a libGDX AssetManager. After that
 * manager has finished loading, transitionToMainMenu builds the inner holder objects from the
 * loaded assets, loads the general options and opens the main menu. Because the holders read
 * assets with AssetManager.get, which throws for an asset that is not loaded, they can only be
 * built after loading completes. dispose releases the manager together with the fonts and skin
 * this class holds.
 */
package com.lorvetra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.lorvetra.screen.MainMenuScreen;
import com.lorvetra.utils.Constants;

/**
 * Also registers itself as the manager's error listener, so failed loads are logged instead of
 * going unreported.
 */
public class Assets implements Disposable, AssetErrorListener {
	public static final String		TAG			= Assets.class.getName();
	/**
	 * Eagerly created single instance; its holder fields stay null until transitionToMainMenu has
	 * run.
	 */
	public static final Assets		instance	= new Assets();

	public AssetFonts				fonts;
	public AssetLetter				letters;
	public AssetGame				assetGame;
	public Skin						skin;
	public AssetSounds				sounds;
	public AssetMusic				music;
	/**
	 * Set in init; every later lookup here reads assets through this manager.
	 */
	public AssetManager				assetManager;

	// singleton: prevent instantiation from other classes
	private Assets() {
	}

	/**
	 * Only queues work; nothing is usable until the caller has driven the manager to completion.
	 * The sound and music paths queued here must match, character for character, the paths read in
	 * AssetSounds and AssetMusic.
	 */
	public void init(AssetManager assetManager) {
		this.assetManager = assetManager;
		// set asset manager error handler
		assetManager.setErrorListener(this);
		// load texture atlas
		assetManager.load(Constants.TEXTURE_ATLAS_OBJECTS, TextureAtlas.class);
		// Passing the atlas path makes the skin loader build the skin from regions of that same
		// atlas, so the atlas is a dependency of the skin.
		SkinLoader.SkinParameter tuiParams = new SkinLoader.SkinParameter(Constants.TEXTURE_ATLAS_OBJECTS);
		assetManager.load(Constants.SKIN_TBK_GAME_UI, Skin.class, tuiParams);
		// sounds
		assetManager.load("sounds/click.wav", Sound.class);
		// Sounds are loaded as Sound, which is decoded into memory for short effects.
		assetManager.load("sounds/letter_in_position.wav", Sound.class);
		assetManager.load("sounds/letter_in_word.wav", Sound.class);
		assetManager.load("sounds/letter_miss.ogg", Sound.class);
		assetManager.load("sounds/lost.wav", Sound.class);
		assetManager.load("sounds/win.wav", Sound.class);
		assetManager.load("sounds/times_up.wav", Sound.class);
		assetManager.load("sounds/not_a_word.wav", Sound.class);
		assetManager.load("sounds/level_select.wav", Sound.class);
		assetManager.load("sounds/level_complete_star_hit.wav", Sound.class);
		assetManager.load("sounds/toggle.wav", Sound.class);
		// music
		assetManager.load("sounds/music.wav", Music.class);
		// Music is streamed rather than fully decoded, which suits the long background tracks.
		assetManager.load("sounds/menumusic.wav", Music.class);
	}// init

	/**
	 * Fetches the loaded skin and switches its default font texture to linear filtering so scaled
	 * text is smoothed. It throws if the skin has not finished loading or has no font named
	 * "default".
	 */
	private void initSkin() {
		// enable texture filtering for pixel smoothing
		skin = assetManager.get(Constants.SKIN_TBK_GAME_UI, Skin.class);
		skin.getFont("default").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * The manager releases everything it loaded: the atlas, skin, sounds and music.
	 */
	@Override
	public void dispose() {
		assetManager.dispose();
		// The fonts are created directly from files rather than through the manager, so they must
		// be disposed one by one; a font added to AssetFonts needs a matching line here.
		fonts.keyboard.dispose();
		fonts.score.dispose();
		fonts.levelName.dispose();
		fonts.levelNumber.dispose();
		fonts.regularSmall.dispose();
		skin.dispose();
	}

	/**
	 * Called by the manager when a queued asset fails to load; it only logs the descriptor and
	 * cause, so any holder that later reads that asset will still fail on get.
	 */
	@Override
	public void error(AssetDescriptor assetDesc, Throwable throwable) {
		Gdx.app.error(TAG, "Couldn't load asset '" + assetDesc + "'", throwable);
	}

	/**
	 * Must run only after loading completes. It logs the loaded asset names, smooths the atlas
	 * textures, builds the holders, loads options and switches to the main menu, in that order,
	 * since the menu screen reads these fields.
	 */
	public void transitionToMainMenu(LorveTra game) {
		Gdx.app.debug(TAG, "# of assets loaded: " + assetManager.getAssetNames().size);
		for (final String assetName : assetManager.getAssetNames())
			Gdx.app.debug(TAG, "asset: " + assetName);
		// enable texture filtering for pixel smoothing
		final TextureAtlas atlas = assetManager.get(Constants.TEXTURE_ATLAS_OBJECTS);
		// Linear filtering on every atlas page smooths sprites drawn at a scale other than 1:1,
		// which matters because the stage stretches to the screen.
		for (final Texture t : atlas.getTextures())
			t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// create game resource objects
		fonts = new AssetFonts();
		// Letter and game holders only slice regions out of the atlas already fetched above, so
		// they do not touch the manager.
		letters = new AssetLetter(atlas);
		assetGame = new AssetGame(atlas);
		// Also assigns the skin field.
		initSkin();
		// These two constructors call get on the manager, so they depend on the sound and music
		// loads queued in init.
		sounds = new AssetSounds(assetManager);
		music = new AssetMusic(assetManager);
		// load all stuff that we need
		GameGeneralOptions.instance.load();
		// enter main menu screen
		// Options are loaded before the main menu screen is built and shown.
		game.setScreen(new MainMenuScreen(game), null);
	}

	// ////////////////////////////////////////////////////////////////
	// //////////////// ASSETS ////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////

	public class AssetFonts {
		public final BitmapFont	keyboard;
		public final BitmapFont	score;
		public final BitmapFont	levelName;
		public final BitmapFont	levelNumber;
		public final BitmapFont	regularSmall;

		/**
		 * Each constructor call reads a .fnt file and its page image from internal storage at
		 * once, so building this holder does file I/O on the calling thread.
		 */
		public AssetFonts() {
			this.keyboard = new BitmapFont(Gdx.files.internal("fonts/keyboard.fnt"));
			this.score = new BitmapFont(Gdx.files.internal("fonts/score.fnt"));
			this.levelName = new BitmapFont(Gdx.files.internal("fonts/levelName.fnt"));
			this.levelNumber = new BitmapFont(Gdx.files.internal("fonts/levelNumber.fnt"));
			this.regularSmall = new BitmapFont(Gdx.files.internal("fonts/regularSmall.fnt"));
		}
	}// AssetFonts

	/**
	 * Regions for letter tiles: three tile backgrounds, a shadow, and one glyph for each letter a
	 * to z plus a dot.
	 */
	public class AssetLetter {
		/**
		 * Like every findRegion result here, this is null when the atlas has no region of that
		 * name, and the null surfaces only when it is drawn.
		 */
		public final TextureRegion	in;
		public final TextureRegion	on;
		public final TextureRegion	cm;
		public final TextureRegion	shadow;
		// letters
		public final TextureRegion	a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z, dot;

		/**
		 * Must receive an atlas that is already loaded.
		 */
		public AssetLetter(TextureAtlas atlas) {
			in = atlas.findRegion("gameplay/letter_in_word");
			on = atlas.findRegion("gameplay/letter_on_position");
			cm = atlas.findRegion("gameplay/letter_common");
			shadow = atlas.findRegion("gameplay/letter_shadow");
			// letters
			a = atlas.findRegion("gameplay/letter/a");
			b = atlas.findRegion("gameplay/letter/b");
			c = atlas.findRegion("gameplay/letter/c");
			d = atlas.findRegion("gameplay/letter/d");
			e = atlas.findRegion("gameplay/letter/e");
			f = atlas.findRegion("gameplay/letter/f");
			g = atlas.findRegion("gameplay/letter/g");
			h = atlas.findRegion("gameplay/letter/h");
			i = atlas.findRegion("gameplay/letter/i");
			j = atlas.findRegion("gameplay/letter/j");
			k = atlas.findRegion("gameplay/letter/k");
			l = atlas.findRegion("gameplay/letter/l");
			m = atlas.findRegion("gameplay/letter/m");
			n = atlas.findRegion("gameplay/letter/n");
			o = atlas.findRegion("gameplay/letter/o");
			p = atlas.findRegion("gameplay/letter/p");
			q = atlas.findRegion("gameplay/letter/q");
			r = atlas.findRegion("gameplay/letter/r");
			s = atlas.findRegion("gameplay/letter/s");
			t = atlas.findRegion("gameplay/letter/t");
			u = atlas.findRegion("gameplay/letter/u");
			v = atlas.findRegion("gameplay/letter/v");
			w = atlas.findRegion("gameplay/letter/w");
			x = atlas.findRegion("gameplay/letter/x");
			y = atlas.findRegion("gameplay/letter/y");
			z = atlas.findRegion("gameplay/letter/z");
			dot = atlas.findRegion("gameplay/letter/dot");
		}
	}// AssetLetter

	/**
	 * Holds the static screen regions and the frame animations built from indexed atlas regions.
	 */
	public class AssetGame {
		public final TextureRegion	logo;
		public final TextureRegion	background;
		public final TextureRegion	keyboard;
		public final TextureRegion	gamepane;
		public final TextureRegion	timer;
		public final TextureRegion	levelLife;
		public final TextureRegion	starEmpty;
		public final TextureRegion	starFilled;
		public final TextureRegion	levelDone;
		public final TextureRegion	levelLocked;
		public final TextureRegion	levelEasy;
		public final TextureRegion	levelNormal;
		public final TextureRegion	levelHard;
		public final TextureRegion	levelLock;
		public final TextureRegion	levelNew;
		public final TextureRegion	life;
		public final TextureRegion	lifeEmpty;
		public final TextureRegion	dialogBackground;
		public final TextureRegion	optionsDialogBackground;
		public final TextureRegion	dialog;
		public final TextureRegion	dialog2;
		// animation
		public Animation<TextureRegion>		levelAnim;
		/**
		 * The animation fields are not final, unlike the regions, so they can be replaced after
		 * construction.
		 */
		public Animation<TextureRegion>		onPositionStarsAnim;
		// animation congrats
		public Animation<TextureRegion>		row1Congats;
		public Animation<TextureRegion>		row2Congats;
		public Animation<TextureRegion>		row3Congats;
		public Animation<TextureRegion>		row45Congats;
		public Animation<TextureRegion>		row451Congats;
		public Animation<TextureRegion>		row452Congats;
		// level complete dialog
		public final TextureRegion	levelCompleteDialog;
		// level complete dialog : stars animation
		public Animation<TextureRegion>		levelCompleteStarLeft;
		public Animation<TextureRegion>		levelCompleteStarCenter;
		public Animation<TextureRegion>		levelCompleteStarRight;
		// dialog tutorial backgrounds
		public final TextureRegion	dialogTutorialBackground1;
		public final TextureRegion	dialogTutorialBackground2;
		public final TextureRegion	dialogTutorialBackground3;
		public final TextureRegion	dialogTutorialBackground4;

		/**
		 * findRegions returns every region sharing a name, ordered by index, and each array below
		 * becomes the frame list of one animation.
		 */
		public AssetGame(TextureAtlas atlas) {
			logo = atlas.findRegion("main_menu/logo");
			background = atlas.findRegion("background");
			keyboard = atlas.findRegion("gameplay/keyboard");
			gamepane = atlas.findRegion("gameplay/game_pane");
			timer = atlas.findRegion("gameplay/timer");
			levelLife = atlas.findRegion("level/level_life");
			starEmpty = atlas.findRegion("level/star_empty");
			starFilled = atlas.findRegion("level/star_filled");
			levelDone = atlas.findRegion("level/level_done");
			levelLocked = atlas.findRegion("level/level_locked");
			levelEasy = atlas.findRegion("level/level_easy");
			levelNormal = atlas.findRegion("level/level_normal");
			levelHard = atlas.findRegion("level/level_hard");
			levelLock = atlas.findRegion("level/level_lock");
			levelNew = atlas.findRegion("level/level_new");
			life = atlas.findRegion("gameplay/life");
			lifeEmpty = atlas.findRegion("gameplay/life_empty");
			dialogBackground = atlas.findRegion("dialog_background");
			optionsDialogBackground = atlas.findRegion("options/dialog");
			dialog = atlas.findRegion("dialog");
			dialog2 = atlas.findRegion("dialog2");
			// level is animation
			Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions("level/level_anim/level_on");
			// With 0.10 seconds per frame, an animation of 8 frames runs 0.8 seconds one way;
			// LOOP_PINGPONG then plays it backward and repeats forever.
			levelAnim = new Animation<TextureRegion>(0.10f, regions, Animation.PlayMode.LOOP_PINGPONG);
			// stars animation floating over the gameboard
			Array<TextureAtlas.AtlasRegion> regionsStars = atlas.findRegions("stars_animation/wordmatrix_gameplay_stars");
			// NORMAL plays the frames once and then holds the last frame, so these effects end on
			// their final image.
			onPositionStarsAnim = new Animation<TextureRegion>(0.10f, regionsStars, Animation.PlayMode.NORMAL);
			// rows congrats
			// amazing animation list
			Array<TextureAtlas.AtlasRegion> regionsRow1 = atlas.findRegions("gameplay/congrats/amazing/wordmatrix_Amazing");
			// If the atlas has no regions with this name, the frame array is empty and the
			// animation has no frames to show.
			row1Congats = new Animation<TextureRegion>(0.10f, regionsRow1, Animation.PlayMode.NORMAL);
			// awesome animation list
			Array<TextureAtlas.AtlasRegion> regionsRow2 = atlas.findRegions("gameplay/congrats/awesome/wordmatrix_Awesome");
			row2Congats = new Animation<TextureRegion>(0.10f, regionsRow2, Animation.PlayMode.NORMAL);
			// perfect animation list
			Array<TextureAtlas.AtlasRegion> regionsRow3 = atlas.findRegions("gameplay/congrats/perfect/wordmatrix_Perfect");
			row3Congats = new Animation<TextureRegion>(0.10f, regionsRow3, Animation.PlayMode.NORMAL);
			// great animation list
			Array<TextureAtlas.AtlasRegion> regionsRow4 = atlas.findRegions("gameplay/congrats/great/wordmatrix_Great");
			row45Congats = new Animation<TextureRegion>(0.10f, regionsRow4, Animation.PlayMode.NORMAL);
			// nice animation list
			Array<TextureAtlas.AtlasRegion> regionsRow5 = atlas.findRegions("gameplay/congrats/nice/wordmatrix_Nice");
			row451Congats = new Animation<TextureRegion>(0.10f, regionsRow5, Animation.PlayMode.NORMAL);
			// cool animation list
			Array<TextureAtlas.AtlasRegion> regionsRow6 = atlas.findRegions("gameplay/congrats/cool/wordmatrix_Cool");
			row452Congats = new Animation<TextureRegion>(0.10f, regionsRow6, Animation.PlayMode.NORMAL);
			// levelCompleteDialog
			levelCompleteDialog = atlas.findRegion("gameplay/completelevel/dialog");
			// levelCompleteDialog: Stars animations
			Array<TextureAtlas.AtlasRegion> regionsLevelCompleterStarLeft = atlas.findRegions("gameplay/completelevel/stars/left/star left");
			// The three star animations share one frame rate, so stars with equal frame counts
			// finish together.
			levelCompleteStarLeft = new Animation<TextureRegion>(0.10f, regionsLevelCompleterStarLeft, Animation.PlayMode.NORMAL);
			Array<TextureAtlas.AtlasRegion> regionsLevelCompleterStarCenter = atlas.findRegions("gameplay/completelevel/stars/center/star center");
			levelCompleteStarCenter = new Animation<TextureRegion>(0.10f, regionsLevelCompleterStarCenter, Animation.PlayMode.NORMAL);
			Array<TextureAtlas.AtlasRegion> regionsLevelCompleterStarRight = atlas.findRegions("gameplay/completelevel/stars/right/star right");
			levelCompleteStarRight = new Animation<TextureRegion>(0.10f, regionsLevelCompleterStarRight, Animation.PlayMode.NORMAL);
			// dialog tutorial backgrounds
			dialogTutorialBackground1 = atlas.findRegion("dialog_tutorial_1_background");
			dialogTutorialBackground2 = atlas.findRegion("dialog_tutorial_2_background");
			dialogTutorialBackground3 = atlas.findRegion("dialog_tutorial_3_background");
			dialogTutorialBackground4 = atlas.findRegion("dialog_tutorial_4_background");
		}
	}// AssetGame

	/**
	 * Both tracks must already be loaded, or get throws while this holder is built.
	 */
	public class AssetMusic {
		public final Music	music;
		public final Music	mainMenuMusic;

		/**
		 * Music objects come back from the manager as shared instances; this holder keeps
		 * references and owns nothing.
		 */
		public AssetMusic(AssetManager am) {
			music = am.get("sounds/music.wav", Music.class);
			mainMenuMusic = am.get("sounds/menumusic.wav", Music.class);
		}
	}// AssetMusic

	/**
	 * Every field is fetched from the manager, so disposing the manager also releases these
	 * sounds.
	 */
	public class AssetSounds {
		public final Sound	win;
		public final Sound	lost;
		public final Sound	inWord;
		public final Sound	onPosition;
		public final Sound	click;
		public final Sound	miss;
		public final Sound	timesup;
		public final Sound	notAWord;
		public final Sound	levelSelect;
		public final Sound	levelCompleteStarHit;
		public final Sound	toggle;

		/**
		 * The paths are read in a different order than they are queued; only the string match with
		 * init matters.
		 */
		public AssetSounds(AssetManager am) {
			win = am.get("sounds/win.wav", Sound.class);
			lost = am.get("sounds/lost.wav", Sound.class);
			inWord = am.get("sounds/letter_in_word.wav", Sound.class);
			onPosition = am.get("sounds/letter_in_position.wav", Sound.class);
			click = am.get("sounds/click.wav", Sound.class);
			miss = am.get("sounds/letter_miss.ogg", Sound.class);
			timesup = am.get("sounds/times_up.wav", Sound.class);
			notAWord = am.get("sounds/not_a_word.wav", Sound.class);
			levelSelect = am.get("sounds/level_select.wav", Sound.class);
			levelCompleteStarHit = am.get("sounds/level_complete_star_hit.wav", Sound.class);
			toggle = am.get("sounds/toggle.wav", Sound.class);
		}
	}// AssetSounds

	// //////////////////////////////////////////////////////////
	// //////// END ASSETS //////////////////////////////////////
	// //////////////////////////////////////////////////////////

}// Assets
