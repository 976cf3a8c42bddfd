/*
 * Lets the user submit a new question made of a title and a content text. A click on the submit
 * image runs addQuestion, which checks that both fields are filled, shows a progress dialog and
 * starts GetDataTask. getResultInfo calls the addQuestion web service on the background thread and
 * posts 0 when the reply parses as true, and -1 otherwise or on any exception. The handler then
 * shows a tip; on success it clears the fields, sets result 5001 and closes the screen.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.TipsUtil;

public class WdzxAddActivity extends Activity {

	private ImageView btnsubmit;
	private EditText txtzxtitle;
	private EditText txtzxcontent;
	private ProgressDialog proDialog;
	private GetDataTask getdatatask = null;
	// 输入法管理
	private InputMethodManager imm;

	private Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Nothing happens unless the dialog is still showing. A cancelled dialog means the
			// reply is ignored, and on success the screen stays open.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;

				switch (msg.what) {

				case 0:
					TipsUtil.alertShortToastTips(WdzxAddActivity.this, getResources().getString(R.string.send_msg_success));
					txtzxtitle.setText("");
					txtzxcontent.setText("");
					// 5001 is the result code WdzxActivity.onActivityResult checks before
					// reloading its list.
					WdzxAddActivity.this.setResult(5001);
					WdzxAddActivity.this.finish();
					break;

				case -1:
					TipsUtil.alertShortToastTips(WdzxAddActivity.this, getResources().getString(R.string.send_msg_fail));
					break;

				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 实例化输入法控制器
		imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		setContentView(R.layout.activity_wdzxadd);
		findViewByID();
	}

	private void addQuestion() {
		// The title is checked first, so a click with both fields empty shows only the title tip.
		if (TextUtils.isEmpty(txtzxtitle.getText().toString())) {
			TipsUtil.alertShortToastTips(WdzxAddActivity.this, getResources().getString(R.string.zxtitle_notnull));
		} else if (TextUtils.isEmpty(txtzxcontent.getText().toString())) {
			TipsUtil.alertShortToastTips(WdzxAddActivity.this, getResources().getString(R.string.zxcontent_notnull));
		} else {
			// 执行添加
			proDialog = ProgressDialog.show(this, this.getResources().getText(R.string.prompt), this.getResources().getText(R.string.zx_loading), true, true);
			proDialog.setCancelable(true);
			proDialog.setIndeterminate(false);
			proDialog.setCanceledOnTouchOutside(false);
			getdatatask = new GetDataTask();
			getdatatask.execute();
		}
	}

	private void findViewByID() {
		txtzxtitle = ((EditText) findViewById(R.id.zxjy_name));
		txtzxcontent = ((EditText) findViewById(R.id.zxjy_email));
		// 提交按钮
		btnsubmit = (ImageView) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addQuestion();
			}
		});

	}

	private void getResultInfo() {
		Message msg = new Message();
		try {
			NavSingleton.getInstance();
			// The text fields are read on the background thread when the task runs, not when the
			// button was pressed.
			String result = WebServiceUtil.addQuestion(NavSingleton.getUser().getUserid(),txtzxtitle.getText().toString(), txtzxcontent.getText().toString());
			// parseBoolean gives true only for "true" in any letter case. A null or any other
			// reply counts as a failure.
			boolean isAdded = Boolean.parseBoolean(result);
			if(isAdded){
				msg.what=0;
				dataHandler.sendMessage(msg);
			}else{
				msg.what=-1;
				dataHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception, including one from the user lookup, is reported the same way as a
			// false reply.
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
