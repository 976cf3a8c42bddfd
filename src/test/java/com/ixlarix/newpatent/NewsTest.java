/*
 * Exercises the news list that the home page's tile opens. `openNews` waits for the first page of
 * ten rows, `pull` drags the pull-to-refresh list with synthetic touch events, and `count` gives
 * the data rows without header and footer views. Pulling up adds the next page (two rows with this
 * server's data). A further pull up reports no more data, and pulling down reloads the first page.
 * Other tests parse a hand-built SOAP response, and break the network or the server address to
 * check how a pull ends.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.ZsxqInfoActivity;
import com.ixlarix.newpatent.net.AnalyzeDataUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.vo.NewDto;
import com.ixlarix.newpatent.vo.NewListDto;

import java.time.Duration;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.shadows.ShadowToast;

/** The industry news list from the home page's 行业动态 tile, its paging and refresh, and one news item. */
public class NewsTest extends AppTestBase {

	@Test
	public void newsListOpensOneItem() throws Exception {
		IndexActivity index = open(IndexActivity.class, intent(IndexActivity.class));
		PullToRefreshListView list = openNews(index);
		assertTrue(texts(list).contains("固态电池专利申请量持续增长"));
		ListView rows = list.getRefreshableView();
		// Passes the third child view together with position 2; the title checked below is what
		// the list's click handler opens for that position.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		Intent toItem = shadowOf(index).getNextStartedActivity();
		ZsxqInfoActivity item = open(ZsxqInfoActivity.class, toItem);
		assertEquals("专利审查周期进一步缩短", ((TextView) item.findViewById(R.id.txttitle)).getText().toString());
		WebView web = (WebView) item.findViewById(R.id.webview);
		// The WebView body arrives asynchronously, so the test waits until `loadDataWithBaseURL`
		// has been called before reading its data.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>16个月</b>"));
	}

	@Test
	public void pullUpPagesAndPullDownRefreshes() throws Exception {
		PullToRefreshListView list = openNews(open(IndexActivity.class, intent(IndexActivity.class)));
		pull(list, -1);
		waitFor(() -> count(list) == 12);
		ListView rows = list.getRefreshableView();
		// `getItemAtPosition` counts header views too, so position 12 is a data row only because
		// at least one header precedes the 12 rows.
		assertEquals("专利检索服务平台升级", ((NewDto) rows.getItemAtPosition(12)).getTitle());
		pull(list, -1);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// A page that reports no more data must leave the list unchanged at 12 data rows.
		assertEquals(12, count(list));
		pull(list, 1);
		// Pulling down reloads from the first page, replacing the 12 rows with 10.
		waitFor(() -> count(list) == 10);
	}

	private static PullToRefreshListView openNews(IndexActivity index) throws Exception {
		index.findViewById(R.id.img_hydt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView list = (PullToRefreshListView) index.findViewById(R.id.listresult);
		waitFor(() -> count(list) == 10);
		return list;
	}

	private static int count(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// Subtracts header and footer views, e.g. a list of 12 with one header and one footer
		// holds 12 - 1 - 1 = 10 news rows.
		return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	/** Drags the list by a finger: up (-1) at its end, or down (1) at its top. */
	private static void pull(PullToRefreshListView list, int direction) {
		ListView rows = list.getRefreshableView();
		// Puts the list at its end for an upward pull or at its top for a downward one, the edge
		// each pull starts from; 500 ms of idle time lets the selection settle.
		rows.setSelection(direction < 0 ? rows.getCount() - 2 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Starts at the vertical middle; ten moves of 40 px give a 400 px drag, e.g. from y to y -
		// 400 when pulling up.
		float y = list.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + direction * i * 40, 0));
		}
		// Releases at the full 400 px offset, then runs the main looper for 500 ms so the refresh
		// callbacks happen.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + direction * 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void newsListWithItsSizeIsRead() {
		// A NewsInfo with an empty summary, wrapped in GetNewsListResult under a root object and
		// parsed as page 1; `size` is kept as the string "1".
		SoapObject news = new SoapObject("", "NewsInfo").addProperty("Title", "标题").addProperty("Summary", "")
				.addProperty("CreateDate", "2026-12-01T00:00:00").addProperty("NID", "1");
		SoapObject result = new SoapObject("", "GetNewsListResult").addProperty("msg", "ok").addProperty("size", "1").addProperty("NewsInfo", news);
		NewListDto list = AnalyzeDataUtil.getNewsList(new SoapObject("", "r").addProperty("GetNewsListResult", result), 1);
		assertEquals("1", list.getSize());
		assertEquals("标题", list.getNiList().get(0).getTitle());
	}

	@Test
	public void pullWithoutNetworkEndsTheRefresh() throws Exception {
		PullToRefreshListView list = openNews(open(IndexActivity.class, intent(IndexActivity.class)));
		// Clearing the active network makes the connectivity check fail before any request is
		// sent.
		shadowOf((ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(list, 1);
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		// The refresh must end even though no request went out, or the list would stay in its
		// refreshing state.
		assertFalse(list.isRefreshing());
	}

	@Test
	public void failedPullUpPageComesOnTheNextPull() throws Exception {
		PullToRefreshListView list = openNews(open(IndexActivity.class, intent(IndexActivity.class)));
		// Port 1 on localhost refuses connections, so the next-page request fails. The test
		// expects the no-more-data toast then, and the same page to load once the real address is
		// restored.
		NavSingleton.setServerurl("http://127.0.0.1:1");
		pull(list, -1);
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		NavSingleton.setServerurl(server.url());
		pull(list, -1);
		waitFor(() -> count(list) == 12);
	}
}
