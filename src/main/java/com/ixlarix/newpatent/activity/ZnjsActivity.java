/*
 * Builds a search page whose keyword box, database spinner and saved history list all open
 * SearchResultActivity with searchtype "znjs", the chosen type and a keyword. The view is inflated
 * once and cached in chatView. setTypeValue fills the spinner, and setValue wires the listeners
 * and loads history from the "share_search" preferences, stored as one string of keywords joined
 * by "|". searchByKey keeps that string and the in-memory list in step, newest first and capped at
 * MAXHISTORY entries. The login image follows NavSingleton's login state and is refreshed on
 * onCreateView and onResume.
 */
package com.ixlarix.newpatent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.HistoryListAdapter;
import com.ixlarix.newpatent.callback.MyCallback;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.single.PreferenceCommonManager;
import com.ixlarix.newpatent.util.TipsUtil;

import java.util.ArrayList;
import java.util.List;

public class ZnjsActivity extends BaseFragment {

	/**
	 * This is a regex for String.split, so the pipe is escaped. The plain "|" is used when joining
	 * entries and when trimming with lastIndexOf.
	 */
	private String separt = "\\|";
	/**
	 * The cap applies both to the saved string and to list, so the two never differ in length
	 * after a search.
	 */
	private int MAXHISTORY = 20;

	/**
	 * Backs historyAdapter. Index 0 is the newest search, in the same order as the saved string.
	 */
	private List<String> list = new ArrayList<String>();
	private HistoryListAdapter historyAdapter;

	// 定义组件
	private ImageView btnlogin;
	private ListView listhistory;
	private EditText txtkey;
	private ImageView btnsearch;
	private TextView btnhistory;
	private Spinner sptype;
	private InputMethodManager imm;
	private ArrayAdapter<String> adapterCity;
	/**
	 * Database code sent as the "type" extra. It starts as "Cn", and the spinner listener then
	 * sets it to "Cn" or "DocDB".
	 */
	private String dbtype = null;
	private List<String> arrCity = new ArrayList<String>();

	private boolean isPrepared; // 标志位
	private boolean mHasLoadedOnce; // 是否初始化过，只会展示一次

	private View chatView = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		imm = (InputMethodManager) getActivity().getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The view is built only on the first call and reused after that, so widgets, listeners
		// and history are set up once.
		if (chatView == null) {
			chatView = inflater.inflate(R.layout.activity_znjs, container,
					false);
			btnlogin = (ImageView) chatView.findViewById(R.id.btnlogin);
			listhistory = (ListView) chatView.findViewById(R.id.listhistory);
			sptype = (Spinner) chatView.findViewById(R.id.sptype);
			txtkey = (EditText) chatView.findViewById(R.id.txtkey);
			btnsearch = (ImageView) chatView.findViewById(R.id.btnsearch);

			// 得到历史页面的页脚文件
			clearHistoryView = getActivity().getLayoutInflater().inflate(
					R.layout.history_bottom, null);
			btnhistory = (TextView) clearHistoryView
					.findViewById(R.id.btnhistory);
			dbtype = "Cn";

			setTypeValue();
			setValue();

			isPrepared = true;
			lazyLoad();
		}

		if (NavSingleton.getInstance().isLogin()) {
			btnlogin.setImageDrawable(getActivity().getResources().getDrawable(
					R.drawable.logou_ico));
		} else {
			btnlogin.setImageDrawable(getActivity().getResources().getDrawable(
					R.drawable.login_ico));
		}

		// A cached view may still be attached to the previous container, and Android refuses to
		// add a View that already has a parent, so it is detached first.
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

	/**
	 * The spinner labels come from the R.array.adurl string array. SpinnerCitySelectedListener
	 * maps the selected label to dbtype.
	 */
	private void setTypeValue() {
		// 初始化显示数据
		String[] arr = getResources().getStringArray(R.array.adurl);
		for (String item : arr) {
			arrCity.add(item);
		}

		adapterCity = new ArrayAdapter<String>(this.getActivity(),
				R.layout.spinner, arrCity);
		adapterCity.setDropDownViewResource(R.layout.spinneritem);
		sptype.setOnItemSelectedListener(new SpinnerCitySelectedListener());
		sptype.setAdapter(adapterCity);
		sptype.setPrompt(getResources().getString(R.string.spinner_prompt_city));
	}

