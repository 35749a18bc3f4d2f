package com.norvenia.spycamerarecording;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton over one private SharedPreferences file named PREF_NAME.
 */
public class EPreferences {
	private SharedPreferences m_csPref;

	public static final String PREF_NAME = "escrow_pref";
	public static final int MODE_PRIVATE = Context.MODE_PRIVATE;

	// Keys for storing the values in EPreferences file
	public static final String PASSWORD_KEY = "password_key";
	public static final String PASSWORD_SET = "password_set";
	public static final String PASSWORD_ENABLE = "password_enable";
	/**
	 * These key strings are what is stored on disk. Changing any of them, including their
	 * spelling, loses values that were already saved.
	 */
	public static final String SECURITY_QUESTION_KEY = "sequrity_question_key";
	public static final String SECURITY_QUESTION_ANSWER_KEY = "sequrity_question_answer_key";
	public static final String RECOVERY_MAIL_KEY = "recovery_mail_key";
	public static final String LOCK_VISIBLE_KEY="lock_visible";
	public static final String PREF_KEY_SYTLE = "pref_key_style";

	private static EPreferences pref = null;

	/**
	 * Get the object of EPreferences class
	 * 
	 * @param context
	 * @return
	 */

	public static EPreferences getInstance(Context context) {
		if (pref == null) {
			pref = new EPreferences(context, PREF_NAME, Context.MODE_PRIVATE);
		}
		return pref;
	}

	/**
	 * Get the object of EPreferences class
	 * 
	 * @param activity
	 * @return
	 */

	public static EPreferences getInstance(Activity activity) {
		if (pref == null) {
			pref = new EPreferences(activity, PREF_NAME, Context.MODE_PRIVATE);
		}
		return pref;
	}

	/**
	 * Constructor of EPreferences class.
	 * 
	 * @param activity
	 * @param pref_name
	 * @param mode
	 */
	private EPreferences(Activity activity, String pref_name, int mode) {
		m_csPref = activity.getSharedPreferences(pref_name, mode);
	}

	/**
	 * Constructor of EPreferences class.
	 * 
	 * @param context
	 * @param pref_name
	 * @param mode
	 */
	private EPreferences(Context context, String pref_name, int mode) {
		m_csPref = context.getSharedPreferences(pref_name, mode);
	}

	/**
	 * clear all preferences
	 */
	public void clear() {
		// commit writes synchronously and blocks the calling thread until the file is written.
		m_csPref.edit().clear().commit();
	}

	/**
	 * get boolean value from preferences
	 * 
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return m_csPref.getBoolean(key, defaultValue);
	}

	/**
	 * get float value from preferences
	 * 
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public float getFloat(String key, Float defaultValue) {
		return m_csPref.getFloat(key, defaultValue);
	}

	/**
	 * get integer value from preferences
	 * 
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public int getInt(String key, int defaultValue) {
		return m_csPref.getInt(key, defaultValue);
	}

	/**
	 * get long value from preferences
	 * 
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public long getLong(String key, long defaultValue) {
		return m_csPref.getLong(key, defaultValue);
	}

	/**
	 * get string value from preferences
	 * 
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public String getString(String key, String defaultValue) {
		return m_csPref.getString(key, defaultValue);
	}

	/**
	 * put boolean value in preferences
	 * 
	 * @param key
	 * @param value
	 * @return 0
	 */
	public int putBoolean(String key, boolean value) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putBoolean(key, value);
		edit.commit();
		return 0;
	}

	/**
	 * put float value in preferences
	 * 
	 * @param key
	 * @param value
	 * @return 0
	 */
	public int putFloat(String key, Float value) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putFloat(key, value);
		edit.commit();
		return 0;
	}

	/**
	 * put integer value in preferences
	 * 
	 * @param key
	 * @param value
	 * @return 0
	 */
	public int putInt(String key, int value) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putInt(key, value);
		edit.commit();
		return 0;
	}

	/**
	 * put long value in preferences
	 * 
	 * @param key
	 * @param value
	 * @return 0
	 */
	public int putLong(String key, long value) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putLong(key, value);
		edit.commit();
		return 0;
	}

	/**
	 * put string value in preferences
	 * 
	 * @param key
	 * @param value
	 * @return 0
	 */
	public int putString(String key, String value) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putString(key, value);
		edit.commit();
		return 0;
	}
}
