/*
 * Opens a patent detail screen the way a user does, from the first row of a search result list. It
 * then checks each tab against the records the test server returns for Chinese invention, design
 * and world patents. Tabs are fragments in a ViewPager; page() clicks a tab label and finds the
 * shown fragment by the tag format FragmentPagerAdapter uses. Network-loaded parts are awaited
 * with waitFor, and figures are checked by bitmap width. Other tests cover an unreachable server,
 * blank fields, a reused legal-status row and rotation during loading.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlarix.newpatent.activity.ImageActivity;
import com.ixlarix.newpatent.activity.LawInfoActivity;
import com.ixlarix.newpatent.activity.ResultInfoActivity;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.single.NavSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The patent detail opened from a result row, its tabs, a legal record and a design picture. */
public class DetailTest extends AppTestBase {

	/**
	 * Opens search results for the database type and keyword, waits for a row, and clicks row 0.
	 * It returns the Intent that click started, so the keyword picks which stored patent is
	 * opened.
	 */
	private static Intent detailIntent(String db, String keyword) throws Exception {
		SearchResultActivity list = open(SearchResultActivity.class, intent(SearchResultActivity.class)
				.putExtra("searchtype", "znjs").putExtra("type", db).putExtra("keyword", keyword));
		final ListView rows = (ListView) list.findViewById(R.id.listresult);
		waitFor(() -> rows.getAdapter().getCount() > 0);
		rows.performItemClick(null, 0, 0);
		return shadowOf(list).getNextStartedActivity();
	}