	private void setValue() {
		historyAdapter = new HistoryListAdapter(getActivity(), list);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		listhistory.addFooterView(clearHistoryView);
		listhistory.setAdapter(historyAdapter);
		listhistory.setOnItemClickListener(infoItemClick);

		txtkey.setOnKeyListener(keyClick);
		btnsearch.setOnClickListener(searchClick);
		btnhistory.setOnClickListener(clearHistoryClick);

		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NavSingleton.getInstance().isLogin()) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivityForResult(intent, 1004);
				} else {
					logout();
				}
			}
		});

		// Restores the history that searchByKey saved. For example, "b|a" splits into list ["b",
		// "a"], with "b" shown first. An empty string is skipped because splitting "" would yield
		// one empty entry.
		String strHistory = PreferenceCommonManager
				.getStringPreferencesByName(getActivity(), "share_search",
						"SEARCH_HISTORY", "");
		if (!"".equals(strHistory)) {
			String[] arr = strHistory.split(separt);
			for (String str : arr) {
				list.add(str);
			}
			historyAdapter.notifyDataSetChanged();
		}
		// 设置当listview为空时不展示底部的提示
		if (list.size() < 1) {
			clearHistoryView.setVisibility(View.GONE);
		}
	}

	// 查询历史listView底部布局
	private View clearHistoryView;

	// 清空历史搜索
	private View.OnClickListener clearHistoryClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both stores are cleared together so the saved string and the list stay in step.
			PreferenceCommonManager.saveStringPreferencesByName(getActivity(),
					"share_search", "SEARCH_HISTORY", "");
			list.clear();
			historyAdapter.notifyDataSetChanged();
			clearHistoryView.setVisibility(View.GONE);
		}
	};

	// 搜索按钮
	private View.OnClickListener searchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (imm.isActive()) {
				// 自动隐藏输入法
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			searchByKey();
		}
	};

	/**
	 * An empty keyword only shows the tip_keyword toast and records nothing. Otherwise the keyword
	 * is prepended to history and SearchResultActivity opens. Repeating a keyword stores it again,
	 * because duplicates are not merged.
	 */
	private void searchByKey() {
		String strKeyWord = txtkey.getText().toString();
		if (strKeyWord.length() < 1) {
			TipsUtil.alertShortToastTips(getActivity(), getResources()
					.getString(R.string.tip_keyword));
		} else {
			// 保存历史搜索记录
			String strHistory = PreferenceCommonManager
					.getStringPreferencesByName(getActivity(), "share_search",
							"SEARCH_HISTORY", "");
			if (!"".equals(strHistory)) {
				String[] arr = strHistory.split(separt);
				// With 20 saved entries "k20|...|k1", cutting at the last "|" drops k1. After the
				// new keyword is prepended, the string again holds 20.
				if (arr.length >= MAXHISTORY) {
					strHistory = strHistory.substring(0,
							strHistory.lastIndexOf("|"));
				}
			}

			String saveKey = "";
			if ("".equals(strHistory)) {
				saveKey = strKeyWord;
			} else {
				saveKey = strKeyWord + "|" + strHistory;
			}
			PreferenceCommonManager.saveStringPreferencesByName(getActivity(),
					"share_search", "SEARCH_HISTORY", saveKey);
			// Removing index MAXHISTORY - 1, the oldest row, before inserting at 0 keeps the list
			// at 20 rows at most, matching the saved string.
			if (list.size() >= MAXHISTORY) {
				list.remove(MAXHISTORY - 1);
			}
			list.add(0, strKeyWord);
			// The footer is shown again even if a clear hid it, because the list now has at least
			// one row.
			clearHistoryView.setVisibility(View.VISIBLE);
			historyAdapter.notifyDataSetChanged();

			Intent intent = new Intent(getActivity(), SearchResultActivity.class);
			intent.putExtra("searchtype", "znjs");
			intent.putExtra("type", dbtype);
			intent.putExtra("keyword", strKeyWord);
			startActivity(intent);
		}
	}

	// 回车事件
	private View.OnKeyListener keyClick = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Boolean flag = false;
			// Only Enter on ACTION_DOWN runs a search and returns true to consume the event. The
			// matching ACTION_UP and all other keys return false, so the EditText still handles
			// them.
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (imm.isActive()) {
					// 自动隐藏输入法
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}
				searchByKey();
				flag = true;
			}
			return flag;
		}
	};

	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登录状态
		if (NavSingleton.getInstance().isLogin()) {
			btnlogin.setImageDrawable(getActivity().getResources().getDrawable(
					R.drawable.logou_ico));
		} else {
			btnlogin.setImageDrawable(getActivity().getResources().getDrawable(
					R.drawable.login_ico));
		}
	}

	class SpinnerCitySelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Any label other than this exact literal maps to "DocDB", so the array entry for "Cn"
			// must match it character for character.
			if (arg0.getSelectedItem().equals("中国专利")) {
				dbtype = "Cn";
			} else {
				dbtype = "DocDB";
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	// 查询结果项单击事件
	private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Reruns a saved keyword with the currently selected dbtype, without moving that
			// keyword to the top of the history.
			String history = (String) listhistory.getItemAtPosition(arg2);
			Intent intent = new Intent(getActivity(), SearchResultActivity.class);
			intent.putExtra("searchtype", "znjs");
			intent.putExtra("type", dbtype);
			intent.putExtra("keyword", history);
			startActivity(intent);
		}
	};

	/**
	 * Asks for confirmation in a dialog. On confirm, it finishes the host activity and ends the
	 * whole app process rather than only changing the login state.
	 */
	private void logout() {
		TipsUtil.alertDialogTips(getActivity(), getResources().getString(
				R.string.prompt), getResources().getString(R.string.tip_exit),
				getResources().getString(R.string.determine), getResources()
						.getString(R.string.cancle), new MyCallback() {
					@Override
					public void execute(Object object) {
						getActivity().finish();
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
					}
				}, null);
	}
}
