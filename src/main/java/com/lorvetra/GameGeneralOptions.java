package com.lorvetra;

import com.lorvetra.utils.PreferenceUtils;

/**
 * Options of the game, kept in the game's preferences.
 */
public class GameGeneralOptions {
	public static final GameGeneralOptions	instance	= new GameGeneralOptions();

	// wordset language: "en" or "ro"
	public String							language;
	public boolean							music;
	public boolean							sound;
	public float							volMusic;
	public float							volSound;

	// singleton: prevent instantiation from other classes
	private GameGeneralOptions() {
	}

	/**
	 * Nothing stored yet gives the defaults.
	 */
	public void load() {
		language = read("language", "en");
		music = Boolean.parseBoolean(read("music", "true"));
		sound = Boolean.parseBoolean(read("sound", "true"));
		volMusic = Float.parseFloat(read("volMusic", "0.5"));
		volSound = Float.parseFloat(read("volSound", "0.5"));
	}

	public void save() {
		PreferenceUtils.savePreference("language", language);
		PreferenceUtils.savePreference("music", String.valueOf(music));
		PreferenceUtils.savePreference("sound", String.valueOf(sound));
		PreferenceUtils.savePreference("volMusic", String.valueOf(volMusic));
		PreferenceUtils.savePreference("volSound", String.valueOf(volSound));
	}

	private String read(String key, String defaultValue) {
		String value = PreferenceUtils.getPreference(key);
		return "".equals(value) ? defaultValue : value;
	}
}
