/*
 * Checks that both word sets, "en" and "ro", are consistent: each level named in a language's
 * levels file has non-empty pick lists for difficulties 1 to 3, and each decoded pick matches the
 * level's first letter and length and appears in that level's decoded words file.
 */
package com.lorvetra;

import static org.junit.Assert.*;

import com.lorvetra.utils.PreferenceUtils;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Every level of both wordsets picks a word that its words file accepts.
 */
public class WordListsTest {

	/**
	 * Reads a classpath resource into its lines; the path is the assertion message, so a missing
	 * file names itself.
	 */
	static List<String> lines(String path) throws Exception {
		InputStream in = WordListsTest.class.getResourceAsStream("/" + path);
		assertNotNull(path, in);
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) lines.add(line);
		return lines;
	}

	@Test
	public void everyLevelPicksAWordItsWordsFileAccepts() throws Exception {
		for (String language : new String[] { "en", "ro" }) {
			for (String level : lines("levels/" + language + ".lvl")) {
				List<String> words = new ArrayList<String>();
				List<String> lines = lines("words/" + language + "/" + level + ".txt");
				// the first line is a header
				for (String line : lines.subList(1, lines.size())) words.add(PreferenceUtils.decode(line));
				for (int difficulty = 1; difficulty <= 3; difficulty++) {
					List<String> picks = lines("wordpick/" + language + "/" + level + difficulty + ".txt");
					assertFalse(picks.isEmpty());
					for (String pick : picks) {
						String word = PreferenceUtils.decode(pick);
						// The level name's second character is the regex repeat count, so level
						// "C5" demands five capitals starting with C; lengths above nine can't be
						// expressed.
						assertTrue(language + " " + word, word.matches("[A-Z]{" + level.charAt(1) + "}") && word.charAt(0) == level.charAt(0));
						assertTrue(language + " " + word, words.contains(word));
					}
				}
			}
		}
	}
}
