package com.ixlarix.newpatent.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that have been opened, in the order they were opened.
 */
public class ActivityUtil {

	/**
	 * Only adding is offered, so an added activity stays referenced for as long as the class is
	 * loaded.
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
