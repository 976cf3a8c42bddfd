/*
 * Shared base for the Robolectric UI tests. Before each test it points NavSingleton at one test
 * server and resets login state. It also offers helpers to open activities, wait for background
 * results, and read a view tree's text back as one string.
 */
package com.ixlarix.newpatent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarix.newpatent.single.NavSingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.PatentServer;

/** Starts the stand-in server once, points the app's server setting at it, and helps drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server serves every test in the JVM, and data one test registers stays
	 * visible to later ones.
	 */
	protected static PatentServer server;

	@Before
	public void pointAtServer() {
		// Started lazily by the first test; later tests reuse the same instance and URL.
		if (server == null) {
			server = PatentServer.start(0);
		}
		NavSingleton.setServerurl(server.url());
		// Each test starts logged out with no user, whatever the previous test left behind.
		NavSingleton.setLogin(false);
		NavSingleton.setUser(null);
	}

	/** Runs the main looper until the condition holds (at most 15 s), as the app's threads report back. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is checked only after the condition, so a condition true on the last idle
		// still passes. Each miss sleeps 30 ms to give other threads time to post their results.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(30);
		}
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume, so its views are laid out
		// when returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The text of every TextView under the view, in order. */
	protected static String texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out.toString();
	}

	/**
	 * Walks depth first in child order and skips a non-visible view along with all its children.
	 * Empty TextViews add nothing, while Buttons and EditTexts count because they extend TextView.
	 */
	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
