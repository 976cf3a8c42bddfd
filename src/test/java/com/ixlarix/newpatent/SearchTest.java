/*
 * Tests searches that open the results screen. `home` opens the home page and runs its pending
 * main-looper work. `pick` chooses a database in the type picker's popup. `results` opens the
 * results screen and waits until the title shows the count. `form` builds a form-search ("bgjs")
 * intent over DocDB. With this server a keyword search for 电池 gives 13 hits shown ten at a time,
 * so reaching the end should bring the adapter to 13. Several tests point NavSingleton at an
 * unreachable address to make the next page fail, then restore `server.url()`.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.adapter.ResultListAdapter;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.vo.GeneralDataDto;

import java.util.Arrays;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Keyword search from the home box and form search into SearchResultActivity: count, pages, query strings, tips. */
public class SearchTest extends AppTestBase {

	private static IndexActivity home() {
		IndexActivity a = open(IndexActivity.class, intent(IndexActivity.class));
		shadowOf(a.getMainLooper()).idle();
		return a;
	}

	private static void pick(Activity a, int db) {
		a.findViewById(R.id.sptype).performClick();
		// The database choices live in a popup window, outside the activity's views, so they are
		// found through the application's latest popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(db).performClick();
	}

	private static SearchResultActivity results(Intent i) throws Exception {
		final SearchResultActivity r = open(SearchResultActivity.class, i);
		// The title stays empty until the count arrives, so a non-empty title means the first page
		// has been handled.
		waitFor(() -> ((TextView) r.findViewById(R.id.txttitle)).getText().length() > 0);
		return r;
	}

	private static String title(Activity r) {
		return ((TextView) r.findViewById(R.id.txttitle)).getText().toString();
	}

	private static ListView list(Activity r) {
		return (ListView) r.findViewById(R.id.listresult);
	}

