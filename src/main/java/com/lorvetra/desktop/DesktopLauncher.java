package com.lorvetra.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorvetra.LorveTra;

/**
 * Desktop start: a portrait window with the desktop stand-in of the platform's sharing hook.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("LorveTra");
		config.setWindowedMode(450, 800);
		// the screens lay out once, as on a phone
		config.setResizable(false);
		new Lwjgl3Application(new LorveTra(new DesktopFacebookShare()), config);
	}
}
