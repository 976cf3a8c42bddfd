/*
 * Shows one news item. It reads pid and title from the starting Intent, displays the title and
 * fetches the item by pid on a GetDataTask. getResultInfo stores the first returned NewDto in
 * curNewInfo and posts 0 for success, or -1 for a null, empty or failed result. dataHandler then
 * dismisses the progress dialog and either loads the item's HTML into the WebView or shows the
 * servererror toast.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.NewDto;
import com.ixlarix.newpatent.vo.NewListDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ZsxqInfoActivity extends Activity {

	private TextView txttitle;
	private WebView webview;
	private Button btnback;

	private NewDto curNewInfo;
	private ProgressDialog proDialog;
	private GetDataTask getdatatask = null;
	private String pid;
	private String strTitle;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zscqinfo);
		// Views are found first because getZsxqInfo writes the title into txttitle.
		findViewByID();
		getZsxqInfo();
	}

	// 开始获取详情
	private void getZsxqInfo() {
		pid = this.getIntent().getExtras().getString("pid");
		strTitle = this.getIntent().getExtras().getString("title");
		txttitle.setText(strTitle);
		proDialog = ProgressDialog.show(this, getResources().getText(
				R.string.prompt), getResources().getText(R.string.poi_getting),
				true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		getdatatask = new GetDataTask();
		getdatatask.execute(0);
	}

	private void findViewByID() {
		txttitle = (TextView) findViewById(R.id.txttitle);
		webview = (WebView) findViewById(R.id.webview);
		// SINGLE_COLUMN makes the WebView fit the article's content to the view's width.
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		btnback = (Button) findViewById(R.id.btnback);

		// 返回查询列表
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 查询结果线程
	class GetDataTask extends AsyncTask<Integer, Integer, String> {
		protected String doInBackground(Integer... pamarm) {
			getResultInfo();
			return null;
		}
	}

	private void getResultInfo() {
		Message msg = new Message();
		try {
			NewListDto result = WebServiceUtil.GetNewsInfo(pid);
			if (result != null && result.getNiList().size() > 0) {
				// curNewInfo is set on the background thread before the message is sent, so the
				// handler reads it after it is filled.
				curNewInfo = result.getNiList().get(0);
				msg.what = 0;
				dataHandler.sendMessage(msg);
			} else {
				msg.what = -1;
				dataHandler.sendMessage(msg);
			}
		} catch (Exception ex) {
			msg.what = -1;
			dataHandler.sendMessage(msg);
		}
	}

	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A dialog the user cancelled still lets the fetched content show.
			if (proDialog != null) {
				proDialog.dismiss();
				proDialog = null;
				// proDialog is nulled after the first message, so only that message updates the
				// screen.
				switch (msg.what) {
				case -1:
					TipsUtil.alertShortToastTips(ZsxqInfoActivity.this,
							getResources().getString(R.string.servererror));
					break;
				case 0:
					if (curNewInfo != null) {
						// A null base URL means the HTML is rendered as UTF-8 text/html, and
						// relative links in the content have no base to resolve against.
						webview.loadDataWithBaseURL(null, curNewInfo.getContent(),
								"text/html", "UTF-8", null);
					}
					break;
				}
			}
		}
	};

	/**
	 * Returns "" for null or the literal text "null", otherwise the form-URL-encoded text. For
	 * example, "a b&c" becomes "a+b%26c". An encoding failure also returns "".
	 */
	private String fmtString(String str) {
		String fmt = "";
		if (str != null && !str.equals("null")) {
			try {
				fmt = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return fmt;
	}
}
