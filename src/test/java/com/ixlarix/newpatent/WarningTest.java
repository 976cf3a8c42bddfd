/*
 * Robolectric tests that walk the patent-warning screens: the 专利工具 tile and its warnings entry on
 * IndexActivity, the China and world category menus on two pager pages, then ZlyjSecondActivity,
 * WarnResultActivity and SearchResultActivity, each opened from the intent the previous screen
 * started. Login and the warn flags are static NavSingleton state that the helpers set before the
 * screens read them.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.LoginActivity;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.activity.WarnResultActivity;
import com.ixlarix.newpatent.activity.ZlyjSecondActivity;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.vo.UserDto;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Patent warnings: 专利工具 → China/world categories by the warn flags → second level → warning items → their patent sets. */
public class WarningTest extends AppTestBase {

	/**
	 * Both the user and the login flag are set; without them a layzlyj click starts LoginActivity
	 * instead, as warningsFromToolTile checks.
	 */
	private static void login() {
		UserDto u = new UserDto();
		u.setUserid("1001");
		u.setUsername("test");
		NavSingleton.setUser(u);
		NavSingleton.setLogin(true);
	}

	/**
	 * Logs in first, then idles the main looper after each click so the pending fragment changes
	 * run before the menus are read.
	 */
	private static IndexActivity warnings() {
		login();
		IndexActivity a = open(IndexActivity.class, intent(IndexActivity.class));
		a.findViewById(R.id.img_zlgj).performClick();
		shadowOf(a.getMainLooper()).idle();
		a.findViewById(R.id.layzlyj).performClick();
		shadowOf(a.getMainLooper()).idle();
		return a;
	}

	private static ListView menu(IndexActivity a, int page) {
		Fragment zlyj = a.getSupportFragmentManager().findFragmentById(R.id.content_layout);
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; page 0
		// holds the China menu and page 1, reached through id_tv2, the world menu.
		Fragment f = zlyj.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
		return (ListView) f.getView().findViewById(R.id.zlyjmenu);
	}

	private static void settled() throws Exception {
		// Loading is taken as over once no dialog that was shown is still showing.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static ListView rows(final WarnResultActivity w) throws Exception {
		final ListView l = (ListView) w.findViewById(R.id.listwarn);
		// Waits for exactly two rows, the count every WarnResultActivity test here expects.
		waitFor(() -> l.getChildCount() == 2);
		return l;
	}

	private static String result(Activity from) throws Exception {
		final SearchResultActivity r = open(SearchResultActivity.class, shadowOf(from).getNextStartedActivity());
		final TextView t = (TextView) r.findViewById(R.id.txttitle);
		waitFor(() -> t.getText().length() > 0);
		// Gives the title and the row count joined by a space, for example "(5) 5" for a title of
		// "(5)" and five rows.
		return t.getText() + " " + ((ListView) r.findViewById(R.id.listresult)).getAdapter().getCount();
	}

	@Test
	public void warningsFromToolTile() throws Exception {
		IndexActivity a = open(IndexActivity.class, intent(IndexActivity.class));
		a.findViewById(R.id.img_zlgj).performClick();
		shadowOf(a.getMainLooper()).idle();
		a.findViewById(R.id.layzlyj).performClick();
		// Before login the warnings entry leads to LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		login();
		a.findViewById(R.id.layzlyj).performClick();
		settled();
		ListView cn = menu(a, 0);
		assertEquals("[技术领域预警, 竞争对手预警, 法律状态预警]", texts(cn));
		a.findViewById(R.id.id_tv2).performClick();
		shadowOf(a.getMainLooper()).idle();
		assertEquals("[技术领域预警, 竞争对手预警]", texts(menu(a, 1)));
		a.findViewById(R.id.id_tv1).performClick();
		shadowOf(a.getMainLooper()).idle();
		cn.performItemClick(cn.getChildAt(0), 0, 0);
		ZlyjSecondActivity s = open(ZlyjSecondActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("[返回, 中国专利预警, 新申请专利预警, 授权专利预警]", texts(s.getWindow().getDecorView()));
		ListView second = (ListView) s.findViewById(R.id.zlyjtmenu);
		second.performItemClick(second.getChildAt(0), 0, 0);
		WarnResultActivity w = open(WarnResultActivity.class, shadowOf(s).getNextStartedActivity());
		ListView items = rows(w);
		assertEquals("[锂电池新申请预警, 锂电池, 总数：5, 变化数：2]", texts(items.getChildAt(0)));
		items.getChildAt(0).findViewById(R.id.btntotal).performClick();
		assertEquals("(5) 5", result(w));
	}

	@Test
	public void warnFlagsPickTopCategories() throws Exception {
		NavSingleton.setWarnlist("00010101001");
		// The latch blocks AsyncTask's serial executor, so the category load queued behind it
		// cannot run and the menus show only what the warn flags picked.
		final CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		IndexActivity a;
		try {
			a = warnings();
			assertEquals("[发明人预警, 地区预警]", texts(menu(a, 0)));
			assertEquals("[竞争对手预警, 同族专利预警]", texts(menu(a, 1)));
		} finally {
			// Released in finally so that a failed assertion still frees the shared executor for
			// later work.
			hold.countDown();
		}
		// Once the load runs, its categories replace the flag-derived ones in both menus.
		settled();
		assertEquals("[技术领域预警, 竞争对手预警, 法律状态预警]", texts(menu(a, 0)));
		assertEquals("[技术领域预警, 竞争对手预警]", texts(menu(a, 1)));
	}

	@Test
	public void changedSetAndEmptySet() throws Exception {
		login();
		WarnResultActivity w = open(WarnResultActivity.class, intent(WarnResultActivity.class)
				.putExtra("itemno", "101").putExtra("db", "CN"));
		ListView items = rows(w);
		items.getChildAt(0).findViewById(R.id.btnchange).performClick();
		assertEquals("(2) 2", result(w));
		// The second item's changed set is empty: zero rows, and the 没有查询到结果 toast.
		items.getChildAt(1).findViewById(R.id.btnchange).performClick();
		assertEquals("(0) 0", result(w));
		assertEquals("没有查询到结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverDownShowsNoCategories() throws Exception {
		// With the server URL unreachable, the load fills neither menu, so the sum of both counts
		// is zero.
		NavSingleton.setServerurl("http://127.0.0.1:1");
		IndexActivity a = warnings();
		settled();
		assertEquals(0, menu(a, 0).getAdapter().getCount() + menu(a, 1).getAdapter().getCount());
	}
}
