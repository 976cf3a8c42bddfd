/*
 * Starts IndexActivity with the launch intent the package manager gives for this package, and
 * waits until the tools label 专利工具 shows. It prints the server address and the screen text, then
 * checks for the home and personal-centre labels and that both static fields on BMapView are set
 * after start.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixlarix.newpatent.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher activity opens on the home page (README's start command runs this). */
public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsHomePage() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Activity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();
		waitFor(() -> texts(activity.getWindow().getDecorView()).contains("专利工具"));
		String screen = texts(activity.getWindow().getDecorView());
		System.out.println("Server: " + server.url() + "\nFirst screen: " + screen);
		assertTrue(screen, screen.contains("首页") && screen.contains("个人中心"));
		assertTrue(BMapView.dbHelper != null && BMapView.userShare != null);
	}
}
