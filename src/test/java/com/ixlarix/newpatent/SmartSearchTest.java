/*
 * Drives the smart search page, which opens inside the home activity after two taps: the tools
 * tile, then the smart search row. `search` types a keyword and returns the intent the search
 * button starts, or null when nothing starts. `history` reads the shown history rows without the
 * footer views. History survives leaving and reopening the page, which two back presses do here,
 * and the clear button empties it for later visits too. The login button follows NavSingleton's
 * login flag, read again on resume.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.LoginActivity;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.single.NavSingleton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The smart search page (专利工具 → 智能检索): history, database spinner and the log-in/log-out control. */
public class SmartSearchTest extends AppTestBase {

	/**
	 * Each tap posts work to the main looper, so the looper is idled after each one before the
	 * next view is looked up.
	 */
	private static IndexActivity smartSearch(IndexActivity home) {
		home.findViewById(R.id.img_zlgj).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.layznjs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	private static Intent search(IndexActivity home, String keyword) {
		((EditText) home.findViewById(R.id.txtkey)).setText(keyword);
		home.findViewById(R.id.btnsearch).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private static List<Object> history(IndexActivity home) {
		ListView list = (ListView) home.findViewById(R.id.listhistory);
		List<Object> rows = new ArrayList<Object>();
		// Stops before the footer views that follow the data rows, e.g. with one footer, a count
		// of 21 gives rows 0 to 19.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(list.getItemAtPosition(i));
		}
		return rows;
	}

	@Test
	public void searchSavesHistoryAndOpensResults() throws Exception {
		IndexActivity home = smartSearch(open(IndexActivity.class, intent(IndexActivity.class)));
		Intent sent = search(home, "电池");
		assertEquals("znjs/Cn/电池", sent.getStringExtra("searchtype") + "/" + sent.getStringExtra("type") + "/" + sent.getStringExtra("keyword"));
		final SearchResultActivity results = open(SearchResultActivity.class, sent);
		waitFor(() -> "(13)".equals(((TextView) results.findViewById(R.id.txttitle)).getText().toString()));
		assertEquals("[电池]", history(home).toString());
		((ListView) home.findViewById(R.id.listhistory)).performItemClick(null, 0, 0);
		assertEquals("电池", shadowOf(home).getNextStartedActivity().getStringExtra("keyword"));
	}

	@Test
	public void historyIsNewestFirstTrimmedTo20AndCleared() throws Exception {
		IndexActivity home = smartSearch(open(IndexActivity.class, intent(IndexActivity.class)));
		for (int i = 1; i <= 21; i++) {
			search(home, "k" + i);
		}
		List<Object> shown = history(home);
		assertEquals(20, shown.size());
		// After 21 searches the newest, k21, leads, and the oldest, k1, is dropped, so the
		// twentieth row is k2.
		assertEquals("k21 k20 k2", shown.get(0) + " " + shown.get(1) + " " + shown.get(19));
		// Two back presses leave the smart search page; reopening it must show the same list.
		home.onBackPressed();
		home.onBackPressed();
		smartSearch(home);
		assertEquals(shown, history(home));
		home.findViewById(R.id.btnhistory).performClick();
		assertEquals(0, history(home).size());
		home.onBackPressed();
		home.onBackPressed();
		smartSearch(home);
		assertEquals(0, history(home).size());
	}

	@Test
	public void emptyKeywordTipAndSpinnerSetsDatabase() throws Exception {
		IndexActivity home = smartSearch(open(IndexActivity.class, intent(IndexActivity.class)));
		assertNull(search(home, ""));
		assertEquals("请输入检索关键词", ShadowToast.getTextOfLatestToast());
		assertEquals(0, history(home).size());
		((Spinner) home.findViewById(R.id.sptype)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("DocDB", search(home, "battery").getStringExtra("type"));
	}

	@Test
	public void loginControlShowsLoginState() throws Exception {
		// Built with a controller so the activity can be paused and resumed after the login flag
		// changes.
		ActivityController<IndexActivity> c = Robolectric.buildActivity(IndexActivity.class, intent(IndexActivity.class)).setup();
		IndexActivity home = smartSearch(c.get());
		ImageView btn = (ImageView) home.findViewById(R.id.btnlogin);
		assertEquals(R.drawable.login_ico, shadowOf(btn.getDrawable()).getCreatedFromResId());
		btn.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		NavSingleton.setLogin(true);
		// Resuming picks up the new flag and switches the icon to `logou_ico`.
		c.pause().resume();
		assertEquals(R.drawable.logou_ico, shadowOf(btn.getDrawable()).getCreatedFromResId());
		btn.performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录吗？程序将关闭。", shadowOf(exit).getMessage().toString());
		// The negative button cancels: the dialog closes and the activity keeps running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing() || home.isFinishing());
	}
}
