/*
 * Exercises the consultation feature against the test server. It covers asking from the home page
 * tile, listing my questions from both the home page and the personal page, and opening an
 * answered question. It also checks the standalone add screen, blank-field refusals, parsing a
 * question list from a SOAP reply, and paging. Before each test it installs a hand-built logged-in
 * user and opens IndexActivity, whose tiles swap fragments in place. Titles carry nanoTime so a
 * test can find its own question in a list that other tests also add to.
 */
package com.ixlarix.newpatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.WdzxActivity;
import com.ixlarix.newpatent.activity.WdzxAddActivity;
import com.ixlarix.newpatent.activity.WdzxInfoActivity;
import com.ixlarix.newpatent.fragment.MainFragment;
import com.ixlarix.newpatent.net.AnalyzeDataUtil;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.vo.QuestionDto;
import com.ixlarix.newpatent.vo.QuestionListDto;
import com.ixlarix.newpatent.vo.UserDto;

import org.junit.Before;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Asking a question from the home page, my questions (home page and personal page) and one answered question. */
public class ConsultTest extends AppTestBase {
	/**
	 * Reopened before every test, so fragments swapped in by one test do not carry over to the
	 * next.
	 */
	private IndexActivity index;

	@Before
	public void logInAsTest() {
		// Built by hand and not logged in, so no request is made before the test body runs.
		UserDto user = new UserDto();
		user.setIslogin(true);
		user.setUserid("1001");
		user.setUsername("test");
		NavSingleton.setUser(user);
		NavSingleton.setLogin(true);
		index = open(IndexActivity.class, intent(IndexActivity.class));
	}

	@Test
	public void submittedQuestionIsUnansweredInMyQuestions() throws Exception {
		String title = "问" + System.nanoTime();
		// img_zxjy shows the ask form inside the index in place.
		tile(R.id.img_zxjy);
		ask(title, "发明专利的审查要多久？");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// Idling once more lets work posted after the toast run before checking that the form is
		// gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(index.findViewById(R.id.zxjy_name));
		tile(R.id.img_wdzx);
		// Reads child 1 as the first question, expecting the question just asked at the top.
		ListView rows = rows((PullToRefreshListView) index.findViewById(R.id.listresult));
		String first = texts(rows.getChildAt(1));
		// texts lists the row's text in layout order: title, the unanswered state, an entry left
		// unchecked, then the content.
		assertTrue(first, first.startsWith("[" + title + ", 未回复, ") && first.endsWith("发明专利的审查要多久？]"));
	}

	@Test
	public void answeredQuestionShowsItsAnswer() throws Exception {
		index.findViewById(R.id.grzx).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		index.findViewById(R.id.wdzx).performClick();
		WdzxActivity mine = open(WdzxActivity.class, shadowOf(index).getNextStartedActivity());
		ListView rows = rows((PullToRefreshListView) mine.findViewById(R.id.listresult));
		// Walks down from position 1 until the answered question's title is found.
		int answered = 1;
		while (!((QuestionDto) rows.getItemAtPosition(answered)).getTitle().equals("专利年费如何缴纳")) {
			answered++;
		}
		// Clicking that position starts WdzxInfoActivity for the question.
		rows.performItemClick(null, answered, answered);
		WdzxInfoActivity info = open(WdzxInfoActivity.class, shadowOf(mine).getNextStartedActivity());
		// The detail loads asynchronously, so the test waits until the answered state is drawn
		// before reading the whole screen.
		waitFor(() -> texts(info.getWindow().getDecorView()).contains("已回复"));
		String screen = texts(info.getWindow().getDecorView());
		assertTrue(screen, screen.contains("可通过国家知识产权局网上缴费系统或银行汇款缴纳。")
				&& screen.contains("我的实用新型专利明年到期缴费，请问有哪些缴费方式？"));
	}

	@Test
	public void addScreenSubmitsTitleAndContent() throws Exception {
		String title = "屏" + System.nanoTime();
		WdzxAddActivity add = open(WdzxAddActivity.class, intent(WdzxAddActivity.class));
		((EditText) add.findViewById(R.id.zxjy_name)).setText(title);
		((EditText) add.findViewById(R.id.zxjy_email)).setText("外观设计保护期多长？");
		add.findViewById(R.id.btnsubmit).performClick();
		waitFor(() -> add.isFinishing());
		// A successful submit finishes the add screen with result code 5001; the home list is then
		// checked for the new title.
		assertEquals(5001, shadowOf(add).getResultCode());
		tile(R.id.img_wdzx);
		String first = texts(rows((PullToRefreshListView) index.findViewById(R.id.listresult)).getChildAt(1));
		assertTrue(first, first.startsWith("[" + title + ", ") && first.endsWith("外观设计保护期多长？]"));
	}

