/*
 * Shows a paged list of NewDto items from WebServiceUtil.GetNewsList, and tapping a row opens
 * ZsxqInfoActivity with that item's id and title. Each load shows a ProgressDialog and runs a
 * GetDataTask, whose queryData fetches curPage in the background and posts a Message to
 * dataHandler. The handler merges the rows into list, ends the pull-to-refresh and dismisses the
 * dialog. Pulling down reloads page 1, pulling up asks for the next page, and lazyLoad makes the
 * first request. curPage is shared between these triggers and the background fetch.
 */
package com.ixlarix.newpatent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.ZscqListAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.APNUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.NewDto;
import com.ixlarix.newpatent.vo.NewListDto;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ZscqActivity extends BaseFragment {

	private ZscqListAdapter resultAdapter;
	private List<NewDto> list = new ArrayList<NewDto>();
	private PullToRefreshListView listzxmy;

	private boolean isPrepared; // 标志位
	private boolean mHasLoadedOnce; // 是否初始化过，只会展示一次

	private ProgressDialog proDialog;

	/**
	 * curPage is 1-based and holds the last page requested, or the last page that returned rows
	 * after an empty later page.
	 */
	private int curPage = 1;
	private String pageSize = "10";
	/**
	 * Total reported by the service's size field. It is only stored here.
	 */
	private int resultCount;
	private int countPage = 0; // 总页数
	private GetDataTask getdatatask = null;
	private View chatView = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Same one-time build and reuse of the view as the other tabs, with detaching from any old
		// parent below.
		if (chatView == null) {
			chatView = inflater.inflate(R.layout.activity_zscq, container,
					false);

			// isPrepared is set before lazyLoad runs here, since lazyLoad returns early without
			// it.
			isPrepared = true;
			listzxmy = (PullToRefreshListView) chatView
					.findViewById(R.id.listresult);
			// 初始化显示数据
			setListener();

			lazyLoad();
		}

		ViewGroup parent = (ViewGroup) chatView.getParent();
		if (parent != null) {
			parent.removeView(chatView);
		}
		return chatView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void setListener() {
		resultAdapter = new ZscqListAdapter(getActivity(), list);
		// Mode.BOTH enables both gestures, which call onPullDownToRefresh and onPullUpToRefresh in
		// resultRefresh.
		listzxmy.setMode(PullToRefreshBase.Mode.BOTH);
		listzxmy.setAdapter(resultAdapter);
		listzxmy.setOnRefreshListener(resultRefresh);
		listzxmy.setOnItemClickListener(infoItemClick);
	}

	// Listview Item Click
	private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The clicked position counts one leading row before the data, so arg2 - 1 is the
			// adapter index. For example, position 1 opens the first NewDto.
			NewDto info = (NewDto) resultAdapter.getItem(arg2 - 1);
			Intent intent = new Intent(getActivity(), ZsxqInfoActivity.class);
			intent.putExtra("pid", info.getId());
			intent.putExtra("title", info.getTitle());
			startActivity(intent);
		}
	};

	// Listview 结果滚动列表事件
	private PullToRefreshBase.OnRefreshListener2<ListView> resultRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// With no network the pull indicator stops at once, curPage is left unchanged and no
			// task starts.
			if (!APNUtil.getNetWorkEnable(getActivity())) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.neterror),
						Toast.LENGTH_SHORT).show();
				listzxmy.onRefreshComplete();
				return;
			}
			proDialog = ProgressDialog.show(getActivity(), getResources()
					.getString(R.string.prompt), getResources().getString(
					R.string.poi_getting), true, true);
			proDialog.setCancelable(true);
			proDialog.setIndeterminate(false);
			proDialog.setCanceledOnTouchOutside(false);
			// Pull-down starts again at page 1; the handler clears the list when page 1 returns
			// data.
			curPage = 1;
			getdatatask = new GetDataTask();
			getdatatask.execute();

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!APNUtil.getNetWorkEnable(getActivity())) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.neterror),
						Toast.LENGTH_SHORT).show();
				listzxmy.onRefreshComplete();
				return;
			}
			proDialog = ProgressDialog.show(getActivity(), getResources()
					.getString(R.string.prompt), getResources().getString(
					R.string.poi_getting), true, true);
			proDialog.setCancelable(true);
			proDialog.setIndeterminate(false);
			proDialog.setCanceledOnTouchOutside(false);
			// Pull-up asks for the next page. If that page comes back empty, queryData steps
			// curPage back, so the next pull asks for it again.
			curPage = curPage + 1;
			getdatatask = new GetDataTask();
			getdatatask.execute();
		}
	};

	// 滚动列表是否到底并为处于滚动
	private int lastitem;
	private int itemcount;

	private AbsListView.OnScrollListener infoScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 可见项的第一项位置+可见项的个数
			lastitem = firstVisibleItem + visibleItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (lastitem == itemcount && scrollState == SCROLL_STATE_IDLE) {
				if (!APNUtil.getNetWorkEnable(getActivity())) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.neterror),
							Toast.LENGTH_SHORT).show();
					return;
				}

				proDialog = ProgressDialog.show(getActivity(), getResources()
						.getString(R.string.prompt), getResources().getString(
						R.string.poi_getting), true, true);
				proDialog.setCancelable(true);
				proDialog.setIndeterminate(false);
				proDialog.setCanceledOnTouchOutside(false);
				curPage = curPage + 1;
				getdatatask = new GetDataTask();
				getdatatask.execute();
			}
		}
	};

	// 查询中间线程
	class GetDataTask extends AsyncTask<Integer, Integer, String> {
		protected String doInBackground(Integer... pamarm) {
			queryData();
			return null;
		}
	}

	// 查询专利新闻
	private void queryData() {
		// This runs on the AsyncTask thread and reads curPage as it stands at that moment. The
		// what codes are 1 for rows, -1 for a null or empty page 1, and 0 for an empty later page.
		NewListDto result = WebServiceUtil.GetNewsList(String.valueOf(curPage),
				pageSize);
		Message msg = new Message();
		if (result != null && result.getNiList().size() > 0) {
			msg.obj = result;
			msg.what = 1;
			// mHasLoadedOnce becomes true only on a non-empty page, so lazyLoad can run again
			// until data has arrived once.
			mHasLoadedOnce = true;
		} else {
			if (curPage == 1) {
				msg.what = -1;
			} else {
				msg.what = 0;
				curPage = curPage - 1;
			}
		}

		dataHandler.sendMessage(msg);
	}

	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The rows change here, on the main thread, right before the list is told of them.
			if (msg.what == 1) {
				NewListDto result = (NewListDto) msg.obj;
				// Page 1 replaces the rows, and later pages append. For example, pages 1 and 2 of
				// size 10 give 20 rows.
				if (curPage == 1) {
					list.clear();
				}
				// resultCount changes only when the service sends a non-empty size.
				if (!TextUtils.isEmpty(result.getSize())) {
					resultCount = Integer.parseInt(result.getSize());
				}
				for (NewDto data : result.getNiList()) {
					list.add(data);
				}
				// 累计已加载条数
				itemcount += result.getNiList().size();
			}
			// These calls run for every message, so a failed or empty load still stops the pull
			// indicator.
			resultAdapter.notifyDataSetChanged();
			// 刷新完毕
			listzxmy.onRefreshComplete();
			// Toasts appear only while the dialog is still showing. If the user cancelled it, the
			// list still updates, but no message is shown.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;

				switch (msg.what) {
				case -1:
					TipsUtil.alertShortToastTips(getActivity(), getResources()
							.getString(R.string.servererror));
					break;
				case 0:
					TipsUtil.alertShortToastTips(getActivity(), getResources()
							.getString(R.string.poi_getresult_nomore));
					break;
				}
			}
		}
	};

	@Override
	protected void lazyLoad() {
		// Runs once the view exists and no page has yet loaded. It fetches the current curPage,
		// which is 1 on first use.
		if (!isPrepared || mHasLoadedOnce) {
			return;
		}
		proDialog = ProgressDialog.show(getActivity(), getResources().getText(
				R.string.prompt), getResources()
				.getText(R.string.poi_getting), true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);

		getdatatask = new GetDataTask();
		getdatatask.execute();

	}

	@Override
	protected void onVisible() {
		super.onVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
