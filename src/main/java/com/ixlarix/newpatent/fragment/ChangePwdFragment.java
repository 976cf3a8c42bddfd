/*
 * Sends a new password for the current user to the web service. A click with non-empty text shows
 * a progress dialog and starts ChangePwdTask. On a background thread, the task reads the field and
 * calls WebServiceUtil.changePWD with the user id from NavSingleton. It then posts the outcome to
 * mHandler, which closes the dialog, shows a toast and finishes the activity on success.
 */
package com.ixlarix.newpatent.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;

/**
 * 修改密码
 */
public class ChangePwdFragment extends Fragment{
    private View view;
    private EditText pwd;
    private ProgressDialog proDialog;
    ChangePwdTask changePwdTask;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_changepwd,container,false);
        init();
        return view;
    }

    private void init(){
        pwd=(EditText)view.findViewById(R.id.changepwd_edit);
        view.findViewById(R.id.changepwd_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input never reaches the network; the user gets a toast instead.
                if(!TextUtils.isEmpty(pwd.getText())){
                    proDialog = ProgressDialog
                            .show(getActivity(),
                                    getResources().getText(R.string.prompt),
                                    "修改中……请稍候", true, true);
                    // Back can dismiss the dialog but an outside touch cannot; dismissing it does
                    // not stop the running task.
                    proDialog.setCancelable(true);
                    proDialog.setIndeterminate(false);
                    proDialog.setCanceledOnTouchOutside(false);
                    // A new task is created on every click because an AsyncTask instance can be
                    // executed only once.
                    changePwdTask=new ChangePwdTask();
                    changePwdTask.execute();
                }else{
                    Toast.makeText(getActivity(),"密码不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * The task posts its result here so the dialog and toasts are handled on the main thread. what
     * 0 means success, 1 means failure. A result that arrives after the fragment left its activity
     * is dropped.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(getActivity()==null) return;
            proDialog.dismiss();
            if(msg.what==0){
                Toast.makeText(getActivity(),"修改成功",Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }else{
                Toast.makeText(getActivity(),"修改失败",Toast.LENGTH_SHORT).show();
            }
           
        }
    };


    /**
     * Runs on the task's worker thread, so it touches no views and reports only by sending a
     * message to mHandler.
     */
    private void changePwd(String pwd) {
        boolean flag = WebServiceUtil.changePWD(pwd,NavSingleton.getUser().getUserid());
        Message msg=new Message();
        if(flag){
            msg.what=0;
        }else{
            msg.what=1;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Its parameter, progress and result types go unused; the task only moves the blocking web
     * call off the main thread.
     */
    class ChangePwdTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // The field is read when the task runs, not when the button was pressed.
            changePwd(pwd.getText().toString());
            // The return value is unused because the outcome travels through the handler.
            return null;
        }

    }
}
