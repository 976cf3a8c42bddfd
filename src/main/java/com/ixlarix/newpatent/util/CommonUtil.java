package com.ixlarix.newpatent.util;

/**
 * 公共工具类
 */
public class CommonUtil {

	/** 上一次有效点击的时间 */
	private static long lastClickTime;

	/**
	 * True when this tap comes less than 800 ms after the last accepted one, so a second tap does
	 * not start the same action twice. Only an accepted tap updates the time.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A zero or negative gap, as after a clock change, counts as a new tap; a gap of 850 ms
		// returns false.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
