/*
 * Collects registration details from a form, checks them on the UI thread and sends them to the
 * server on a background thread. A tap on the register image hides the keyboard and calls
 * handlerRegister. handlerRegister copies each field into the shared String fields, stops at the
 * first empty required one with a toast, then shows a progress dialog and starts RegistTask. The
 * task calls register, which posts the WebServiceUtil result in a Message to getHandler.
 * getHandler dismisses the dialog and either logs the user in and opens IndexActivity or shows an
 * error dialog.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.ActivityUtil;
import com.ixlarix.newpatent.util.CommonUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.UserDto;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistActivity extends Activity {
	
	private Button btnback;
	private ImageView btnregist;
	private EditText txtusername;
	private EditText txtpwd;
	private EditText txtpwd2;
	private EditText txtlxr;
	private EditText txtemail;
	private EditText txtphone;
	private EditText txtxxdz;
	private EditText txttel;
	/**
	 * Set in handlerRegister and cleared by getHandler; getHandler acts on a reply only while this
	 * is non-null and still showing.
	 */
	private ProgressDialog proDialog = null; 
	
	/**
	 * Form values written here on the UI thread before the task starts and read by RegistTask on
	 * its worker thread, so they must be filled before execute is called.
	 */
	private String username;
	private String pwd;
	private String realname;
	private String youxiang;
	private String dianhua;
	private String shouji;
	private String dizhi;
	
	private RegistTask registTask;
	private InputMethodManager imm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_regist);
		
		imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		ActivityUtil.addActivity(this);
		
		findViewByID();
	}
	
	private void findViewByID(){
		
		btnback = (Button)this.findViewById(R.id.btnback);
		btnregist = (ImageView)this.findViewById(R.id.btnregist);
		txtusername = (EditText)this.findViewById(R.id.txtusername);
		txtpwd = (EditText)this.findViewById(R.id.txtpwd);
		txtpwd2 = (EditText)this.findViewById(R.id.txtpwd2);
		txtlxr = (EditText)this.findViewById(R.id.txtlxr);
		txtphone = (EditText)this.findViewById(R.id.txtphone);
		txtxxdz = (EditText)this.findViewById(R.id.txtxxdz);
		txtemail= (EditText)this.findViewById(R.id.txtemail);
		txttel = (EditText)this.findViewById(R.id.txttel);
		
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {			
				finish();				
			}
		});
		
		btnregist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// 收起软键盘
		        if(imm.isActive())
		        	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); 
				
				// A tap that isFastDoubleClick flags still hides the keyboard but starts no
				// validation or task.
				if (!CommonUtil.isFastDoubleClick()){
					handlerRegister();
				}
			}
		});

	}
	
	/**
	 * Checks run in a fixed order (username, password, confirmation, contact, email, mobile,
	 * phone) and only the first failure is reported. For example, username "abc" with passwords
	 * "x" and "y" gives only the not-same toast. Each check is length < 1, so a field of spaces
	 * passes.
	 */
	private void handlerRegister(){
		
		username = txtusername.getText().toString();
		if (username.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_username_notnull));
			return;
		}
		
		pwd = txtpwd.getText().toString();
		String pwd2= txtpwd2.getText().toString();
		if (pwd.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_pwd_notnull));
			return;
		}
		if (pwd2.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_pwd2_notnull));
			return;
		}
		if (!pwd.equals(pwd2)){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_pwd_notsame));
			return;
		}
		realname = txtlxr.getText().toString();
		if (realname.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_lxr_notnull));
			return;
		}
		
		youxiang = txtemail.getText().toString();
		if (youxiang.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_xxdz_notnull));
			return;
		}
		
		shouji = txtphone.getText().toString();
		if (shouji.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.alert_phone_notnull));
			return;
		}
		
		dianhua = txttel.getText().toString();
		if (dianhua.length() < 1){
			TipsUtil.alertShortToastTips(this,this.getResources().getString(R.string.tip_tel));
			return;
		}
		
		// The address has no check and may be empty.
		dizhi = txtxxdz.getText().toString();
		
		// The back key can cancel the dialog, but touching outside cannot. Once cancelled it no
		// longer shows, and getHandler then ignores the server reply.
		proDialog = ProgressDialog.show(
				RegistActivity.this, 
				getResources().getText(R.string.prompt),
				getResources().getText(R.string.alert_regist_ing), true, true);
		
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		
		registTask = new RegistTask();
		registTask.execute();
	}
	
    /**
     * Used only for its worker thread: the result goes through getHandler, so doInBackground
     * returns null and onPostExecute is not overridden.
     */
    class RegistTask extends AsyncTask<Integer, Integer, String>{

		@Override
		protected String doInBackground(Integer... params) {
			register(username,pwd,realname,dianhua,dizhi,shouji,youxiang);
			return null;
		}	
    }
    
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it is
	 * bound to the main thread's Looper and handleMessage may touch views and dialogs.
	 */
	private Handler getHandler = new Handler() {  
		  
        // 重写消息处理函数  
        public void handleMessage(Message msg) {  
            // 获取服务器返回的消息  
            if(null != proDialog)  
            {  
                if(proDialog.isShowing() && proDialog != null)  
                { 
            	proDialog.dismiss();  
    			proDialog = null;
    			
    			// A null result shows the generic regist_error dialog; a non-null one is judged by
    			// isIslogin, and a failure shows the server's error text.
    			UserDto userDto = (UserDto)msg.getData().getSerializable("result"); 
    			
    			if(userDto != null){

    				if(userDto.isIslogin()){
        				
        				// On success the user is stored in NavSingleton, IndexActivity is opened,
        				// RESULT_OK with extra back=1 goes to the caller, and this screen closes.
        				NavSingleton.getInstance().setLogin(true);
        				NavSingleton.getInstance().setUser(userDto);
        				TipsUtil.alertShortToastTips(RegistActivity.this, getResources().getString(R.string.alert_regist_success));
        				
        				Intent intent = new Intent();
        				intent.setClass(RegistActivity.this, IndexActivity.class);
        				startActivity(intent);
        				setResult(RESULT_OK, new Intent().putExtra("back", 1));
        				finish();		
        			}else{
        				TipsUtil.alertDialogTips(RegistActivity.this, getResources().getString(R.string.prompt), userDto.getErrorMsg(), getResources().getString(R.string.determine), null);
        			}
    			}else{
    				TipsUtil.alertDialogTips(RegistActivity.this, getResources().getString(R.string.prompt),  getResources().getString(R.string.regist_error), getResources().getString(R.string.determine), null);
    			}
                }  
            }   
        }  
    };
	
	/**
	 * Runs on RegistTask's worker thread, so the WebServiceUtil call stays off the UI thread; it
	 * touches no views and hands the UserDto to getHandler under the key "result".
	 */
	private void register(String username,String password,String realname,String dianhua,String dizhi,String shouji,String youxiang){
			
		UserDto userDto = WebServiceUtil.register(username, password, realname, dianhua, dizhi, shouji, youxiang);

		Message msg = new Message();
    	Bundle bundle = new Bundle();    	
    	bundle.putSerializable("result", userDto);  	
    	msg.setData(bundle);
    	getHandler.sendMessage(msg); 	
	}
	
	// 验证用户名
	public static boolean checkUserName(String userName) {
			 // Whole-string match of 5 to 15 ASCII letters, digits, underscores or hyphens:
			 // "ab_12" matches, while "abcd" (four characters) and "user.name" (dot) do not.
			 String regex = "^[a-zA-Z0-9_-]{5,15}$";
			 Pattern p = Pattern.compile(regex);
			 Matcher m = p.matcher(userName);
			 return m.matches();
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
}
