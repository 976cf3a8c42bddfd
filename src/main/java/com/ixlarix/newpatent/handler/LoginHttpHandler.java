/*
 * Runs a login attempt on a new background thread and reports it to the caller's Handler as a
 * Message. The message's what field is one of the codes declared here, and a message carrying a
 * UserDto holds it in its data Bundle under "result".
 */
package com.ixlarix.newpatent.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixlarix.newpatent.vo.UserDto;

import java.util.HashMap;

public class LoginHttpHandler {

	public static final String ERROR ="error";
	
	public static final int netWorkError = 0;
	public static final int loginSuccess = 1;
	public static final int nameOrPasswordError = 2;
	public static final int loginError = 3;
	
	public static void login(final String userName,final String password,final Context _context,final Handler _loginHandler){
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("pwd", password);
		// The Runnable runs on a new thread, and sendMessage moves the reply onto the thread of
		// _loginHandler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				UserDto dto=null;
				if (dto==null) {
					Message msg = new Message();
					msg.what = loginError;
					_loginHandler.sendMessage(msg);
				}
				else {				
					Message msg = new Message();
					msg.what = loginSuccess;
					Bundle bundle = new Bundle();
					bundle.putSerializable("result", dto);
					msg.setData(bundle);
					_loginHandler.sendMessage(msg);
				}						
			}
		}).start();
	}
}
