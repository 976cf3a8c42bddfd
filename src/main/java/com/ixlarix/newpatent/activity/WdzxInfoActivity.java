/*
 * Shows the details of one question. onCreate binds the views, then getZsxqInfo reads the pid and
 * title extras, shows the title at once and starts GetDataTask. getResultInfo fetches the question
 * by pid on the background thread, keeps the first row in curNewInfo and posts 0, or posts -1 when
 * nothing came back or the call threw. On the main thread, the handler fills four text views from
 * curNewInfo or shows a server-error tip.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.QuestionDto;
import com.ixlarix.newpatent.vo.QuestionListDto;

public class WdzxInfoActivity extends Activity {

	private GetDataTask getdatatask = null;
	/**
	 * Written on the background thread before the message is sent, then read by dataHandler on the
	 * main thread.
	 */
	private QuestionDto curNewInfo;
	private String pid;
	private TextView txttitle;
	private String strTitle;
	private ProgressDialog proDialog;
	private Button btnback;
	private TextView txtzxtitle;
	private TextView txtzxstate;
	private TextView txtzxcontent;
	private TextView txtzxqcontent;

	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// If the user cancelled the dialog, the fetched data is never shown.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;

				switch (msg.what) {

				case 0:
					if (curNewInfo != null) {
						txtzxtitle.setText(curNewInfo.getTitle());
						txtzxcontent.setText(curNewInfo.getAcontent());
						txtzxqcontent.setText(curNewInfo.getQcontent());
						txtzxstate.setText(curNewInfo.getState());
					}
					break;

				case -1:

					TipsUtil.alertShortToastTips(WdzxInfoActivity.this,
							getResources()
									.getString(R.string.servererror));
					break;
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wdzxinfo);

		findViewByID();
		getZsxqInfo();

	}

	private void getZsxqInfo() {
		Bundle bundle = getIntent().getExtras();
		// Expects the extras that WdzxActivity puts in the intent. Without any extras, the bundle
		// is null and this line throws.
		pid = bundle.getString("pid");
		strTitle = bundle.getString("title");
		txttitle.setText(strTitle);

		proDialog = ProgressDialog.show(this, this.getResources().getText(R.string.prompt), this.getResources().getText(R.string.poi_getting), true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		getdatatask = new GetDataTask();
		// The 0 argument is not read by doInBackground.
		getdatatask.execute(0);

	}

	private void findViewByID() {

		txttitle = (TextView) findViewById(R.id.txttitle);
		txtzxtitle = (TextView) findViewById(R.id.txtzxtitle);
		txtzxstate = (TextView) findViewById(R.id.txtzxstate);
		txtzxcontent = (TextView) findViewById(R.id.txtzxcontent);
		txtzxqcontent = (TextView) findViewById(R.id.txtzxqcontent);

		btnback = (Button) findViewById(R.id.btnback);
		btnback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				WdzxInfoActivity.this.finish();
			}
		});

	}

	private void getResultInfo() {
		Message msg = new Message();

		try {
			QuestionListDto result = WebServiceUtil.GetMyQuestionInfo(pid);
			// Only the first row is used; any further rows are ignored.
			if (result != null && result.getQiList().size() > 0) {
				curNewInfo = result.getQiList().get(0);
				msg.what = 0;
				dataHandler.sendMessage(msg);
			} else {
				msg.what = -1;
				dataHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = -1;
			dataHandler.sendMessage(msg);
		}

	}

	class GetDataTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			getResultInfo();
			return null;
		}

	}
}
