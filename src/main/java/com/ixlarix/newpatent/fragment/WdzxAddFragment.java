/*
 * Submits a question made of a title and a content field for the current user. A tap on the submit
 * image calls addQuestion, which checks that both fields are non-empty, shows a progress dialog
 * and runs GetDataTask. On a worker thread, getResultInfo sends the user id and both texts through
 * WebServiceUtil.addQuestion, reads the reply as a boolean and posts what 0 (success) or -1
 * (failure) to dataHandler. On the main thread, the handler closes the dialog, shows a toast and,
 * on success, clears the fields and pops the fragment back stack.
 */
package com.ixlarix.newpatent.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.TipsUtil;

public class WdzxAddFragment extends Fragment {
    private EditText txtzxtitle;
    private EditText txtzxcontent;
    private ImageView btnsubmit;
    private InputMethodManager imm;
    private ProgressDialog proDialog;
    private View view;
    private GetDataTask getdatatask = null;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        view=inflater.inflate(R.layout.activity_wdzxadd,container,false);
        findViewByID();
        return view;
    }

    private void addQuestion() {
        // The title is checked before the content, so a tap with both empty shows only the title
        // toast.
        if (TextUtils.isEmpty(txtzxtitle.getText().toString())) {
            TipsUtil.alertShortToastTips(getActivity(), getResources().getString(R.string.zxtitle_notnull));
        } else if (TextUtils.isEmpty(txtzxcontent.getText().toString())) {
            TipsUtil.alertShortToastTips(getActivity(), getResources().getString(R.string.zxcontent_notnull));
        } else if (proDialog == null || !proDialog.isShowing()) {
            proDialog = ProgressDialog.show(getActivity(), getResources().getText(R.string.prompt),
                    getResources().getText(R.string.zx_loading), true, true);
            proDialog.setCancelable(true);
            proDialog.setIndeterminate(false);
            proDialog.setCanceledOnTouchOutside(false);
            getdatatask = new GetDataTask();
            // A tap while the dialog is showing starts nothing; once it is dismissed or cancelled,
            // a tap starts a new task and dialog.
            getdatatask.execute();
        }
    }
    /**
     * The Integer parameters are ignored; execute() is called with none.
     */
    class GetDataTask extends AsyncTask<Integer,Integer,String>{
        @Override
        protected String doInBackground(Integer... params) {
            getResultInfo();
            return null;
        }
    }

    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Results are acted on only while the dialog is still showing; after the user cancels
            // it, a success neither clears the fields nor leaves this screen.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
                proDialog = null;
                switch (msg.what) {
                    case -1:
                        TipsUtil.alertShortToastTips(getActivity(),
                                getResources().getString(R.string.send_msg_fail));
                        break;
                    case 0:
                        TipsUtil.alertShortToastTips(getActivity(),
                                getResources().getString(R.string.send_msg_success));
                        txtzxtitle.setText("");
                        txtzxcontent.setText("");
                        // Leaving by popping the back stack returns to whatever fragment was shown
                        // before this form.
                        getActivity().getSupportFragmentManager().popBackStack();
                        break;
                }
            }
        }
    };
    private void findViewByID(){
        txtzxtitle = (EditText) view.findViewById(R.id.zxjy_name);
        txtzxcontent = (EditText) view.findViewById(R.id.zxjy_email);
        btnsubmit = (ImageView) view.findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addQuestion();
            }
        });
    }

    private void getResultInfo() {
        Message msg = new Message();
        try {// 请求接口
            NavSingleton.getInstance();
            // The field texts are read at send time on the worker thread, so edits made after the
            // tap but before this call are included.
            String result = WebServiceUtil.addQuestion(NavSingleton.getUser().getUserid(),
                    txtzxtitle.getText().toString(), txtzxcontent.getText().toString());
            // parseBoolean gives true only for "true" in any letter case; null or any other reply,
            // such as "1", counts as failure.
            boolean isAdded = Boolean.parseBoolean(result);
            if (isAdded) {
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
}
