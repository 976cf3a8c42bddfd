/*
 * Shows the warning entries for one item, fetched once when the screen opens. onCreate reads the
 * "itemno" and "db" extras, binds the adapter, shows a progress dialog and starts
 * GetWarnInfoDataTask. That task's background queryData asks the web service for the current
 * user's warnings and posts them to dataHandler. On the main thread, dataHandler adds them to the
 * list shared with the adapter, refreshes it and closes the dialog. It shows a toast when nothing
 * came back.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.WarnListAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.WarningInfDto;

import java.util.ArrayList;
import java.util.List;

public class WarnResultActivity extends Activity {
	private ListView listwarn;
	private Button btnback;
	private List<WarningInfDto> list = new ArrayList<WarningInfDto>();
	private ProgressDialog proDialog;
	private WarnListAdapter resultAdapter;
	private String curItemNo,curDb;
	private GetWarnInfoDataTask getdatatask = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_warnresult);
		btnback = (Button) findViewById(R.id.btnback);
		listwarn = (ListView) findViewById(R.id.listwarn);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			curItemNo = bundle.getString("itemno");
			curDb = bundle.getString("db");
		}
		setValue();
		proDialog = ProgressDialog.show(this,
				getResources().getText(R.string.prompt), getResources()
						.getText(R.string.poi_getting), true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		getdatatask = new GetWarnInfoDataTask();
		getdatatask.execute(0);
	}

	private void setValue() {
		btnback.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}

		});
		resultAdapter = new WarnListAdapter(WarnResultActivity.this, list);
		listwarn.setAdapter(resultAdapter);
		// The comparison is case-sensitive, so "CN" maps to "Cn" and any other value, including
		// "cn", maps to "DocDB". curDb must be non-null here, so the "db" extra has to be
		// supplied.
		if (curDb.equals("CN")) {
			resultAdapter.setDbtype("Cn");
		} else {
			resultAdapter.setDbtype("DocDB");
		}

	}

	class GetWarnInfoDataTask extends AsyncTask<Integer, Integer, String> {

		protected String doInBackground(Integer... params) {
			queryData();
			return null;
		}
	}

	private void queryData() {
		NavSingleton.getInstance();
		// Reads the user id directly from NavSingleton.getUser(), so a user must already be set
		// there; curItemNo and curDb go to the service as received.
		List<WarningInfDto> listWarn = WebServiceUtil.getWarnInfo(
				NavSingleton.getUser().getUserid(), curItemNo, curDb);
		Message msg = new Message();
		if (listWarn != null && listWarn.size() > 0) {
			msg.obj = listWarn;
			dataHandler.sendMessage(msg);
		} else {
			// A what of -1 with no obj marks a null or empty reply for the toast in dataHandler.
			msg.what = -1;
			dataHandler.sendMessage(msg);
		}
	}

	private Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The fetched warnings join the list here, on the main thread, as the adapter is told.
			if (msg.obj != null) {
				list.addAll((List<WarningInfDto>) msg.obj);
			}
			resultAdapter.notifyDataSetChanged();
			if (null != proDialog && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;
				// The toast, like the dismissal, happens only while the dialog is still showing,
				// so cancelling the dialog suppresses it.
				switch (msg.what) {
				case -1:
					TipsUtil.alertShortToastTips(WarnResultActivity.this,
							getResources()
									.getString(R.string.poi_getresult_null));
				}

			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
