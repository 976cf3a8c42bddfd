/*
 * Lets a logged-in user submit a new password. submit checks that the field is non-empty, shows a
 * cancelable progress dialog and runs ChangePwdTask, which calls the web service off the main
 * thread. The outcome comes back through mHandler as what 0 (success toast, then the screen
 * closes) or 1 (failure toast).
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;

public class ChangePwdActivity extends Activity {
	EditText pwd;
	ChangePwdTask changePwdTask;
	private ProgressDialog proDialog;
	/**
	 * Created on the main thread, so handleMessage runs there and can touch the dialog and toasts
	 * that the background task cannot. It assumes submit has already set proDialog.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			proDialog.dismiss();
			if (msg.what == 0) {
				Toast.makeText(ChangePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else
				Toast.makeText(ChangePwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changepwd);
		pwd = (EditText) findViewById(R.id.changepwd_edit);
	}

	public void submit(View view){
		if(!TextUtils.isEmpty(pwd.getText())){
			proDialog = ProgressDialog.show(ChangePwdActivity.this,
					getResources().getText(R.string.prompt), "修改中……请稍候", true, true);
			proDialog.setCancelable(true);
			proDialog.setIndeterminate(false);
			proDialog.setCanceledOnTouchOutside(false);
			changePwdTask = new ChangePwdTask();
			changePwdTask.execute();
		}else
			Toast.makeText(ChangePwdActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Runs on the task's worker thread and turns the boolean from WebServiceUtil.changePWD into a
	 * message code instead of touching the UI directly.
	 */
	private void changePwd(String userpwd){
		boolean result = WebServiceUtil.changePWD(userpwd, NavSingleton.getUser().getUserid());
		Message msg=new Message();
		if(result){
			msg.what=0;		
		}else{
			msg.what=1;
		}
		mHandler.sendMessage(msg);
	}

	class ChangePwdTask extends AsyncTask<Integer, Integer, String> {

		protected String doInBackground(Integer... params) {
			changePwd(pwd.getText().toString());
			return null;
		}
	}
}
