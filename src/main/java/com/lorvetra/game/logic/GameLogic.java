/*
 * Grades one guessed row against the target word, turns the result into per-letter states and
 * points on the GameScreen, and gives the row bonus for solving the word. evaluateWord reads the
 * row from the LetterActor grid. In tutorial mode it first rejects any guess other than the
 * stage's scripted word. It then checks the guess against the words file through validate and
 * grades the letters in two passes. All methods are static and keep no state between calls.
 */
package com.lorvetra.game.logic;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;
import com.lorvetra.game.actor.gamescreen.LetterActor;
import com.lorvetra.game.asset.GameScreenHelpers;
import com.lorvetra.game.model.GameMode;
import com.lorvetra.game.model.TutorialGameTypeData;
import com.lorvetra.screen.GameScreen;
import com.lorvetra.utils.Constants;
import com.lorvetra.utils.ExceptionUtils;
import com.lorvetra.utils.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class GameLogic {

	/**
	 * Returns 1 when the guess is rejected (a wrong tutorial word or a word not in the file), 2
	 * when it equals the target, otherwise 0. The row must hold at least levelNumChars actors, and
	 * foundLetters is written in place at each exactly matched index.
	 */
	public static int evaluateWord(int levelNumChars,
			LetterActor[][] letters, int currentRow, FileHandle wordsFile,
			String word, char[] foundLetters, GameScreen gameScreen) {
		// Counts, per letter, the copies already marked, so a repeated letter in the guess is not
		// credited more often than it occurs in the target.
		HashMap<String, Integer> evaluated = new HashMap<String, Integer>();
		StringBuffer theWord = new StringBuffer();
		for (int i = 0; i < levelNumChars; i++) {
			LetterActor letterActor = letters[currentRow][i];
			theWord.append(letterActor.getLetter());
		}
		String theWordS = theWord.toString();

		// if tutorial mode
		if (gameScreen.getGameMode().equals(GameMode.TUTORIAL)) {
			final TutorialGameTypeData gameData = (TutorialGameTypeData) gameScreen
					.getGameData();
			// The return comes before the dictionary check, so a real word that is off the script
			// is still rejected; the timer stays paused while the half-second-delayed dialog is
			// pending.
			if (gameData.notValidWordForCurrentStage(theWordS)) {
				gameScreen.getTimeActor().pause();
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						GameScreenHelpers.showWrongWordTutorialDialog(gameData,
								gameScreen.getStage(), gameScreen.getSkin(),
								gameScreen.getGame(), gameScreen.getTimeActor());
					}
				}, 0.5f);

				return 1;
			}
		}

		if (validate(theWordS, wordsFile)) {
			// Codes per index: 1 means on position, 2 means in the word, 0 means neither. The
			// exact pass must run first so that in-word marks only use the copies left after exact
			// matches.
			int[] analisysOutcome = new int[levelNumChars];

			// first pass to check characters in position state
			for (int i = 0; i < levelNumChars; i++) {
				LetterActor letterActor = letters[currentRow][i];
				String letter = letterActor.getLetter();
				if (word.contains(letter)) {
					char c = letter.toCharArray()[0];
					if ((word.charAt(i) == c)) {
						foundLetters[i] = c;

						Integer evaluates = evaluated.get(letter);
						evaluated.put(letter,
								evaluates == null ? 1 : evaluates + 1);

						analisysOutcome[i] = 1;
					}
				}
			}

			// second pass to check characters in the word
			for (int i = 0; i < levelNumChars; i++) {
				LetterActor letterActor = letters[currentRow][i];
				String letter = letterActor.getLetter();
				if (word.contains(letter)) {
					char c = letter.toCharArray()[0];

					if (!(word.charAt(i) == c)) {

						Integer evaluatedTimes = evaluated.get(letter);
						boolean shouldSetInTheWordState = true;
						// Example, with target CANDLE and guess CANNON: the first pass marks C, A
						// and the N at index 2, so N's count is 1. At indexes 3 and 5, N occurs
						// once in the target and 1 >= 1, so both stay unmarked.
						if ((evaluatedTimes != null)
								&& (evaluatedTimes > 0)
								&& (evaluatedTimes >= noOfApperanceInWord(
										c, word))) {
							shouldSetInTheWordState = false;
						}
						if (shouldSetInTheWordState) {
							Integer evaluates = evaluated.get(letter);
							evaluated.put(letter,
									evaluates == null ? 1 : evaluates + 1);
							analisysOutcome[i] = 2;
						}
					}
				}
			}

			// prepare states based on analysis
			for (int i = 0; i < analisysOutcome.length; i++) {
				LetterActor letterActor = letters[currentRow][i];
				if (analisysOutcome[i] == 1) {
					letterActor.prepareState(
							LetterActor.LetterState.ON_POSITION_ON_GOING, i);
					gameScreen.addToScore(Constants.SCORE_LETTER_ON_POSITION);
				} else if (analisysOutcome[i] == 2) {
					letterActor.prepareState(
							LetterActor.LetterState.IN_THE_WORD_ON_GOING, i);
					gameScreen.addToScore(Constants.SCORE_LETTER_IN_WORD);
				} else {
					letterActor.prepareState(
							LetterActor.LetterState.PROCESSED_ON_GOING, i);
				}
			}
			// Points were already added letter by letter above; the return code only tells the
			// caller whether this row solved the word.
			return theWordS.equals(word) ? 2 : 0;
		} else {
			return 1;
		}
	}

	public static int calculateScoreOnWordFind(GameScreen gameScreen,
			int currentRow) {
		// Row 0 has its own constant and later rows scale down: row 2 gives 3 * SCORE_ROWS, and
		// row 5 gives 0.
		return currentRow == 0 ? Constants.SCORE_FIRST_ROW : (5 - currentRow) * Constants.SCORE_ROWS;
	}

	private static int noOfApperanceInWord(char letter, String word) {
		char[] letters = word.toCharArray();
		int times = 0;
		for (int i = 0; i < letters.length; i++) {
			if (letter == letters[i]) {
				times++;
			}
		}
		return times;
	}

	/**
	 * Scans the file on every call with an exact, case-sensitive match against each decoded line.
	 * A read error is reported and counts as not found.
	 */
	private static boolean validate(String typedWord, FileHandle wordsFile) {
		try (BufferedReader reader = new BufferedReader(wordsFile.reader())) {
			// the first line is skipped
			String line = reader.readLine();
			while (line != null) {
				line = reader.readLine();
				if ((line != null)
						&& (PreferenceUtils.decode(line).equals(typedWord))) {
					return true;
				}
			}

		} catch (IOException e) {
			ExceptionUtils.sendException(
					"IOException while reading wordsFile: " + wordsFile
							+ " for word: " + typedWord, e);
		}
		return false;
	}
}
