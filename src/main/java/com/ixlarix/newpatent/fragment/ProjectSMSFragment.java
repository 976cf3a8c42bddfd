/*
 * Description tab of a case screen: it fetches one text document for the case id found in the host
 * activity's intent and shows it in a single TextView. The fetch runs at most once per retained
 * instance, and only after the view exists and BaseFragment reports the tab as visible. An
 * AsyncTask runs the web call, and the result comes back through a Handler message: what 0 with a
 * "result" string, or -1 on a null result or any exception. A progress dialog covers the load, and
 * the handler acts only while that dialog is still showing.
 */
package com.ixlarix.newpatent.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.BaseFragment;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.TipsUtil;

//案件首页说明
public class ProjectSMSFragment extends BaseFragment {
    /**
     * Inflated only once and reused across onCreateView calls. Together with the retained
     * instance, this keeps the loaded text in place across view rebuilds.
     */
    private View chatView = null;

    private TextView txtright;
    private ProgressDialog proDialog;
    private GetDataTask getdatatask = null;
    private String pid;// 案件id
    /**
     * True once the views are looked up. lazyLoad checks it because the visibility callback can
     * arrive before onCreateView.
     */
    private boolean isPrepared;
    // 记录是否已经加载过数据，避免多次加载
    private boolean mHasLoadedOnce;
    private String pname;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        if (chatView == null) {
            chatView = inflater.inflate(R.layout.activity_projectright, container,
                    false);

            findViewByID();

            // isPrepared must be true before lazyLoad is called, or that call returns at once.
            isPrepared = true;
            lazyLoad();
        }

        // A reused view may still be attached to its previous container. Adding it again while it
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) chatView.getParent();
        if (parent != null) {
            parent.removeView(chatView);
        }
        return chatView;
    }

    @Override
    protected void lazyLoad() {
        // The load runs only when the view exists, the tab is visible and nothing has loaded yet.
        // Any one of these missing makes the call return without doing anything.
        if (!isPrepared || !isVisible||mHasLoadedOnce) {
            return;
        }

        // Reads "pid" from the host intent's extras. Those extras must exist, or getExtras()
        // returns null and this line throws.
        pid = getActivity().getIntent().getExtras().getString("pid");
        // The dialog can be cancelled with Back but not by an outside touch. Cancelling it makes
        // the handler ignore the result.
        proDialog = ProgressDialog.show(getActivity(), getResources().getText(R.string.prompt),
                getResources().getText(R.string.poi_getting), true, true);
        proDialog.setCancelable(true);
        proDialog.setIndeterminate(false);
        proDialog.setCanceledOnTouchOutside(false);

        getdatatask = new GetDataTask();
        getdatatask.execute(0);
    }


    private void findViewByID() {
        txtright = (TextView) chatView.findViewById(R.id.txtright);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * Messages sent from the background task are therefore handled on that thread, where touching
     * views is allowed.
     */
    private Handler dataHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Messages are ignored once the dialog is gone, so a user cancel or leaving the
            // activity discards a late result and mHasLoadedOnce stays false.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
                proDialog = null;
                switch (msg.what) {
                    case 0:
                        mHasLoadedOnce=true;
                        String pdata = msg.getData().getString("result");
                        // An empty result still counts as loaded. The TextView keeps whatever text
                        // the layout gave it.
                        if(!TextUtils.isEmpty(pdata))
                            txtright.setText(pdata);


                        break;
                    case -1:
                        TipsUtil.alertShortToastTips(getActivity(), getResources()
                                .getString(R.string.servererror));
                        break;
                    default:
                        break;
                }

            }
        }
    };





    /**
     * Runs on the AsyncTask worker thread. Every outcome ends in exactly one message: null and
     * exceptions both become -1, and success becomes 0 with the text under "result".
     */
    private void getResultInfo() {
        Message msg = new Message();

        try {
            String patent = WebServiceUtil.getSMSData(pid, "CnDesXmlTxt");

            if (patent != null) {
                Bundle data = new Bundle();
                data.putString("result", patent);
                msg.setData(data);
                msg.what = 0; // SUCCESS
                dataHandler.sendMessage(msg);
            } else {
                msg.what = -1;// no result;
                dataHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            msg.what = -1;// set error
            dataHandler.sendMessage(msg);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the fragment object, and with it chatView, pid and mHasLoadedOnce, across
        // configuration changes, so a rotation does not fetch again after a successful load.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dialog belongs to the activity being left; the next visible call loads again.
        if (proDialog != null) {
            proDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * All the work happens in doInBackground through getResultInfo. The return value is unused
     * because results travel only through dataHandler.
     */
    class GetDataTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {

            getResultInfo();
            return null;
        }

    }
}