	@Test
	public void emptyTitleOrContentIsRefused() throws Exception {
		tile(R.id.img_zxjy);
		// No wait is needed: the title tip appears right after the click, so validation runs
		// before any request.
		ask("", "内容");
		assertEquals("咨询标题不能为空", ShadowToast.getTextOfLatestToast());
		ask("标题", "");
		assertEquals("咨询内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	private void tile(int id) {
		index.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void ask(String title, String content) {
		((EditText) index.findViewById(R.id.zxjy_name)).setText(title);
		((EditText) index.findViewById(R.id.zxjy_email)).setText(content);
		index.findViewById(R.id.btnsubmit).performClick();
	}

	private static ListView rows(PullToRefreshListView list) throws Exception {
		ListView rows = list.getRefreshableView();
		// Waits for at least three child views so that child 1 exists; getChildAt counts only
		// views currently laid out.
		waitFor(() -> rows.getChildCount() > 2);
		return rows;
	}

	@Test
	public void questionListWithItsSizeIsRead() {
		// Builds by hand the nesting the parser reads: an outer object holding
		// GetMyQuestionListResult, which holds msg, size and one QuestionInfo.
		SoapObject question = new SoapObject("", "QuestionInfo").addProperty("Title", "问").addProperty("Content", "内容")
				.addProperty("CreateDate", "2026-12-01T00:00:00").addProperty("QID", "1").addProperty("Status", "0");
		SoapObject result = new SoapObject("", "GetMyQuestionListResult").addProperty("msg", "ok").addProperty("size", "1").addProperty("QuestionInfo", question);
		QuestionListDto list = AnalyzeDataUtil.getQuestionList(new SoapObject("", "r").addProperty("GetMyQuestionListResult", result), 1);
		assertEquals("1", list.getSize());
		// A raw Status of "0" comes out as the unanswered state text.
		assertEquals("未回复", list.getQiList().get(0).getState());
	}

	/** A new user with eleven questions: ten on the first page, one on the second. Returns the list after page 1. */
	private PullToRefreshListView elevenQuestions() throws Exception {
		// Registers a fresh user and adds eleven questions through WebServiceUtil. With ten per
		// page, exactly one is left for page two.
		UserDto user = WebServiceUtil.register("q" + System.nanoTime(), "p", "赵六", "1", "", "2", "q@r.cn");
		for (int i = 0; i < 11; i++) {
			WebServiceUtil.addQuestion(user.getUserid(), "题" + i, "内容" + i);
		}
		NavSingleton.setUser(user);
		tile(R.id.img_wdzx);
		PullToRefreshListView list = (PullToRefreshListView) index.findViewById(R.id.listresult);
		// Exactly ten rows confirms that only the first page has loaded.
		waitFor(() -> rowCount(list) == 10);
		return list;
	}

	private static int rowCount(PullToRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// getCount includes header and footer views, so both are subtracted to count question rows
		// only.
		return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	private static void pullUp(PullToRefreshListView list) {
		// Triggers pull-up by calling the list's stored listener, read from the library's private
		// mOnRefreshListener2 field, instead of simulating a drag.
		PullToRefreshBase.OnRefreshListener2<ListView> refresh = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		refresh.onPullUpToRefresh(list);
	}

	@Test
	public void failedNextPageShowsServerErrorAndIsAskedAgain() throws Exception {
		PullToRefreshListView list = elevenQuestions();
		// Nothing accepts connections on port 1 of the loopback address, so the next-page request
		// fails.
		NavSingleton.setServerurl("http://127.0.0.1:1");
		pullUp(list);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("服务器连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		NavSingleton.setServerurl(server.url());
		pullUp(list);
		// Reaching eleven rows after the server is restored shows the failed page is requested
		// again rather than skipped.
		waitFor(() -> rowCount(list) == 11);
	}

	@Test
	public void backToMyQuestionsShowsTheFirstPageOnce() throws Exception {
		PullToRefreshListView list = elevenQuestions();
		pullUp(list);
		waitFor(() -> rowCount(list) == 11);
		// Replacing the list with MainFragment and pressing back brings the questions screen back.
		index.startFragment(new MainFragment());
		shadowOf(Looper.getMainLooper()).idle();
		index.onBackPressed();
		PullToRefreshListView again = (PullToRefreshListView) index.findViewById(R.id.listresult);
		// Waiting for any count other than eleven and then expecting ten shows the list reloaded
		// page one once. It was neither appended onto the old rows nor loaded twice.
		waitFor(() -> rowCount(again) != 11);
		assertEquals(10, rowCount(again));
	}
}
