/*
 * Game entry class: create raises the log level to debug, opens the loading screen and then
 * installs a default uncaught exception handler. That handler prints the message, turns the full
 * stack trace into a string, reports it through ExceptionUtils and exits the app. The two
 * navigation methods each build a fresh screen and switch to it with a 0.75 second fade. Purchase
 * requests are forwarded to the FacebookShare object supplied to the constructor.
 */
package com.lorvetra;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.lorvetra.integrations.FacebookShare;
import com.lorvetra.screen.DirectedGame;
import com.lorvetra.screen.LevelsScreen;
import com.lorvetra.screen.LoadingScreen;
import com.lorvetra.screen.MainMenuScreen;
import com.lorvetra.screens.transition.ScreenTransition;
import com.lorvetra.screens.transition.ScreenTransitionFade;
import com.lorvetra.utils.ExceptionUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LorveTra extends DirectedGame {
	FacebookShare	facebookShare;

	public LorveTra(FacebookShare facebookShare) {
		this.facebookShare = facebookShare;
	}

	@Override
	public void create() {
		// set logging level to debug
		Gdx.app.setLogLevel(Application.LOG_DEBUG);

		// start game at loading screen
		LoadingScreen loadingScreen = new LoadingScreen(this);
		// The handler is installed after this call, so a failure thrown while building the loading
		// screen is not sent through it.
		setScreen(loadingScreen);

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, final Throwable ex) {
				System.err.println("Critical Failure " + ex.getLocalizedMessage());
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				// The stack trace is written into a StringWriter so the whole trace can travel
				// inside the report text.
				ExceptionUtils.sendException("Critical Exception caught \n" + sw.toString(), ex);
				Gdx.app.exit();
			}
		});
	}// create

	public void goBackToLevel() {
		// A new LevelsScreen is built on every call rather than reused, so the level list reflects
		// current state.
		ScreenTransition t = ScreenTransitionFade.init(0.75f);
		setScreen(new LevelsScreen(this), t);
	}

	public void goBackToMainMenu() {
		ScreenTransition t = ScreenTransitionFade.init(0.75f);
		setScreen(new MainMenuScreen(this), t);
	}

	public FacebookShare getFacebookShare() {
		return facebookShare;
	}

	/**
	 * Delegates without a null check, so the constructor must receive a non-null FacebookShare.
	 */
	public void showInAppProduct(String productId) {
		facebookShare.showInAppProduct(productId);
	}

}
