/*
 * Drives the favourite flow against the test server. `detail` runs a search, clicks its first row
 * and opens the detail screen that click starts. `toggle` clicks the save label and reports the
 * latest toast together with the label's new text. `favourites` logs in and opens the My
 * favourites screen from the home tile. Toggles made earlier in a test stay in effect, so each
 * later step checks the tab lists, the two counters joined by `titles` and the toasts against
 * them.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.ResultInfoActivity;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.fragment.WDSCActivity;
import com.ixlarix.newpatent.single.NavSingleton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Favouriting from the detail, My favourites' China and world tabs, and unfavouriting. */
public class FavouriteTest extends AppTestBase {

	/**
	 * Waits for the first page of rows, because clicking row 0 of an empty adapter starts nothing
	 * and the returned intent would then be null.
	 */
	private static Intent rowIntent(SearchResultActivity list) throws Exception {
		final ListView rows = (ListView) list.findViewById(R.id.listresult);
		waitFor(() -> rows.getAdapter().getCount() > 0);
		rows.performItemClick(null, 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	/**
	 * Runs a keyword search ("znjs") in database `db`; the tests expect "Cn" rows to land in the
	 * China tab and "DocDB" rows in the world tab.
	 */
	private static ResultInfoActivity detail(String db, String keyword) throws Exception {
		return open(ResultInfoActivity.class, rowIntent(open(SearchResultActivity.class, intent(SearchResultActivity.class)
				.putExtra("searchtype", "znjs").putExtra("type", db).putExtra("keyword", keyword))));
	}

	/**
	 * Joins the toast with the label's text, e.g. "收藏成功/取消收藏" after favouriting, where the label
	 * flips to the opposite action.
	 */
	private static String toggle(ResultInfoActivity a) {
		TextView save = (TextView) a.findViewById(R.id.text_save);
		save.performClick();
		return ShadowToast.getTextOfLatestToast() + "/" + save.getText();
	}

	/**
	 * Sets the login flag before the home page opens, then opens whatever activity the favourites
	 * tile starts.
	 */
	private static WDSCActivity favourites() {
		NavSingleton.setLogin(true);
		IndexActivity home = open(IndexActivity.class, intent(IndexActivity.class));
		home.findViewById(R.id.img_wdsc).performClick();
		return open(WDSCActivity.class, shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Pager fragments are tagged android:switcher:<pager id>:<position>; the China tab (`id_tv1`)
	 * is position 0 and any other tab is position 1. Clicking the tab first makes that page the
	 * selected one.
	 */
	private static View page(WDSCActivity a, int tab) {
		a.findViewById(tab).performClick();
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":"
				+ (tab == R.id.id_tv1 ? 0 : 1)).getView();
	}

	/**
	 * Concatenates the China and world counters, e.g. "(1)" and "(0)" give "(1)(0)".
	 */
	private static String titles(WDSCActivity a) {
		return ((TextView) a.findViewById(R.id.txttitle_zg)).getText() + "" + ((TextView) a.findViewById(R.id.txttitle_sj)).getText();
	}

	@Test
	public void favouriteShowsInChinaTabAndUnfavourite() throws Exception {
		assertEquals("收藏成功/取消收藏", toggle(detail("Cn", "磷酸铁锂")));
		WDSCActivity mine = favourites();
		final View china = page(mine, R.id.id_tv1);
		final ListView rows = (ListView) china.findViewById(R.id.listresult);
		// Waits for both the single row and its title, because the page's list fills
		// asynchronously after the page is shown.
		waitFor(() -> rows.getAdapter().getCount() == 1 && texts(china).contains("一种锂离子电池正极材料及其制备方法"));
		assertEquals("(1)(0)", titles(mine));
		rows.performItemClick(null, 0, 0);
		ResultInfoActivity again = open(ResultInfoActivity.class, shadowOf(mine).getNextStartedActivity());
		assertEquals("取消收藏成功/收藏", toggle(again));
		// A freshly opened favourites screen reloads its counts; after unfavouriting, both are
		// zero and the empty-list toast shows.
		assertEquals("(0)(0)", titles(favourites()));
		assertEquals("暂时无收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void worldPatentGoesToWorldTab() throws Exception {
		toggle(detail("DocDB", "thermal"));
		WDSCActivity mine = favourites();
		final View world = page(mine, R.id.id_tv2);
		waitFor(() -> ((ListView) world.findViewById(R.id.listresult)).getAdapter().getCount() == 1);
		assertTrue(texts(world), texts(world).contains("Battery thermal management system"));
		assertEquals("(0)(1)", titles(mine));
	}

	@Test
	public void favouriteRowsReachTheListsOnTheMainThread() throws Exception {
		toggle(detail("Cn", "磷酸铁锂"));
		toggle(detail("DocDB", "thermal"));
		// Queues each AsyncTask instead of running it, so the loads below run on separate worker
		// threads rather than on the main looper.
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		WDSCActivity mine = favourites();
		for (Runnable task : tasks) {
			// Tasks run one at a time, each finishing before the next starts, so all background
			// work is done before the tabs are inspected.
			Thread worker = new Thread(task);
			worker.start();
			worker.join();
		}
		for (int tab : new int[] { R.id.id_tv1, R.id.id_tv2 }) {
			final ListView rows = (ListView) page(mine, tab).findViewById(R.id.listresult);
			// ListView keeps its own item count, updated only by a change notice, so this equality
			// fails if a worker changed the adapter without notifying the list.
			assertEquals(rows.getCount(), rows.getAdapter().getCount());
			waitFor(() -> rows.getCount() == 1);
		}
	}
}
