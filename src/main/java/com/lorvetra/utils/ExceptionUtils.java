package com.lorvetra.utils;

import com.badlogic.gdx.Gdx;

public class ExceptionUtils {

	/**
	 * Reports the message and the trace through the application's error log.
	 */
	public static void sendException(String message, Throwable throwable) {
		Gdx.app.error(ExceptionUtils.class.getName(), message, throwable);
	}
}
