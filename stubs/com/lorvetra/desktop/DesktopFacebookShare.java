/*
 * Stand-in for the phone platform's Facebook sharing and in-app store, which can't be had on the
 * desktop. It logs each call and shares nothing; its store answers unpaid: nothing is ever bought.
 */
package com.lorvetra.desktop;

import com.badlogic.gdx.Gdx;
import com.lorvetra.integrations.FacebookShare;

public class DesktopFacebookShare implements FacebookShare {

	private static final String TAG = DesktopFacebookShare.class.getName();

	@Override
	public void shareScore() {
		Gdx.app.log(TAG, "shareScore: no sharing on the desktop");
	}

	@Override
	public void shareHighScore() {
		Gdx.app.log(TAG, "shareHighScore: no sharing on the desktop");
	}

	@Override
	public void shareImageOnFacebook() {
		Gdx.app.log(TAG, "shareImageOnFacebook: no sharing on the desktop");
	}

	@Override
	public void showInAppProduct(String productId) {
		Gdx.app.log(TAG, "showInAppProduct " + productId + ": no store on the desktop, not bought");
	}
}
