/*
 * Wraps android.util.Log at five levels, writing only while DEBUG is true and replacing a null
 * message with the text "null".
 */
package com.ixlarix.newpatent.util;

import android.util.Log;

/**
 * 
 * 日志类
 */
public class NavLog {

	/**
	 * Off by default; as a mutable static, setting it anywhere turns logging on for all callers.
	 */
	public static boolean DEBUG = false;

	public static void e(String logtag, String msg) {
		if (DEBUG) {
			if (msg == null) {
				msg = "null";
			}
			Log.e(logtag, msg);
		}
	}

	public static void i(String logtag, String msg) {
		if (DEBUG) {
			if (msg == null) {
				msg = "null";
			}
			Log.i(logtag, msg);
		}
	}

	public static void w(String logtag, String msg) {
		if (DEBUG) {
			if (msg == null) {
				msg = "null";
			}
			Log.w(logtag, msg);
		}
	}

	public static void v(String logtag, String msg) {
		if (DEBUG) {
			if (msg == null) {
				msg = "null";
			}
			Log.v(logtag, msg);
		}
	}

	public static void d(String logtag, String msg) {
		if (DEBUG) {
			if (msg == null) {
				msg = "null";
			}
			Log.d(logtag, msg);
		}
	}

}
