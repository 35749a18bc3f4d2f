/*
 * Process-wide singleton that maps each setting to a typed get or put on one EPreferences key, so
 * every screen reads the same stored values. Init must run before getInstance, which otherwise
 * returns null. Unset keys read as colour 0, empty strings and false.
 */
package com.norvenia.spycamerarecording;

import android.content.Context;

/**
 * Process-wide settings of the app, stored through EPreferences under its keys.
 */
public class ConfigurationManager {
	private static ConfigurationManager instance;
	private final EPreferences pref;

	private ConfigurationManager(Context context) {
		pref = EPreferences.getInstance(context);
	}

	/**
	 * Only the first call builds the instance. It keeps the application context so no activity is
	 * held. Later calls with other contexts change nothing.
	 */
	public static void Init(Context context) {
		if (instance == null) {
			instance = new ConfigurationManager(context.getApplicationContext());
		}
	}

	public static ConfigurationManager getInstance() {
		return instance;
	}

	public int getStyleColor() {
		return pref.getInt(EPreferences.PREF_KEY_SYTLE, 0);
	}

	public void setStyleColor(int color) {
		pref.putInt(EPreferences.PREF_KEY_SYTLE, color);
	}

	/**
	 * An unset password reads as "", which the lock screen never accepts because it rejects empty
	 * input.
	 */
	public String getPassword() {
		return pref.getString(EPreferences.PASSWORD_KEY, "");
	}

	public void setPassword(String password) {
		pref.putString(EPreferences.PASSWORD_KEY, password);
	}

	public boolean isPasswordEnable() {
		return pref.getBoolean(EPreferences.PASSWORD_ENABLE, false);
	}

	public void setPasswordEnable(boolean enable) {
		pref.putBoolean(EPreferences.PASSWORD_ENABLE, enable);
	}

	public String getSecurityQuestion() {
		return pref.getString(EPreferences.SECURITY_QUESTION_KEY, "");
	}

	public void setSecurityQuestion(String question) {
		pref.putString(EPreferences.SECURITY_QUESTION_KEY, question);
	}

	public String getSecurityQuestionAnswer() {
		return pref.getString(EPreferences.SECURITY_QUESTION_ANSWER_KEY, "");
	}

	public void setSecurityQuestionAnswer(String answer) {
		pref.putString(EPreferences.SECURITY_QUESTION_ANSWER_KEY, answer);
	}

	public boolean isLockShow() {
		return pref.getBoolean(EPreferences.LOCK_VISIBLE_KEY, false);
	}

	public void setLockVisible(boolean visible) {
		pref.putBoolean(EPreferences.LOCK_VISIBLE_KEY, visible);
	}
}