	private static void scrollToEnd(ListView l) {
		// Selecting the last row and idling lays the list out at its end. The scroll listener is
		// then read from AbsListView's private field and told scrolling went idle, since no real
		// fling happens in the test.
		l.setSelection(l.getAdapter().getCount() - 1);
		shadowOf(l.getContext().getMainLooper()).idle();
		AbsListView.OnScrollListener s = ReflectionHelpers.getField(l, "mOnScrollListener");
		s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Each form field goes into its own extra; the tests pass empty strings for the fields they
	 * leave unused.
	 */
	private static Intent form(String zlh, String gkh, String sqr, String fmmc, String jsfw) {
		return intent(SearchResultActivity.class).putExtra("searchtype", "bgjs").putExtra("type", "DocDB")
				.putExtra("zlh", zlh).putExtra("gkh", gkh).putExtra("sqr", sqr).putExtra("fmmc", fmmc)
				.putExtra("jsfw", jsfw);
	}

	@Test
	public void keywordSearchShowsCountAndPages() throws Exception {
		IndexActivity a = home();
		pick(a, R.id.zg);
		((EditText) a.findViewById(R.id.txtkey)).setText("电池");
		a.findViewById(R.id.search).performClick();
		final SearchResultActivity r = results(shadowOf(a).getNextStartedActivity());
		// "(13)" is the total hit count, while only the first ten rows are loaded.
		assertEquals("(13)", title(r));
		assertEquals(10, list(r).getAdapter().getCount());
		assertTrue(texts(list(r)).contains("一种锂离子电池正极材料及其制备方法"));
		scrollToEnd(list(r));
		waitFor(() -> list(r).getAdapter().getCount() == 13);
	}

	@Test
	public void formSearchFromTile() throws Exception {
		IndexActivity a = home();
		a.findViewById(R.id.img_bg).performClick();
		shadowOf(a.getMainLooper()).idle();
		((EditText) a.findViewById(R.id.txtsqr)).setText("SAKURA");
		((EditText) a.findViewById(R.id.txtfmmc)).setText("battery");
		a.findViewById(R.id.btnsearch).performClick();
		SearchResultActivity r = results(shadowOf(a).getNextStartedActivity());
		assertEquals("(1)", title(r));
		assertTrue(texts(list(r)).contains("申请人：SAKURA DENKI KK"));
	}

	@Test
	public void emptyKeywordAndEmptyFormOnlyTip() throws Exception {
		IndexActivity a = home();
		a.findViewById(R.id.search).performClick();
		assertEquals("请输入检索关键词", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.img_bg).performClick();
		shadowOf(a.getMainLooper()).idle();
		a.findViewById(R.id.btnsearch).performClick();
		assertEquals("请至少填写一个检索条件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pickerChoiceIsTheDatabase() throws Exception {
		IndexActivity a = home();
		((EditText) a.findViewById(R.id.txtkey)).setText("battery");
		a.findViewById(R.id.search).performClick();
		// Before any pick, the started intent carries no type extra at all.
		assertNull(shadowOf(a).getNextStartedActivity().getStringExtra("type"));
		pick(a, R.id.sj);
		assertEquals("世界", ((TextView) a.findViewById(R.id.sptype)).getText().toString());
		a.findViewById(R.id.search).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("DocDB", i.getStringExtra("type"));
		assertEquals("battery", i.getStringExtra("keyword"));
	}

	@Test
	public void formQueryPutsEachFieldInItsCode() throws Exception {
		// Each call fills one field, or the title with a validity filter, and expects one hit; an
		// applicant of "battery" alone matches nothing, giving "(0)" and the no-result toast.
		assertEquals("(1)", title(results(form("EP19187654", "", "", "", ""))));
		assertEquals("(1)", title(results(form("", "US2018351234A1", "", "", ""))));
		assertEquals("(1)", title(results(form("", "", "", "battery", "有效专利"))));
		assertEquals("(1)", title(results(form("", "", "", "battery", "失效专利"))));
		assertEquals("(0)", title(results(form("", "", "battery", "", ""))));
		assertEquals("没有查询到结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedNextPageShowsServerTip() throws Exception {
		final SearchResultActivity r = results(intent(SearchResultActivity.class).putExtra("searchtype", "znjs")
				.putExtra("type", "Cn").putExtra("keyword", "电池"));
		NavSingleton.setServerurl("http://127.0.0.1:1");
		scrollToEnd(list(r));
		waitFor(() -> "服务器连接失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed request, the list keeps its first ten rows.
		assertEquals(10, list(r).getAdapter().getCount());
	}

	/**
	 * Gives the resource id the row's logo drawable was created from, so a loaded picture can be
	 * told apart from the `no_picture` placeholder.
	 */
	private static int picture(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.ilogo)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void recycledRowWithoutPictureDropsTheOldOne() throws Exception {
		SearchResultActivity r = results(intent(SearchResultActivity.class).putExtra("searchtype", "znjs")
				.putExtra("type", "Cn").putExtra("keyword", "磷酸铁锂"));
		GeneralDataDto none = new GeneralDataDto();
		none.setFlzt("");
		// The first item is a real result with a picture; the second has only `flzt` set, to an
		// empty string.
		ResultListAdapter rows = new ResultListAdapter(r, Arrays.asList((GeneralDataDto) list(r).getItemAtPosition(0), none));
		View row = rows.getView(0, null, list(r));
		waitFor(() -> picture(row) != R.drawable.no_picture);
		// Draws the second item into the same row view, as list recycling would; the earlier
		// picture must give way to `no_picture`.
		rows.getView(1, row, list(r));
		assertEquals(R.drawable.no_picture, picture(row));
	}

	@Test
	public void failedNextPageClosesItsDialogAndComesOnTheNextScroll() throws Exception {
		final SearchResultActivity r = results(intent(SearchResultActivity.class).putExtra("searchtype", "znjs")
				.putExtra("type", "Cn").putExtra("keyword", "电池"));
		NavSingleton.setServerurl("http://127.0.0.1:1");
		scrollToEnd(list(r));
		// The progress dialog must close after the failed page, before the second scroll asks for
		// the page again.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		NavSingleton.setServerurl(server.url());
		scrollToEnd(list(r));
		waitFor(() -> list(r).getAdapter().getCount() == 13);
	}

	@Test
	public void nextPageRowsReachTheListOnlyWithItsNotice() throws Exception {
		final ListView l = list(results(intent(SearchResultActivity.class).putExtra("searchtype", "znjs")
				.putExtra("type", "Cn").putExtra("keyword", "电池")));
		CountDownLatch hold = new CountDownLatch(1);
		// A task that blocks on the latch is queued on the serial executor first, so the next-page
		// task queued by the scroll cannot start until the latch opens.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		scrollToEnd(l);
		// Runs the scroll's main-thread work while the page task still waits; `countDown` then
		// releases it.
		shadowOf(Looper.getMainLooper()).idle();
		hold.countDown();
		// Sleeps in 10 ms steps, up to 1500 times (15 s), until the background task has posted
		// work to the main looper.
		for (int i = 0; i < 1500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// A layout pass at a new height makes ListView compare its item count with the adapter's,
		// which throws if the adapter grew without a change notice.
		l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom() + 1);
		waitFor(() -> l.getAdapter().getCount() == 13);
	}
}
