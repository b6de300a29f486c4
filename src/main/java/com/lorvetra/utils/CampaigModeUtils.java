/*
 * Tracks campaign progress as one score per finished level, kept as a comma-separated list under a
 * language-specific preference key. getUserScores parses that list, and the two level checks
 * compare a level number with the list's length. saveUserScore either rewrites an entry or extends
 * the list, then clears the cache.
 */
package com.lorvetra.utils;

import com.lorvetra.GameGeneralOptions;
import com.lorvetra.game.model.Level;

public class CampaigModeUtils {

	public static int[] userScoresCache = null;
	
	public static int currentPlayedLevel;
	
	public static boolean isCurrentLevel(int level) {
		// With scores stored for levels 1 to 3, the list has length 3, so level 4 is current and
		// any level from 5 upward is forbidden.
		return getUserScores().length+1 == level;
	}
	
	public static boolean isLevelForbidden(int level) {
		return getUserScores().length+1<level;
	}
	
	public static int[] getUserScores() {
		
		if (userScoresCache==null) {
			String sScore = PreferenceUtils.getPreference(GameGeneralOptions.instance.language + "sc");
			if ("".equals(sScore)) {
				return new int[0];
			} else {
				String[] sScores = sScore.split(",");
				int[] scores = new int[sScores.length];
				for (int i=0; i< sScores.length; i++) {
					scores[i] = Integer.parseInt(sScores[i]);
				}
				return scores;
			}
		} else {
			return userScoresCache;
		}
	}
	
	public static void saveUserScore(int score, Level level) {
		// Shadows the static field, which this method leaves unchanged.
		int currentPlayedLevel = level.getLevelNumber();
		String sScore = PreferenceUtils.getPreference(GameGeneralOptions.instance.language + "sc");
		String[] scores = sScore.split(",");
		if (currentPlayedLevel-1<scores.length) {
			scores[currentPlayedLevel-1]=String.valueOf(score);
			sScore="";
			for(int i=0; i<scores.length; i++) {
				sScore+= scores[i] + ",";
			}
			if (sScore.endsWith(",")) {
				sScore = sScore.substring(0, sScore.length()-1);
			}
		} else {
			if (sScore.length()>0)
				sScore+=",";
			sScore += score;
		}
		PreferenceUtils.savePreference(GameGeneralOptions.instance.language + "sc", sScore);
		userScoresCache = null;
	}
}
