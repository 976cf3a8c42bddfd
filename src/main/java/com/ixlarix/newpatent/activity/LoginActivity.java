/*
 * Signs a user in. The entered name and password are checked for emptiness, optionally saved in
 * NavSingleton for next time, and sent to WebServiceUtil.login by GetLoginTask on a worker thread.
 * The reply reaches loginHandler on the main thread: on success it stores the user in NavSingleton
 * and closes the screen, and otherwise it shows an error dialog. Registration opens RegistActivity
 * for a result, and a successful return from it also closes this screen.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.ActivityUtil;
import com.ixlarix.newpatent.util.CommonUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.UserDto;

public class LoginActivity extends Activity {
	private ImageView btnlogin;
	private ImageView btnregist;
	private EditText login_user_edit;
	private EditText login_passwd_edit;
	/**
	 * Holds the latest login task; loginHandler compares each reply to it so that only the newest
	 * request's answer is acted on.
	 */
	private GetLoginTask loginTask;
	private ProgressDialog proDialog;
	/**
	 * These carry the inputs from setLogin to the background task, whose Integer parameters do not
	 * carry them.
	 */
	private String strusername = "";
	private String strpassword = "";
	private CheckBox chkuser;
	private Intent lastIntent;
	private int iback;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(R.layout.login);
		ActivityUtil.addActivity(this);
		findViewById();
		// Restores the credentials that login saved when the remember box was last checked.
		if (NavSingleton.getInstance().isRememberPwd()) {
			login_user_edit.setText(NavSingleton.getInstance().getPhone());
			login_passwd_edit.setText(NavSingleton.getInstance().getPwd());
			chkuser.setChecked(true);
		}
	}

	/**
	 * 控件
	 */
	private void findViewById() {
		btnlogin = (ImageView) findViewById(R.id.login_login_btn);
		btnregist = (ImageView) findViewById(R.id.login_regist_btn);
		login_user_edit = (EditText) findViewById(R.id.login_user_edit);
		login_passwd_edit = (EditText) findViewById(R.id.login_passwd_edit);
		chkuser = (CheckBox) findViewById(R.id.chkuser);
		btnlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!CommonUtil.isFastDoubleClick()) {
					login();
				}
			}
		});
		btnregist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!CommonUtil.isFastDoubleClick()) {
					Intent intent = new Intent(LoginActivity.this,
							RegistActivity.class);
					startActivityForResult(intent, 9001);
				}
			}
		});
		chkuser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
	}

	private void login() {
		String userName = login_user_edit.getText().toString();
		String password = login_passwd_edit.getText().toString();
		if (userName == null || userName.length() == 0) {
			TipsUtil.alertShortToastTips(this,getResources().getString(R.string.alert_login_username_notnull));						
		} else if (password == null || password.length() == 0) {
			TipsUtil.alertShortToastTips(this,getResources().getString(R.string.alert_login_userpwd_notnull));			
		}else {
			// When checked, the name and password are saved for the prefill in onCreate. When
			// unchecked, both are cleared along with the flag, so any previously saved pair is
			// dropped as soon as a login is attempted.
			if (chkuser.isChecked()) {
				NavSingleton.getInstance().setRememberPwd(true);
				NavSingleton.getInstance().setPhone(userName);
				NavSingleton.getInstance().setPwd(password);
			} else {
				NavSingleton.getInstance().setRememberPwd(false);
				NavSingleton.getInstance().setPhone("");
				NavSingleton.getInstance().setPwd("");
			}
			setLogin(userName, password);
		}
	}

	/**
	 * Runs on the worker thread. The UserDto, which the handler allows to be null, goes in the
	 * message's bundle, and the task itself goes in msg.obj so the handler can tell which request
	 * replied.
	 */
	private void queryData(String username, String password, GetLoginTask task) {
		UserDto user = WebServiceUtil.login(username, password);
		Message msg = new Message();
		Bundle bundle = new Bundle();	
		bundle.putSerializable("result", user);
		msg.setData(bundle);
		msg.obj = task;
		loginHandler.sendMessage(msg);
	}

	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Skips the reply if the dialog was cancelled (it is cancelable) or if a newer task
			// has replaced loginTask. Example: the user cancels the dialog and taps login again,
			// and then the first reply arrives. Its msg.obj no longer equals loginTask, so it is
			// ignored even if it reported success.
			if (proDialog != null && proDialog.isShowing() && msg.obj == loginTask) {
				proDialog.dismiss();
				proDialog = null;	
				UserDto user = (UserDto) msg.getData().getSerializable("result");	
				// Success needs both a non-null user and its login flag. A user with the flag off
				// shows its own error text, and a null user shows the generic failure string.
				if (user != null && user.isIslogin()) {
					NavSingleton.getInstance().setLogin(true);
					NavSingleton.getInstance().setUser(user);					
					finish();
				} else {
					if(user!=null){
						TipsUtil.alertDialogTips(LoginActivity.this,
								getResources()
										.getString(R.string.prompt),
								user.getErrorMsg(),
								getResources()
										.getString(
												R.string.determine),
								null);
					}else{
						TipsUtil.alertDialogTips(LoginActivity.this,
								getResources()
										.getString(R.string.prompt),
								getResources().getString(R.string.alert_login_fail),
								getResources()
										.getString(
												R.string.determine),
								null);
					}
				}
			}
		}
	};

	private void setLogin(String username, String password) {
		strusername = username;
		strpassword = password;
		// A touch outside leaves the dialog up, but a back press cancels it. Cancelling does not
		// stop the task; the handler then ignores its reply because the dialog is no longer
		// showing.
		proDialog = ProgressDialog.show(LoginActivity.this, getResources()
				.getText(R.string.prompt), getResources().getText(R.string.alert_login_ing), true,
				true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		loginTask = new GetLoginTask();
		loginTask.execute(1);
	}

	class GetLoginTask extends AsyncTask<Integer, Integer, String> {

		protected String doInBackground(Integer... params) {
			queryData(strusername, strpassword, this);
			return null;
		}
	}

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only request code 9001 with RESULT_OK closes this screen. The "back" value is read
			// but not used.
			if (requestCode == 9001) {
				Bundle bundle = data.getExtras();
				bundle.getInt("back");
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
