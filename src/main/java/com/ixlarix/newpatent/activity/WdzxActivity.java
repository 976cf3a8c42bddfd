/*
 * Shows the signed-in user's questions in a pull-to-refresh list, loading them one page of
 * pageSize rows at a time from the web service. Pull-down, pull-up, scrolling to the end and a
 * 5001 result from another screen each do the same steps: show a progress dialog, set curPage,
 * then start GetDataTask. queryData runs on the background thread and posts a message whose what
 * is 1 (rows), -1 (empty first page) or 0 (empty later page). dataHandler, on the main thread,
 * adds the rows to the shared list, clearing it first when curPage is 1, and then closes the
 * dialog. Tapping a row opens WdzxInfoActivity with that question's id and title.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.WdzxListAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.APNUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.QuestionDto;
import com.ixlarix.newpatent.vo.QuestionListDto;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WdzxActivity extends Activity {

	/**
	 * Set to Mode.BOTH in setListener, so both pulling down and pulling up reach resultRefresh.
	 */
	private PullToRefreshListView listzxmy;
	private List<QuestionDto> list = new ArrayList<QuestionDto>();
	private WdzxListAdapter resultAdapter;
	private Context mContext;
	private ProgressDialog proDialog;
	/**
	 * 1-based page number sent to the service. It is set back to 1 for a full reload and raised
	 * for the next page. queryData lowers it again on the background thread when a later page
	 * comes back empty.
	 */
	private int curPage = 1;
	/**
	 * Kept as a string because the service call takes every argument as text.
	 */
	private String pageSize = "10";
	private int countPage = 0;

	/**
	 * One past the index of the last visible row, for example 3 + 7 = 10. It is compared with
	 * itemcount to tell when the list has been scrolled to its end.
	 */
	private int lastitem;
	/**
	 * Running total of rows received across pages, for example 10 after page 1 and 20 after page
	 * 2.
	 */
	private int itemcount;
	/**
	 * Total reported by the server's size field, stored only when that field is non-empty.
	 */
	private int resultCount;
	private GetDataTask getdatatask = null;
	private View chatView = null;
	private ImageView imgadd;
	private boolean isPrepared, mHasLoadedOnce;

	/**
	 * 下拉刷新、上拉加载的监听器
	 */
	private OnRefreshListener2<ListView> resultRefresh = new OnRefreshListener2<ListView>() {

		// 下拉刷新
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {

			// When offline, onRefreshComplete is still needed, or the pull header would stay in
			// its loading state.
			if (!APNUtil.getNetWorkEnable(mContext)) {

				Toast.makeText(
						mContext,
						mContext.getResources().getString(R.string.neterror),
						Toast.LENGTH_SHORT).show();
				listzxmy.onRefreshComplete();
			} else {
				// The dialog can be closed with back but not by touching outside it. dataHandler
				// dismisses it and uses it to decide whether to show a tip.
				proDialog = ProgressDialog.show(mContext, mContext
						.getResources().getString(R.string.prompt), mContext
						.getResources().getString(R.string.poi_getting), true,
						true);
				proDialog.setCancelable(true);
				proDialog.setIndeterminate(false);
				proDialog.setCanceledOnTouchOutside(false);
				// Page 1 makes the handler clear the list before adding, so a refresh replaces the
				// rows instead of adding to them.
				curPage = 1;
				getdatatask = new GetDataTask();
				getdatatask.execute();
			}

		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			if (!APNUtil.getNetWorkEnable(mContext)) {

				Toast.makeText(
						mContext,
						mContext.getResources().getString(R.string.neterror),
						Toast.LENGTH_SHORT).show();
				listzxmy.onRefreshComplete();
			} else {
				proDialog = ProgressDialog.show(mContext, mContext
						.getResources().getString(R.string.prompt), mContext
						.getResources().getString(R.string.poi_getting), true,
						true);
				proDialog.setCancelable(true);
				proDialog.setIndeterminate(false);
				proDialog.setCanceledOnTouchOutside(false);
				// The page is raised before the request; if it returns no rows, queryData lowers
				// curPage again and the next pull asks for the same page.
				curPage += 1;
				getdatatask = new GetDataTask();
				getdatatask.execute();
			}

		}
	};

	private OnScrollListener infoScrollListener = new OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 计算最后可见条目的索引
			lastitem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 滚动停止且已到最后一条时加载下一页
			if (lastitem == itemcount && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {

				if (!APNUtil.getNetWorkEnable(mContext)) {

					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.neterror), Toast.LENGTH_SHORT)
							.show();
				} else {

					// 再次请求服务器获得新的数据啊
					proDialog = ProgressDialog.show(mContext, mContext
							.getResources().getString(R.string.prompt),
							mContext.getResources().getString(
									R.string.poi_getting), true, true);
					proDialog.setCancelable(true);
					proDialog.setIndeterminate(false);
					proDialog.setCanceledOnTouchOutside(false);
					curPage += 1;
					getdatatask = new GetDataTask();
					getdatatask.execute();

				}
			}
		}
	};
	/**
	 * Runs on the main thread, where the list is filled and the adapter is told of the changes.
	 */
	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// what 1 is sent only with a QuestionListDto that holds at least one row.
			if (msg.what == 1) {
				QuestionListDto result = (QuestionListDto) msg.obj;
				if (curPage == 1) {

					list.clear();
				}

				// The total count is read only when present; a non-numeric value makes parseInt
				// throw.
				if (!TextUtils.isEmpty(result.getSize())) {
					resultCount = Integer.parseInt(result.getSize());
				}

				for (QuestionDto data : result.getQiList()) {
					list.add(data);
				}

				itemcount += result.getQiList().size();
			}

			// These two calls run for every message, so the list redraws and the pull header stops
			// even when the load failed.
			resultAdapter.notifyDataSetChanged();
			listzxmy.onRefreshComplete();

			// A tip for 0 or -1 appears only while the dialog is still showing. If the user
			// cancelled it, the empty or failed result passes without a message.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;

				switch (msg.what) {

				case 0:
					TipsUtil.alertShortToastTips(
							mContext,
							getResources().getString(
									R.string.poi_getresult_nomore));
					break;

				case -1:

					TipsUtil.alertShortToastTips(mContext, getResources()
							.getString(R.string.servererror));
					break;
				}
			}
		}
	};

	/**
	 * 信息项的监听
	 */
	private OnItemClickListener infoItemClick = new OnItemClickListener() {

		// 列表头部占用第一个位置，故position需要-1
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The pid and title extras are read back by WdzxInfoActivity when it starts.
			QuestionDto info = (QuestionDto) resultAdapter
					.getItem(position - 1);
			Intent intent = new Intent(mContext, WdzxInfoActivity.class);
			intent.putExtra("pid", info.getId());
			intent.putExtra("title", info.getTitle());
			startActivity(intent);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wdzx);

		listzxmy = (PullToRefreshListView) findViewById(R.id.listresult);
		mContext = this;
		fillData();
		setListener();
	}

	private void setListener() {
		// The adapter wraps the same list object that dataHandler changes, so notifyDataSetChanged
		// is enough to show new rows.
		resultAdapter = new WdzxListAdapter(WdzxActivity.this, list);
		listzxmy.setMode(Mode.BOTH);
		listzxmy.setAdapter(resultAdapter);
		listzxmy.setOnRefreshListener(resultRefresh);
		listzxmy.setOnItemClickListener(infoItemClick);
		listzxmy.setOnScrollListener(infoScrollListener);
	}

	/**
	 * Ignores its params and returns null. Its only job is to run queryData off the main thread.
	 */
	class GetDataTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			queryData();
			return null;
		}

	}

	/**
	 * 动态绑定查询数据
	 */
	private void queryData() {
		// The returned instance is discarded; the user is read through the static getUser.
		NavSingleton.getInstance();
		QuestionListDto result = WebServiceUtil.GetMyQuestionList(NavSingleton.getUser().getUserid(), String.valueOf(curPage), pageSize);

		Message msg = new Message();
		// A null result or empty list is an error (-1) on page 1. On a later page it means no more
		// rows (0), and curPage is stepped back so a retry asks for the same page.
		if (result != null && result.getQiList().size() > 0) {
			msg.obj = result;
			msg.what = 1;
			mHasLoadedOnce = true;

		} else {

			if (curPage == 1) {

				msg.what = -1;

			} else {

				msg.what = 0;
				curPage -= 1;

			}
		}
		// Delivers the message to dataHandler on the main thread, where the list and views may be
		// touched.
		dataHandler.sendMessage(msg);

	}

	/**
	 * Makes the first load, with curPage still at 1, so the handler clears the list before filling
	 * it.
	 */
	protected void fillData() {

		proDialog = ProgressDialog.show(this,
				this.getResources().getText(R.string.prompt),
				this.getResources().getText(R.string.poi_getting), true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		getdatatask = new GetDataTask();
		getdatatask.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode标示请求的标示 resultCode表示有数据
		super.onActivityResult(requestCode, resultCode, data);
		// WdzxAddActivity sets result 5001 after a successful submit. Getting 5001 for request
		// 5001 reloads the list from page 1.
		if (requestCode == 5001) {
			if (resultCode == 5001) {
				if (!APNUtil.getNetWorkEnable(WdzxActivity.this)) {
					Toast.makeText(WdzxActivity.this, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
				} else {
					proDialog = ProgressDialog.show(WdzxActivity.this, WdzxActivity.this.getResources().getString(R.string.prompt), WdzxActivity.this.getResources().getString(R.string.poi_getting), true, true);
					proDialog.setCancelable(true);
					proDialog.setIndeterminate(false);
					proDialog.setCanceledOnTouchOutside(false);
					curPage = 1;
					getdatatask = new GetDataTask();
					getdatatask.execute();
				}
			}
		}

	}

}
