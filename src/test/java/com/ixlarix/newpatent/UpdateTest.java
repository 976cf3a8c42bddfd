/*
 * Tests the update path. At start the home page checks the server's version and, when it is newer,
 * offers it in a dialog whose positive button starts a download under a progress dialog. Before
 * each test, debug logging is turned on so logs can be asserted, and the Robolectric property for
 * binding real services is set. `restore` clears both and puts the server version back to 1.0 so
 * later tests see no offer. `bind` creates VersionUpdateService with a `fileUrl` extra and returns
 * what its `onBind` gives.
 */
package com.ixlarix.newpatent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.service.IVersionUpdateService;
import com.ixlarix.newpatent.service.VersionUpdateService;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.update.DownloadTool;
import com.ixlarix.newpatent.util.NavLog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The update check at the start, the offer, the download through the bound service, the signature check. */
public class UpdateTest extends AppTestBase {

	@Before
	public void logAndBind() {
		NavLog.DEBUG = true;
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void restore() {
		NavLog.DEBUG = false;
		System.clearProperty("robolectric.bindRealServices");
		server.setVersion("1.0");
	}

	@Test
	public void newerVersionIsDownloadedButNotInstalled() throws Exception {
		server.setVersion("1.1");
		// The apk is written to the download folder under external storage, so the storage
		// directory must exist first.
		Environment.getExternalStorageDirectory().mkdirs();
		IndexActivity activity = open(IndexActivity.class, intent(IndexActivity.class));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("1.1"));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress != offer && progress.isShowing());
		waitFor(() -> !progress.isShowing());
		File apk = new File(Environment.getExternalStorageDirectory(), "download/sanitation.apk");
		// The saved file is a zip whose `version.txt` holds the offered version, which shows the
		// whole body was written.
		try (ZipFile zip = new ZipFile(apk)) {
			assertEquals("1.1", new Scanner(zip.getInputStream(zip.getEntry("version.txt"))).next());
		}
		// The first DownloadControl log is the signature mismatch, and no install activity is
		// started.
		assertEquals("安装包签名与当前应用不一致", ShadowLog.getLogsForTag("DownloadControl").get(0).msg);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void nothingOfferedForSameVersionOrNoServer() throws Exception {
		// Clearing the stored version means its return marks the end of the check; with version
		// 1.0 no dialog is offered.
		NavSingleton.setVersionDto(null);
		open(IndexActivity.class, intent(IndexActivity.class));
		waitFor(() -> NavSingleton.getVersionDto() != null);
		// An empty server address makes the check log under UpdateHttpHandler; the sleep and idle
		// let any late callback run before the test asserts that the version is still 1.0 and no
		// dialog appeared.
		NavSingleton.setServerurl("");
		open(IndexActivity.class, intent(IndexActivity.class));
		waitFor(() -> !ShadowLog.getLogsForTag("UpdateHttpHandler").isEmpty());
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();
		assertEquals("1.0", NavSingleton.getVersionDto().getVersion());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelBeforeTheServiceConnects() {
		// Stops right after starting, before the main looper has run the service connection; the
		// test passes if idling afterwards raises nothing.
		DownloadTool tool = new DownloadTool(RuntimeEnvironment.getApplication(), null, null, server.url() + "/files/newpatent.apk");
		tool.startDownload();
		tool.stopDownload();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void downloadWithoutContentLengthCompletes() throws Exception {
		HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		chunked.createContext("/", ex -> {
			// A length of 0 in `sendResponseHeaders` makes the server use chunked transfer, so the
			// response has no Content-Length; the body is 100 zero bytes.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(new byte[100]);
			ex.close();
		});
		chunked.start();
		try {
			IVersionUpdateService service = bind("http://127.0.0.1:" + chunked.getAddress().getPort() + "/newpatent.apk");
			waitFor(service::hasDownload);
			assertEquals(100, service.getDownloadFile().length());
		} finally {
			chunked.stop(0);
		}
	}

	@Test
	public void secureAddressIsTaken() throws Exception {
		IVersionUpdateService service = bind("https://127.0.0.1:1/newpatent.apk");
		// Port 1 refuses connections, so only the start of the download is awaited, showing that
		// an https address is accepted.
		waitFor(service::hasStartDownload);
	}

	private static IVersionUpdateService bind(String url) {
		Environment.getExternalStorageDirectory().mkdirs();
		Intent intent = new Intent().putExtra("fileUrl", url);
		// Calls `onBind` directly with the same intent the service was built from, without any
		// client binding.
		return (IVersionUpdateService) Robolectric.buildService(VersionUpdateService.class, intent).create().get().onBind(intent);
	}
}
