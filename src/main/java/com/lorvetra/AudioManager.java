package com.lorvetra;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sounds and music as the options allow.
 */
public class AudioManager {
	public static final AudioManager	instance	= new AudioManager();

	private Music						playingMusic;

	// singleton: prevent instantiation from other classes
	private AudioManager() {
	}

	public void play(Sound sound) {
		if (GameGeneralOptions.instance.sound) sound.play(GameGeneralOptions.instance.volSound);
	}

	/**
	 * Stops the music that plays and loops the new one.
	 */
	public void play(Music music) {
		if (playingMusic != null) playingMusic.stop();
		playingMusic = music;
		music.setLooping(true);
		onSettingsUpdated();
	}

	public void onSettingsUpdated() {
		if (playingMusic == null) return;
		playingMusic.setVolume(GameGeneralOptions.instance.volMusic);
		if (!GameGeneralOptions.instance.music) {
			playingMusic.pause();
		} else if (!playingMusic.isPlaying()) {
			playingMusic.play();
		}
	}
}
