/*
 * Checks the fragments the home page shows in its `content_layout` container. `page` returns the
 * current fragment's view, and `tap` clicks a view in it and runs the main looper. `board` finds
 * the share board among the window manager's root views by its WeChat button. The follow-us test
 * ends with sharing, which closes the board, so `board` then returns null.
 */
package com.ixlarix.newpatent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixlarix.newpatent.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The follow-us pages from the home page, sharing to WeChat through the share board, the web-site tile. */
public class ShareTest extends AppTestBase {

	@Test
	public void followUsSharesToWeChat() throws Exception {
		IndexActivity activity = open(IndexActivity.class, intent(IndexActivity.class));
		tap(activity, R.id.img_gzwx);
		assertTrue(texts(page(activity)), texts(page(activity)).contains("关注我们"));
		tap(activity, R.id.wx);
		assertTrue(texts(page(activity)).contains("关注我们的微信公众号，及时获取专利资讯、政策解读与服务信息。"));
		tap(activity, R.id.share);
		View board = board(activity);
		assertTrue(texts(board).contains("分享到") && board.isShown());
		board.findViewById(R.id.wx_hy_shard).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("WEIXIN分享成功", ShadowToast.getTextOfLatestToast());
		// After sharing, no window holds the WeChat button any more.
		assertNull(board(activity));
	}

	@Test
	public void siteTileAndAboutUs() throws Exception {
		IndexActivity activity = open(IndexActivity.class, intent(IndexActivity.class));
		tap(activity, R.id.img_gwcx);
		Intent site = shadowOf(activity).getNextStartedActivity();
		// The action and data show that the tile hands its address to a viewing activity instead
		// of loading it inside the app.
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.search-portal.example/", site.getDataString());
		tap(activity, R.id.img_gywm);
		String about = texts(page(activity));
		assertTrue(about, about.contains("关于我们") && about.contains("示例软件集团"));
		tap(activity, R.id.text);
		assertEquals("http://x.eqxiu.com/s/41tVDVbw", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	private static View page(IndexActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
	}

	private static void tap(IndexActivity activity, int id) {
		page(activity).findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static View board(IndexActivity activity) {
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		// Scans every root window, because the share board is its own window and so is not among
		// the activity's content views.
		for (View window : windows.getViews()) {
			if (window.findViewById(R.id.wx_hy_shard) != null) {
				return window;
			}
		}
		return null;
	}
}
