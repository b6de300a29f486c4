/*
 * Runs one round of a word-guessing game on a libGDX stage. The constructor fixes the first
 * letter, length, difficulty and target word, show() builds the stage, and the on-screen keyboard
 * feeds letters into a grid of up to five rows through addLetterOnStage. When a row fills,
 * GameLogic.evaluateWord picks one of three outcomes: the round is won and scored, the row is
 * cleared as not a word, or play moves to the next row with hint letters. The shared fields
 * currentRow, currentCol, keyboardOff and gameEnded gate all input, and Timer tasks delay most
 * steps so that the slide animations can finish. Tutorial, campaign and infinite modes differ in
 * how the word is chosen, how lives are charged and which end dialog appears.
 */
package com.lorvetra.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorvetra.Assets;
import com.lorvetra.AudioManager;
import com.lorvetra.GameGeneralOptions;
import com.lorvetra.LorveTra;
import com.lorvetra.LorveTraStage;
import com.lorvetra.game.actor.gamescreen.CongratsWordActor;
import com.lorvetra.game.actor.gamescreen.GameWordInfoActor;
import com.lorvetra.game.actor.gamescreen.LetterActor;
import com.lorvetra.game.actor.gamescreen.LivesActor;
import com.lorvetra.game.actor.gamescreen.ScoreActor;
import com.lorvetra.game.actor.gamescreen.ShadowLetterActor;
import com.lorvetra.game.actor.gamescreen.TimeActor;
import com.lorvetra.game.asset.GameScreenHelpers;
import com.lorvetra.game.asset.KeyboardButton;
import com.lorvetra.game.asset.KeyboardButtonImg;
import com.lorvetra.game.logic.GameLogic;
import com.lorvetra.game.model.AbstractGameTypeData;
import com.lorvetra.game.model.CampaignGameTypeData;
import com.lorvetra.game.model.Difficulty;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.InfiniteModeGameType;
import com.lorvetra.game.model.InfiniteModeGameTypeData;
import com.lorvetra.game.model.Level;
import com.lorvetra.game.model.TutorialGameTypeData;
import com.lorvetra.screens.transition.ScreenTransition;
import com.lorvetra.screens.transition.ScreenTransitionFade;
import com.lorvetra.utils.CampaigModeUtils;
import com.lorvetra.utils.Constants;
import com.lorvetra.utils.InfiniteModeUtils;
import com.lorvetra.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * GameScreen is the main screen of the game, here user plays the word guesser game.
 */
public class GameScreen extends AbstractGameScreen {
	
    /**
     * False until the first render; rebuildStage adds the slide-in actions only while it is false,
     * and render sets it to true after each frame.
     */
    private boolean keyboardVisible = false;
    /**
     * Row of the grid being typed, from 0 to 4; a value of 5 means every row is used.
     */
    private int currentRow = 0;
    /**
     * Next free column in the current row; column 0 always holds the given first letter, so after
     * a reset this is 1.
     */
    private int currentCol = 0;
     
	private AbstractGameTypeData gameData;
    private Stage stage;
    private Skin skin;
    
    private GameMode gameMode;
    
    private char wordFirstLetter;
    private int wordNumLetters;
    private Difficulty wordDifficulty;
    private String word;
    
    /**
     * Grid of typed letter actors with 5 rows and wordNumLetters columns; removing an actor from
     * the stage leaves its reference here.
     */
    private LetterActor[][] letters;
    /**
     * Passed to GameLogic.evaluateWord to be filled; a non-zero char at index i is shown as a hint
     * at column i of the next row.
     */
    private char[] foundLetters;
    /**
     * Hint actors currently on stage, kept so removeFoundLetters can take them all off before the
     * next evaluation.
     */
    private List<LetterActor> foundLetterActors;
    
    private boolean gameEnded;
    
    FileHandle wordsFileToPickWord;
    FileHandle wordsFileToValidate;
    private boolean infiniteModeFinalScoreWindowShown;
    private boolean sorryWindowShown;
    /**
     * Lets the player type the given first letter once at column 1 without it being added a second
     * time.
     */
    private boolean levelLetterAlreadyTyped;
    /**
     * Set while a completed row is evaluated and animated, so key presses are ignored until the
     * delayed task clears it.
     */
    private boolean keyboardOff;
    private Button resetButton;
    /**
     * In infinite mode this starts from the running total stored in the game data, so the score
     * carries over from word to word.
     */
    private int score;
    
