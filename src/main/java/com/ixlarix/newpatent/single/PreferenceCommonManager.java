/*
 * Static helpers that open a named, app-private SharedPreferences file and write or read one typed
 * value per call. Each method fetches the file again by name, so callers need no instance and no
 * call order. A read of a key that was never written returns the default the caller passes in.
 */
package com.ixlarix.newpatent.single;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获取SharedPreferences工具类
 */
public class PreferenceCommonManager {

	/**
	 * SharedPreference值类型
	 */
	public static enum SharedPreferenceKeyType {
		/**
		 * Lists the five value types the save and get helpers cover; no method here takes it as a
		 * parameter.
		 */
		STRING, INT, BOOLEAN, FLOAT, LONG
	}

	/**
	 * 根据参数获取SharedPreferences
	 */
	public static SharedPreferences getPreferenceByName(Context context,
			String name) {
		// MODE_PRIVATE limits the file to this app. The same name always yields the same store, so
		// writes made through any helper are visible to later reads through any other.
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		return preferences;
	}

	/**
	 * 创建Int SharePreference并存入值
	 */
	public static void saveIntPreferencesByName(Context context, String name,
			String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// commit writes synchronously and blocks until the value is stored. Its boolean result is
		// not passed back to the caller.
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * 创建string的SharePreference并存入值
	 */
	public static void saveStringPreferencesByName(Context context,
			String name, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// Passing a null value to putString removes the key, so a later getStringPreferencesByName
		// returns the default.
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 创建Long SharePreference并存入值
	 */
	public static void saveLongPreferencesByName(Context context, String name,
			String key, long value) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		preferences.edit().putLong(key, value).commit();
	}

	/**
	 * 创建Float SharePreference并存入值
	 */
	public static void saveFloatPreferencesByName(Context context, String name,
			String key, float value) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		preferences.edit().putFloat(key, value).commit();
	}

	/**
	 * 创建Boolean SharePreference并存入值
	 */
	public static void saveBooleanPreferencesByName(Context context,
			String name, String key, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		preferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 根据名称获取int类型SharePreferences的值
	 */
	public static int getIntPreferencesByName(Context context, String name,
			String key, int defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// If the key holds a value of another type, getInt throws ClassCastException. For example,
		// this happens when the key was saved through saveStringPreferencesByName.
		int value = preferences.getInt(key, defaultValue);
		return value;
	}

	/**
	 * 根据名称获取string类型SharePreferences的值
	 */
	public static String getStringPreferencesByName(Context context,
			String name, String key, String defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// defaultValue may be null, in which case a missing key yields null.
		String value = preferences.getString(key, defaultValue);
		return value;
	}

	/**
	 * 根据名称获取long类型SharePreferences的值
	 */
	public static long getLongPreferencesByName(Context context, String name,
			String key, long defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		long value = preferences.getLong(key, defaultValue);
		return value;
	}

	/**
	 * 根据名称获取float类型SharePreferences的值
	 */
	public static float getFloatPreferencesByName(Context context, String name,
			String key, float defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		float value = preferences.getFloat(key, defaultValue);
		return value;
	}

	/**
	 * 根据名称获取boolean类型SharePreferences的值
	 */
	public static boolean getBooleanPreferencesByName(Context context,
			String name, String key, boolean defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		// The same type-mismatch rule as the int reader applies to boolean values.
		boolean value = preferences.getBoolean(key, defaultValue);
		return value;
	}

}