	/**
	 * Clicks the tab, reads the pager's current item and returns that fragment's view. This relies
	 * on the click switching pages synchronously.
	 */
	private static View page(ResultInfoActivity a, int tab) {
		a.findViewById(tab).performClick();
		int item = ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem();
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + item).getView();
	}

	/**
	 * Text of the tab strip, the parent of tab1; hidden tabs are skipped by texts, so only the
	 * tabs shown for this patent kind appear.
	 */
	private static String tabs(ResultInfoActivity a) {
		return texts((View) a.findViewById(R.id.tab1).getParent());
	}

	/**
	 * Width of the shown bitmap, or 0 while no bitmap is set, so waitFor can poll until the image
	 * arrives.
	 */
	private static int imageWidth(ImageView img) {
		return img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() : 0;
	}

	private static int rows(View page, int list) {
		return ((ListView) page.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void inventionTabsShowTheServersData() throws Exception {
		ResultInfoActivity a = open(ResultInfoActivity.class, detailIntent("Cn", "磷酸铁锂"));
		// An invention shows five tabs; the design and world tests below expect three and two.
		assertEquals("[著录项目, 权利要求, 说明书, 摘要附图, 法律状态]", tabs(a));
		final View info = page(a, R.id.id_tv1);
		waitFor(() -> texts(info).contains("王磊"));
		// texts joins every label and value with a comma, so a label and its value appear as
		// neighbouring entries.
		assertTrue(texts(info), texts(info).contains("一种锂离子电池正极材料及其制备方法, 申请号：, CN201610012345.6")
				&& texts(info).contains("代理机构：, 南京知行专利代理事务所, 代理人：, 王磊"));
		final View claims = page(a, R.id.id_tv2);
		waitFor(() -> texts(claims).contains("所述碳层厚度为2至5纳米"));
		final View description = page(a, R.id.id_tv4);
		waitFor(() -> texts(description).contains("本发明通过碳包覆改善了导电性"));
		final ImageView figure = (ImageView) page(a, R.id.id_tv5).findViewById(R.id.img);
		waitFor(() -> imageWidth(figure) == 64);
		final View law = page(a, R.id.id_tv3);
		// Three legal records are expected; clicking position 2 opens that record's detail screen.
		waitFor(() -> rows(law, R.id.listlaw) == 3);
		assertEquals("有效", ((TextView) law.findViewById(R.id.txtstate)).getText().toString());
		((ListView) law.findViewById(R.id.listlaw)).performItemClick(null, 2, 2);
		LawInfoActivity record = open(LawInfoActivity.class, shadowOf(a).getNextStartedActivity());
		String shown = texts(record.getWindow().getDecorView());
		assertTrue(shown, shown.contains("法律状态, 授权") && shown.contains("授权公告日, 2018-03-02"));
	}

	@Test
	public void designPatentShowsPicturesAndLegalStatus() throws Exception {
		ResultInfoActivity a = open(ResultInfoActivity.class, detailIntent("Cn", "电池盒"));
		assertEquals("[著录项目, 外观图片, 法律状态]", tabs(a));
		final View pictures = page(a, R.id.id_tv2);
		// Two pictures are listed; clicking position 1 passes the second picture's address in the
		// imgurl extra, and ImageActivity loads it.
		waitFor(() -> rows(pictures, R.id.listpic) == 2);
		((ListView) pictures.findViewById(R.id.listpic)).performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next.getStringExtra("imgurl").endsWith("/img/wg2.png"));
		final ImageView big = (ImageView) open(ImageActivity.class, next).findViewById(R.id.myImageView);
		waitFor(() -> imageWidth(big) == 64);
		final View law = page(a, R.id.id_tv3);
		waitFor(() -> rows(law, R.id.listlaw) == 1);
		assertTrue(texts(law), texts(law).contains("外观设计专利授权"));
	}

	@Test
	public void worldPatentShowsInfoAndFigure() throws Exception {
		ResultInfoActivity a = open(ResultInfoActivity.class, detailIntent("DocDB", "thermal"));
		assertEquals("[著录项目, 摘要附图]", tabs(a));
		final View info = page(a, R.id.id_tv1);
		waitFor(() -> texts(info).contains("Battery thermal management system"));
		final ImageView figure = (ImageView) page(a, R.id.id_tv5).findViewById(R.id.img);
		waitFor(() -> imageWidth(figure) == 64);
	}

	@Test
	public void unreachableServerShowsServerError() throws Exception {
		Intent detail = detailIntent("Cn", "磷酸铁锂");
		// Switched after the detail Intent is built, so the search succeeds and only the detail
		// screen's own request fails.
		NavSingleton.setServerurl("http://127.0.0.1:1");
		open(ResultInfoActivity.class, detail);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("服务器连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void emptyFieldsShowAsEmpty() throws Exception {
		ResultInfoActivity a = open(ResultInfoActivity.class, detailIntent("Cn", "防爆"));
		final View info = page(a, R.id.id_tv1);
		waitFor(() -> texts(info).contains("东岳电池配件厂"));
		// Blank agency and agent fields show as empty values next to their labels, and the text
		// anyType never appears.
		assertTrue(texts(info), texts(info).contains("代理机构：, 代理人：") && !texts(info).contains("anyType"));
	}

	@Test
	public void recycledLegalRowWithoutDetailShowsNone() throws Exception {
		ResultInfoActivity a = open(ResultInfoActivity.class, detailIntent("Cn", "磷酸铁锂"));
		final View law = page(a, R.id.id_tv3);
		waitFor(() -> rows(law, R.id.listlaw) == 3);
		ListView list = (ListView) law.findViewById(R.id.listlaw);
		ListAdapter rows = list.getAdapter();
		// Row 0 is drawn into a view already used for row 2, so leftover detail text would show if
		// the adapter did not clear txtother.
		View row = rows.getView(0, rows.getView(2, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.txtother)).getText().toString());
	}

	@Test
	public void descriptionLoadingWhileRotatedLeavesNoDialogAndLoadsAgain() throws Exception {
		ActivityController<ResultInfoActivity> c = Robolectric.buildActivity(ResultInfoActivity.class, detailIntent("Cn", "磷酸铁锂")).setup();
		page(c.get(), R.id.id_tv4);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Opening the description tab shows a loading dialog. recreate() rebuilds the activity as
		// a rotation would; the old dialog must be gone and the new instance must load the text
		// again.
		c.recreate();
		assertFalse(loading.isShowing());
		final View description = page(c.get(), R.id.id_tv4);
		waitFor(() -> texts(description).contains("本发明通过碳包覆改善了导电性"));
	}
}