    private TimeActor timeActor;
    private ScoreActor scoreActor;
    private GameWordInfoActor gameWordInfoActor;	

	public GameScreen(LorveTra game, AbstractGameTypeData gameData) {
		super(game);
		AudioManager.instance.play(Assets.instance.music.music);
		
		this.gameData = gameData;
		this.gameMode = gameData.getGameMode();
		
		// The tutorial always uses the same six-letter word, and its validation list is always
		// read from the English folder.
		if (gameMode.equals(GameMode.TUTORIAL)) {
			wordFirstLetter = 'C';
			wordNumLetters = 6;
			wordDifficulty = Difficulty.EASY;
			word = "CANDLE";
			letters = new LetterActor[5][wordNumLetters];
			foundLetters = new char[wordNumLetters];
			foundLetterActors = new ArrayList<LetterActor>();
			wordsFileToValidate = Gdx.files.internal("words/en/" + wordFirstLetter + wordNumLetters + ".txt");
		} else {
			// Repeats until generateWord returns a word; in infinite mode each pass can draw a new
			// first letter and length, so another pick file is tried.
			do {
				if (gameMode.equals(GameMode.CAMPAIGN)) { //getting game parameters
					CampaignGameTypeData campaignGameTypeData = (CampaignGameTypeData)gameData;
					Level level = campaignGameTypeData.getCurrentLevel();
					wordFirstLetter = level.getLevelFirstLetter();
					wordNumLetters = level.getLevelNumLetters();
					wordDifficulty = level.getLevelDifficulty();
				} else if (gameMode.equals(GameMode.INFINITE)) {
					//getting game parameters
					InfiniteModeGameTypeData infiniteModeGameTypeData = (InfiniteModeGameTypeData)gameData; 
					wordFirstLetter = InfiniteModeUtils.generateWordFirstLetter(infiniteModeGameTypeData);
					wordDifficulty = infiniteModeGameTypeData.getGameDifficulty();
					InfiniteModeGameType gameType = infiniteModeGameTypeData.getGameType();
					if (gameType.equals(InfiniteModeGameType.SIX_LETTER)) {
						wordNumLetters = 6;
					} else if (gameType.equals(InfiniteModeGameType.FIVE_LETTER)) {
						wordNumLetters = 5;
					} else {
						wordNumLetters = InfiniteModeUtils.generateWordNumeLetters();
					}
					score = infiniteModeGameTypeData.getScore();
				}
				// The arrays are rebuilt on each pass because wordNumLetters may change between
				// passes.
				letters = new LetterActor[5][wordNumLetters];
				foundLetters = new char[wordNumLetters];
				foundLetterActors = new ArrayList<LetterActor>();
				wordsFileToValidate = Gdx.files.internal("words/" + GameGeneralOptions.instance.language + "/" + wordFirstLetter + wordNumLetters + ".txt");
				// With first letter C, six letters and NORMAL difficulty, the pick file is
				// "C62.txt" and the validation file is "C6.txt", each under the current language
				// folder.
				wordsFileToPickWord = Gdx.files.internal("wordpick/" + GameGeneralOptions.instance.language + "/" + wordFirstLetter + wordNumLetters + getDifficultyInt() + ".txt");
				word = generateWord();
			} while (word == null);
		}
		System.out.println(word);
		gameEnded = false;
	}

	/**
	 * Maps EASY to 1, NORMAL to 2 and any other difficulty to 3; the digit is the last character
	 * of the pick file name.
	 */
	private int getDifficultyInt() {
		return wordDifficulty.equals(Difficulty.EASY) ? 1 : (wordDifficulty.equals(Difficulty.NORMAL) ? 2 : 3);
	}
	
