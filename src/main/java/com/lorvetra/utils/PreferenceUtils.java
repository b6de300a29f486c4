/*
 * Reads and writes string values in one libGDX preferences file, scrambling each value on save and
 * unscrambling it on read. Every save flushes at once, so each call writes to storage.
 */
package com.lorvetra.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

public class PreferenceUtils {

	public static final String FACEBOOK_SHARES = "FACEBOOK_SHARES";

	public static String getPreference(String key) {
		// Every value shares the "lorvetra" preference file.
		Preferences prefs = Gdx.app.getPreferences("lorvetra");
		// Preferences.getString yields an empty string for a missing key, which decode maps
		// straight back to empty.
		String sPref = prefs.getString(key);
		return decode(sPref);
	}
	
	/**
	 * Times the facebook button was pressed; 0 when nothing is stored.
	 */
	public static int getFacebookShares() {
		String shares = getPreference(FACEBOOK_SHARES);
		return "".equals(shares) ? 0 : Integer.parseInt(shares);
	}

	public static void savePreference(String key, String value) {
		Preferences prefs = Gdx.app.getPreferences("lorvetra");
		prefs.putString(key, encode(value));
		prefs.flush();
	}
	
	// Base64 over a Caesar shift by 3
	public static String decode(String encoded) {
		if (encoded!="") {
			String base64decoded = Base64Coder.decodeString(encoded);
			StringBuffer decoded= new StringBuffer();
			for (int i=0; i<base64decoded.length(); i++) {
				// Reverses the +3 shift from encode, one character at a time.
				decoded.append((char)(base64decoded.charAt(i)-3));
			}
			return decoded.toString();
		} else {
			return "";
		}
	}
	
	public static String encode(String decoded) {
		StringBuffer encoded= new StringBuffer();
		for (int i=0; i<decoded.length(); i++) {
			// For example, "ab" becomes "de", which Base64 then turns into "ZGU=".
			encoded.append((char)(decoded.charAt(i)+3));
		}
		String base64encoded = Base64Coder.encodeString(encoded.toString());
		return base64encoded;
	}
}