	/**
	 * Reads every line of the pick file, chooses one at random and passes it through
	 * PreferenceUtils.decode; any exception, such as a missing file or an empty file (nextInt(0)
	 * throws), leaves the result null.
	 */
	public String generateWord() {
		String result = null;
		try (BufferedReader reader = new BufferedReader (this.wordsFileToPickWord.reader())) {
			List<String> entries = new ArrayList<String>();
			String line = reader.readLine();
			while (line != null) {
				entries.add(line);
				line = reader.readLine();
			}
			Random rand = new Random();
			line = entries.get(rand.nextInt(entries.size()));
			result = PreferenceUtils.decode(line);
		} catch (Exception e) {
			
		}
		return result;
	}

	private void rebuildStage() {
		Table background = buildBackgroundLayer();
		// The background is built first, then the stage is cleared, so a rebuild starts with no
		// leftover actors.
		stage.clear();
		Stack stack = new Stack();
		stage.addActor(stack);
		stack.setSize(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT);
		stack.add(background);
		
		Image keyboard = new Image(Assets.instance.assetGame.keyboard);
		// The keyboard starts below the screen; both actions run at once and their moves add up:
		// -5 between 0.5 s and 1 s, then +362 between 2 s and 2.5 s, so it ends at y = -357 - 5 +
		// 362 = 0.
		keyboard.setPosition(0, -357);
		if (!keyboardVisible) {
			Interpolation keyboardEasing = Interpolation.swing;
			keyboard.addAction(sequence(delay(2), moveBy(0,  362, 0.5f, keyboardEasing)));
			keyboard.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, keyboardEasing)));
		}
		stage.addActor(keyboard);
		
		// Three QWERTY rows; each row is indented by its offsetX to stagger the keys.
		String[][] keys = new String[][] { 
			{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"}, 
			{"A", "S", "D", "F", "G", "H", "J", "K", "L"}, 
			{"Z", "X", "C", "V", "B", "N", "M"}};
		for (int y = 0; y < keys.length; y++) {
			for (int x = 0; x < keys[y].length; x++) {
			    String currentButtonChar = keys[y][x];
				TextButton button = new KeyboardButton(currentButtonChar, skin, "keyboard");
				int offsetX;
				if (y == 0) {
					offsetX = 0;
				} else if (y == 1) {
					offsetX = 30;
				} else {
					offsetX = 100;
				}
				// For example, "A" (row 1, index 0) starts at (20 + 0 + 30, -100 - 105) = (50,
				// -205), then ends 335 higher after its two moves.
				button.setPosition(20 + x * 70 + offsetX, -100 + ((y * -105)));
				button.setWidth(60);
				button.setHeight(85);
			    button.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int keycode) {
						// Presses are ignored after the round ends, while a row is being
						// evaluated, and once the row index runs past the grid.
						if (currentRow > 5 || gameEnded || keyboardOff) return false;
						String letter = ((TextButton)event.getListenerActor()).getText().toString();
						//in the first column we need to check if the user typed the correct level given first letter
						if (currentCol==1 && !levelLetterAlreadyTyped) {
						    if (letter.charAt(0)==wordFirstLetter) {
						    	levelLetterAlreadyTyped = true;
						    	//nothing to do here, processing ends here
						    } else {
						    	//the letter is not the first letter, normal add
						    	addLetterOnStage(letter);
						    }
						} else {
						    //not on the first column
							addLetterOnStage(letter);
							// Any letter outside column 1 re-arms the check, so a later return to
							// column 1 through backspace swallows the first letter again.
							levelLetterAlreadyTyped = false;
						}
						return true;
					}
				});
			    if (!keyboardVisible) {
					Interpolation keyboardEasing = Interpolation.swing;
					button.addAction(sequence(delay(2), moveBy(0,  340, 0.5f, keyboardEasing)));
					button.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, keyboardEasing)));
				}
				stage.addActor(button);
			}
		}
		
		Button delete = new KeyboardButtonImg(skin, "delete");
		delete.setPosition(15, -310);
		delete.setWidth(86);
		delete.setHeight(84);
		delete.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if (!keyboardOff && !gameEnded) {
					// Clears the whole current row, including the given letter, then adds that
					// letter back, which leaves currentCol at 1; hint actors are not touched.
					while (currentCol > 0) {
						letters[currentRow][currentCol-1].remove();
						currentCol--;
					}
					addLetterOnStage(String.valueOf(wordFirstLetter));
				}
				return true;
			}
		});
		if (!keyboardVisible) {
			Interpolation keyboardEasing = Interpolation.swing;
		    delete.addAction(sequence(delay(2), moveBy(0,  340, 0.5f, keyboardEasing)));
		    delete.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, keyboardEasing)));
		}
	    stage.addActor(delete);
		
		Button backspace = new KeyboardButtonImg(skin, "backspace");
		backspace.setPosition(620, -310);
		backspace.setWidth(87);
		backspace.setHeight(84);
		backspace.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if (!keyboardOff) {
					// Stops at column 1 so that the given first letter cannot be erased.
					if (currentCol > 1) {
					    letters[currentRow][currentCol-1].remove();
						currentCol--;
					}
				}
				return true;
			}
		});
		if (!keyboardVisible) {
			Interpolation keyboardEasing = Interpolation.swing;
		    backspace.addAction(sequence(delay(2), moveBy(0,  340, 0.5f, keyboardEasing)));
		    backspace.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, keyboardEasing)));
		}
		stage.addActor(backspace);
		
		Image gamepane = new Image(Assets.instance.assetGame.gamepane);
		// The pane is 114 units wide per letter. It slides right by (6 - n) * 45 + 705 and then
		// back 5, so with six letters it ends at x = -682 + 705 - 5 = 18, and with five letters at
		// 63.
		gamepane.setWidth(wordNumLetters * 114);
		gamepane.setPosition(-682, 380);
		if (!keyboardVisible) {
			Interpolation keyboardEasing = Interpolation.swing;
			gamepane.addAction(sequence(delay(1), moveBy(((6-wordNumLetters) * 45) + 65 + 640,  0, 0.5f, keyboardEasing)));
			gamepane.addAction(sequence(delay(0.5f), moveBy(-5,  0, 0.5f, keyboardEasing)));
		}
		stage.addActor(gamepane);
		
		// Gives up the current word through addSorry. The button is added to the stage only after
		// 2.5 s, when the keyboard has finished sliding in.
		resetButton = new Button(skin, "reset");
		resetButton.setPosition(605, 1162);
		resetButton.addListener(new InputListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				addSorry();
				return true;
			}
		});
		resetButton.setVisible(false);
		resetButton.addAction(sequence(delay(0.5f), visible(true)));
		Timer.schedule(new Timer.Task() {
			public void run() {
				stage.addActor(resetButton);
			}
		}, 2.5f);
		
		// Runs at 2.5 s, when the slide-in has ended; it draws the first row's placeholders and
		// places the first letter. timeActor is assigned below, before this task fires.
		Timer.schedule(new Timer.Task() {
			public void run() {
				showShadowPlaceholders();
				addLetterOnStage(String.valueOf(wordFirstLetter));
				if (!gameMode.equals(GameMode.TUTORIAL)) {
				    // The tutorial does not start the row timer here.
				    timeActor.startResume();
				}
			}
		}, 2.5f);

		timeActor = new TimeActor(this);
		stage.addActor(timeActor);
		
		// Shows the first letter, length and difficulty of the current word.
		gameWordInfoActor = new GameWordInfoActor(wordFirstLetter, wordNumLetters, wordDifficulty);
		stage.addActor(gameWordInfoActor);

		scoreActor = new ScoreActor(this);
		stage.addActor(scoreActor);

		if (gameMode.equals(GameMode.INFINITE)) {
			LivesActor livesActor = new LivesActor((InfiniteModeGameTypeData)gameData);
			stage.addActor(livesActor);
		}
		
		// The tutorial walkthrough starts 3 s in, after the first letter is on screen.
		if (gameMode.equals(GameMode.TUTORIAL)) {
			Timer.schedule(new Timer.Task() {
				public void run() {
					GameScreenHelpers.startHowToPlay(stage, skin, game, timeActor);
				}
			}, 3f);
		}
	}
	
	/**
	 * Places a letter at (currentRow, currentCol) and moves the column on. If the row is already
	 * past the grid, it starts the lost path instead. It calls itself to re-place the first letter
	 * on a fresh row, which stops at column 1 unless the word has one letter.
	 */
	public void addLetterOnStage(String letter) {
		if (currentRow < 5) {
			LetterActor letterActor = new LetterActor(letter, currentCol, currentRow, false, wordNumLetters);
			letters[currentRow][currentCol] = letterActor;
			stage.addActor(letterActor);
			currentCol++; 
			// The row is full. The old hints are removed first because evaluateWord refills
			// foundLetters for this guess.
			if (currentCol==wordNumLetters) {
				//word completed, evaluate it
			    removeFoundLetters();
				int evalResult = GameLogic.evaluateWord(wordNumLetters, letters, currentRow, wordsFileToValidate, word, foundLetters, this);
				// 2 means the guess is the target word. The time left is added at once, and the
				// rest waits wordNumLetters * 0.2 s (1.2 s for six letters) so the letter
				// animations can play.
				if (evalResult==2) {
					//word found!
					keyboardOff = true;
					timeActor.pause();
					final int remainingTime = timeActor.getRemainingTime();
					addToScore(remainingTime);
					final GameScreen screen = this;
					Timer.schedule(new Timer.Task() {
						public void run() {
							gameEnded = true;
							// The bonus depends on how many rows were used. Infinite mode records
							// the word with time plus bonus, and campaign saves the screen's whole
							// score for the level.
							int winscore = GameLogic.calculateScoreOnWordFind(screen, currentRow);
							addToScore(winscore);
							if (gameMode.equals(GameMode.CAMPAIGN)) {
								CampaignGameTypeData campaignGameTypeData = (CampaignGameTypeData)gameData;
								Level level = campaignGameTypeData.getCurrentLevel();
								CampaigModeUtils.saveUserScore(getScore(), level);
							} else if (gameMode.equals(GameMode.INFINITE)) {
								InfiniteModeGameTypeData infiniteModeGameTypeData = (InfiniteModeGameTypeData)gameData;
								infiniteModeGameTypeData.checkAndStoreCurrentFoundWord(word, remainingTime + winscore);
							}
							addCongrats();
						}
					}, wordNumLetters * 0.2f);
				} else if (evalResult==1) {
					//not a word!
					while (currentCol > 0) {
						letters[currentRow][currentCol-1].remove();
						currentCol--;
					}
					AudioManager.instance.play(Assets.instance.sounds.notAWord);
					addLetterOnStage(String.valueOf(wordFirstLetter));
					showFoundLetters();
					// This runs after the row was cleared; the message still reads the rejected
					// letters because their actors stay referenced in letters.
					showNotAWordMessage();
					return;
				} else {
					//valid word but not the one searched, move to the next row
					keyboardOff = true;
					timeActor.pause();
					Timer.schedule(new Timer.Task() {
						public void run() {
							addToScore(timeActor.getRemainingTime());
							if (gameMode.equals(GameMode.TUTORIAL)) {
								// The tutorial keeps the timer paused and moves its own stage on,
								// then shows the stage-complete dialog half a second later.
								timeActor.pause();
								TutorialGameTypeData tdata = (TutorialGameTypeData)gameData;
								tdata.nextStage();
								Timer.schedule(new Timer.Task() {
									public void run() {
										GameScreenHelpers.showTutorialStageCompleted((TutorialGameTypeData)gameData, stage, skin, game, timeActor);
									}
								}, 0.5f);
							} else {
								timeActor.startResume();
							}
							currentCol=0;
							currentRow++;
							showShadowPlaceholders();
							addLetterOnStage(String.valueOf(wordFirstLetter));
							showFoundLetters();
							keyboardOff = false;
						}
					}, wordNumLetters * 0.2f);
				}
			} 
		} else {
			//lost!
			gameEnded = true;
			Timer.schedule(new Timer.Task() {
				public void run() {
					addSorry();
				}
			}, wordNumLetters * 0.2f);
		}
	}

	/**
	 * Joins the letters of the current row into a message. It slides in from the right, stays for
	 * 3 s, then slides off to the left. Its y is 337 + (4 - row) * 150, for example 937 for row 0.
	 */
	private void showNotAWordMessage() {
		StringBuffer theWord = new StringBuffer();
		for (int x = 0; x < wordNumLetters; x++) {
			theWord.append(letters[currentRow][x].getLetter());
		}
		Label notAWordLabel = new Label(theWord.toString() + " is not a valid word... ", skin, "regular");
		notAWordLabel.setPosition(970, 337 + ((4-currentRow) * 150));
		Interpolation letterEasing = Interpolation.swing;
		notAWordLabel.addAction(sequence(moveBy(-920, 0, 0.5f, letterEasing), delay(3), moveBy(-920, 0, 0.2f, letterEasing)));
		stage.addActor(notAWordLabel);
	}

	private void showFoundLetters() {
		for (int i = 0; i < foundLetters.length; i++) {
			// A char value of 0 marks a position with no hint, and rows past 4 are skipped.
			if (currentRow < 5 && foundLetters[i] > 0) {
			    LetterActor letterActor = new LetterActor(String.valueOf(foundLetters[i]), i, currentRow, true, wordNumLetters);
			    foundLetterActors.add(letterActor);
			    stage.addActor(letterActor);
			}
		}
	}
	
	/**
	 * Draws empty slot markers for each column of the current row; it does nothing past the last
	 * row.
	 */
	private void showShadowPlaceholders() {
		if (currentRow < 5) {
		    for (int i = 0; i < wordNumLetters; i++) {
			    ShadowLetterActor letterActor = new ShadowLetterActor(i, currentRow, wordNumLetters);
			    stage.addActor(letterActor);
		    }
		}
	}

	private void removeFoundLetters() {
	    for (LetterActor letterActor: foundLetterActors) {
			letterActor.remove();
		}
	    foundLetterActors.clear();
	}

	/**
	 * Called when the row timer expires. On rows 0 to 3 the row is given up with dots and the
	 * timer restarts for the next row; on the last row the word is lost. The tutorial shows its
	 * own dialog instead.
	 */
	public void timesUp() {
		if (gameMode.equals(GameMode.TUTORIAL)) {
			GameScreenHelpers.showWrongWordTutorialDialog((TutorialGameTypeData)gameData, stage, skin, game, timeActor);
		} else {
			if (this.currentRow < 4) {
				markLostRow();
				timeActor.startResume();
			} else {
			    addSorry();
			}
		}
	}

	/**
	 * Removes the hints and the typed letters back to column 1, then fills columns 1 to n-1 with
	 * "." actors. These are written straight into the grid, so no evaluation runs; play then moves
	 * to the next row with its first letter and the hints from before.
	 */
	private void markLostRow() {
		if (currentRow < 5) {
            removeFoundLetters();
			while (currentCol > 1) {
				letters[currentRow][currentCol-1].remove();
				currentCol--;
			}
			currentCol = 1;
			for (int i = 1; i < wordNumLetters; i++) {
				LetterActor letterActor = new LetterActor(".", currentCol, currentRow, false, wordNumLetters);
				letters[currentRow][currentCol] = letterActor;
				stage.addActor(letterActor);
				currentCol++;
			}
			currentCol=0;
			currentRow++;
			showShadowPlaceholders();
			addLetterOnStage(String.valueOf(wordFirstLetter));
			showFoundLetters();
		}
	}

	/**
	 * Ends the word as lost: hides the reset button, pauses the timer and reveals the word on a
	 * keyboard image that slides over the old one. The tutorial returns straight to the main menu.
	 */
	public void addSorry() {
		sorryWindowShown = true;
		resetButton.setVisible(false);
		AudioManager.instance.play(Assets.instance.sounds.click);
		timeActor.pause();
		AudioManager.instance.play(Assets.instance.sounds.lost);
		if (gameMode.equals(GameMode.TUTORIAL)) {
			game.goBackToMainMenu();
		} else {
			Interpolation sorryEasing = Interpolation.swing;  
			
			Image keyboard = new Image(Assets.instance.assetGame.keyboard);
			keyboard.setPosition(0, -357);
			keyboard.addAction(moveBy(0,  362, 0.5f, sorryEasing));
			keyboard.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
			stage.addActor(keyboard);
			
			Label wordWasLabel = new Label("The word was:", skin);
			wordWasLabel.setPosition(40, -170);
			wordWasLabel.addAction(sequence(moveBy(0,  362, 0.5f, sorryEasing)));
			wordWasLabel.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
			stage.addActor(wordWasLabel);
			
			Label wordLabel = new Label(word, skin);
			wordLabel.setColor(Color.YELLOW);
			wordLabel.setPosition(450, -170);
			wordLabel.addAction(sequence(moveBy(0,  362, 0.5f, sorryEasing)));
			wordLabel.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
			stage.addActor(wordLabel);
			
			if (gameMode.equals(GameMode.CAMPAIGN)) {
				Button okButton = new Button(skin, "ok");
				okButton.setPosition(280, -300);
				okButton.addListener(new InputListener() {
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						game.goBackToLevel();
						return true;
					}
				});
				okButton.addAction(sequence(moveBy(0,  362, 0.5f, sorryEasing)));
				okButton.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
				stage.addActor(okButton);
				
				Label sorryLabel = new Label("Sorry, you lost! ", skin);
				sorryLabel.setPosition(40, -110);
				sorryLabel.addAction(sequence(moveBy(0,  362, 0.5f, sorryEasing)));
				sorryLabel.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
				stage.addActor(sorryLabel);

				// Campaign lives are stored as "count,millis" under the language code plus "ll";
				// only the count is lowered and the millis part is written back unchanged, for
				// example "3,500" becomes "2,500".
				String levelLives = PreferenceUtils.getPreference(GameGeneralOptions.instance.language + "ll");
				String[] levelLivesArray = levelLives.split(",");
				long millis = Long.parseLong(levelLivesArray[1]);
				int lives = Integer.parseInt(levelLivesArray[0]);
				lives--;
				PreferenceUtils.savePreference(GameGeneralOptions.instance.language + "ll", String.valueOf(lives) + "," + String.valueOf(millis));
			} else if (gameMode.equals(GameMode.INFINITE)) {
				InfiniteModeGameTypeData infiniteModeGameTypeData = (InfiniteModeGameTypeData)gameData;
				// Infinite mode takes its life from the game data; the returned count picks
				// between "lost a life" and "GAME OVER" below.
				int livesLeft = infiniteModeGameTypeData.decrementLives();

				Button okButton = new Button(skin, "ok");
				okButton.setPosition(280, -300);
				okButton.addListener(new InputListener() {
					public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
						inifinteGameContinue();
						return true;
					}
				});
				okButton.addAction(sequence(moveBy(0,  362, 0.5f, sorryEasing)));
				okButton.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
				stage.addActor(okButton);
				
				Label sorryLabel = new Label(livesLeft > 0 ? "Sorry, you lost a life! " : "GAME OVER", skin, "default", livesLeft > 0 ? Color.WHITE : Color.YELLOW);
				if (livesLeft > 0) {
					sorryLabel.setPosition(40, -110);
				} else {
					sorryLabel.setPosition(200, -110);
				}
				sorryLabel.addAction(sequence(moveBy(0,  362, 0.5f, sorryEasing)));
				sorryLabel.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, sorryEasing)));
				stage.addActor(sorryLabel);
			}
		}
	}

	/**
	 * Handles the OK button after an infinite-mode loss. With lives left, it starts a fresh screen
	 * with the same game data, which picks a new word. With none left, the first press shows the
	 * final score dialog and a later press returns to the menu.
	 */
	public void inifinteGameContinue() {
		AudioManager.instance.play(Assets.instance.sounds.click);
		ScreenTransition transition = ScreenTransitionFade.init(0.75f);
		InfiniteModeGameTypeData infiniteModeGameTypeData = (InfiniteModeGameTypeData)gameData;
		if (infiniteModeGameTypeData.getLives() == 0) {
			if (infiniteModeFinalScoreWindowShown) {
				game.goBackToMainMenu();
			} else {
		        showInfiniteModeFinalScoreDialog();
			}
		} else {
			game.setScreen(new GameScreen(game, infiniteModeGameTypeData), transition);
		}
	}

	public void showInfiniteModeFinalScoreDialog() {
		infiniteModeFinalScoreWindowShown = true;
		GameScreenHelpers.showInfiniteGameOverDialog(stage, skin, game, (InfiniteModeGameTypeData)gameData);
	}
	
	/**
	 * Ends the word as won: freezes the timer and shows the congratulation actor for the row used.
	 * Campaign opens its level dialog, infinite offers an OK button that loads the next word on a
	 * new screen with the same data, and the tutorial shows its dialog after 4 s.
	 */
	private void addCongrats() {
		resetButton.setVisible(false);
		timeActor.freeze();
		stage.addActor(new CongratsWordActor(currentRow));
		AudioManager.instance.play(Assets.instance.sounds.win);
		if (gameMode.equals(GameMode.CAMPAIGN)) {
			GameScreenHelpers.showLevelCompleteDialog(stage, skin, game, getScore());
		} else if (gameMode.equals(GameMode.INFINITE)) {
			Interpolation congratsEasing = Interpolation.swing;  
			Image keyboard = new Image(Assets.instance.assetGame.keyboard);
			keyboard.setPosition(0, -357);
			keyboard.addAction(moveBy(0, 362, 0.5f, congratsEasing));
			keyboard.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, congratsEasing)));
			stage.addActor(keyboard);
			
			Button okButton = new Button(skin, "ok");
			okButton.setPosition(280, -300);
			okButton.addListener(new InputListener() {
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					ScreenTransition transition = ScreenTransitionFade.init(0.75f);
					AudioManager.instance.play(Assets.instance.sounds.click);
					game.setScreen(new GameScreen(game, gameData), transition);
					return true;
				}
			});
			okButton.addAction(sequence(moveBy(0,  362, 0.5f, congratsEasing)));
			okButton.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, congratsEasing)));
			stage.addActor(okButton);

			Label congratsLabel = new Label("Great! Next word..", skin);
			congratsLabel.setPosition(60, -160);
			congratsLabel.addAction(sequence(moveBy(0, 362, 0.5f, congratsEasing)));
			congratsLabel.addAction(sequence(delay(0.5f), moveBy(0,  -5, 0.5f, congratsEasing)));
			stage.addActor(congratsLabel);
		} else if (gameMode.equals(GameMode.TUTORIAL)) {
			Timer.schedule(new Timer.Task() {
				public void run() {
					GameScreenHelpers.showTutorialCompleteDialog(gameData, stage, skin, game);
				}
			}, 4f);
		}
	}
	
	private Table buildBackgroundLayer() {
		Table layer = new Table();
		Image imgBackground = new Image(Assets.instance.assetGame.background);
		layer.add(imgBackground);
		return layer;		
	}
	
	@Override
	public void render (float deltaTime) {
	    Gdx.gl.glClearColor(0, 0, 0, 1);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    stage.act(deltaTime);
	    stage.draw();
		// Set after the first frame, so later rebuilds of the stage do not add the slide-in
		// actions again.
		keyboardVisible = true;
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		// A new stage is created each time the screen is shown and becomes the input processor;
		// hide() disposes it.
		stage = new LorveTraStage(this, new StretchViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
		Gdx.input.setInputProcessor(stage);
		skin = Assets.instance.skin;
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
	
	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}
	
	public int getScore() {
		return score;
	}
	
	/**
	 * In infinite mode the game data gets the same amount, so the next screen's constructor starts
	 * from the updated total.
	 */
	public void addToScore(int amount) {
		this.score += amount;
		if (gameMode.equals(GameMode.INFINITE)) {
			InfiniteModeGameTypeData infiniteModeGameTypeData = (InfiniteModeGameTypeData)gameData;
			infiniteModeGameTypeData.addToScore(amount);
		}
	}
	
	public boolean gameEnded() {
		return gameEnded;
	}
	
	public LorveTra getGame() {
		return game;
	}

	public boolean isSorryWindowShown() {
		return sorryWindowShown;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public AbstractGameTypeData getGameData() {
		return gameData;
	}

	public Skin getSkin() {
		return skin;
	}

	public TimeActor getTimeActor() {
		return timeActor;
	}

	public Stage getStage() {
		return stage;
	}
}
