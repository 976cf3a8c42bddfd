/*
 * Shows the signed-in user's questions as a paged, pull-to-refresh list and opens a question's
 * detail screen when a row is tapped. Every load starts a progress dialog and a GetDataTask, whose
 * background queryData asks the web service for page curPage of pageSize rows and posts the
 * outcome as a Message to dataHandler. dataHandler updates the shared list on its own thread, then
 * refreshes the adapter and dismisses the dialog. Pull-down and a 5001 activity result reload from
 * page 1, and pull-up asks for the next page.
 */
package com.ixlarix.newpatent.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.WdzxInfoActivity;
import com.ixlarix.newpatent.adapter.WdzxListAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.APNUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.QuestionDto;
import com.ixlarix.newpatent.vo.QuestionListDto;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WdzxFragment extends Fragment {

    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private Context mContext;
    private PullToRefreshListView listzxmy;
    private List<QuestionDto> list = new ArrayList<QuestionDto>();
    View view;
    private ProgressDialog proDialog;
    private WdzxListAdapter resultAdapter;
    private int lastitem;
    private int itemcount;
    /**
     * One-based page number sent to the service. Pull-down, fillData and the 5001 result set it to
     * 1, pull-up adds 1, and queryData takes that 1 back off when a later page fails or comes back
     * empty.
     */
    private int curPage = 1;
    /**
     * Held as a String because the service call takes its paging arguments as strings, just as
     * curPage is passed through String.valueOf; each page holds 10 rows.
     */
    private String pageSize = "10";
    private int countPage = 0;
    private int resultCount;
    private GetDataTask getdatatask = null;
    private View chatView = null;
    private ImageView imgadd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.activity_wdzx, container, false);
        listzxmy=(PullToRefreshListView)view.findViewById(R.id.listresult);
        mContext=getActivity();
        // fillData starts the fetch before setListener creates resultAdapter. This works because
        // the result comes back through dataHandler on the thread that built the fragment, which
        // cannot handle it until onCreateView has returned.
        fillData();
        setListener();
        return view;
    }

    private void setListener() {

        resultAdapter = new WdzxListAdapter(mContext, list);
        // BOTH turns on both gestures, and the list routes them to resultRefresh's pull-down and
        // pull-up callbacks.
        listzxmy.setMode(PullToRefreshBase.Mode.BOTH);
        listzxmy.setAdapter(resultAdapter);
        listzxmy.setOnRefreshListener(resultRefresh);
        listzxmy.setOnItemClickListener(infoItemClick);

    }

    private PullToRefreshBase.OnRefreshListener2<ListView> resultRefresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Offline, only a toast is shown, and curPage and the list stay as they are.
            if (!APNUtil.getNetWorkEnable(mContext)) {
                Toast.makeText(mContext, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            } else {
                // The two true arguments make the dialog indeterminate and cancelable. The next
                // lines keep cancelling with the back key but stop a touch outside from closing
                // it.
                proDialog = ProgressDialog.show(mContext, getResources().getString(R.string.prompt), getResources().getString(R.string.poi_getting), true, true);
                proDialog.setCancelable(true);
                proDialog.setIndeterminate(false);
                proDialog.setCanceledOnTouchOutside(false);
                // Going back to page 1 is what makes dataHandler clear the old rows before it adds
                // the new ones.
                curPage = 1;
                getdatatask = new GetDataTask();
                getdatatask.execute();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!APNUtil.getNetWorkEnable(mContext)) {
                Toast.makeText(mContext, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            } else {
                proDialog = ProgressDialog.show(mContext, getResources().getString(R.string.prompt), getResources().getString(R.string.poi_getting), true, true);
                proDialog.setCancelable(true);
                proDialog.setIndeterminate(false);
                proDialog.setCanceledOnTouchOutside(false);
                // Moves to the next page first. If that page is empty, queryData steps curPage
                // back, so from page 2 a failed pull-up leaves it at 2.
                curPage++;
                getdatatask = new GetDataTask();
                getdatatask.execute();
            }
        }
    };

    private AbsListView.OnScrollListener infoScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastitem = firstVisibleItem + visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (lastitem == itemcount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (!APNUtil.getNetWorkEnable(mContext)) {
                    Toast.makeText(mContext, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
                } else {
                    proDialog = ProgressDialog.show(mContext, getResources().getString(R.string.prompt), getResources().getString(R.string.poi_getting), true, true);
                    proDialog.setCancelable(true);
                    proDialog.setIndeterminate(false);
                    proDialog.setCanceledOnTouchOutside(false);
                    curPage++;
                    getdatatask = new GetDataTask();
                    getdatatask.execute();
                }
            }
        }
    };

    /**
     * Runs queryData off the main thread. It returns null and has no post-execute step, so results
     * reach the screen only through dataHandler.
     */
    class GetDataTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            queryData();
            return null;
        }
    }

    /**
     * Worked cases: if page 3 comes back empty, what is 0 ("no more") and curPage drops to 2. If
     * page 1 comes back empty, or page 2 returns null, what is -1 (server error) and curPage ends
     * at 1.
     */
    private void queryData() {
        NavSingleton.getInstance();
        QuestionListDto result = WebServiceUtil.GetMyQuestionList(NavSingleton.getUser().getUserid(), String.valueOf(curPage),pageSize);
        Message msg = new Message();
        // A non-null result must have a non-null question list, since size() is called on it.
        if (result != null && result.getQiList().size() > 0) {
            msg.obj = result;
            msg.what = 1;
            mHasLoadedOnce = true;
        } else {
            // An empty first page or a failed fetch is reported as a server error, and an empty
            // later page means there are no more results. The page is not counted as loaded, so
            // the next pull-up asks for it again.
            if (curPage == 1 || result == null) {
                msg.what = -1;
            } else {
                msg.what = 0;
            }
            if (curPage > 1) {
                curPage--;
            }
        }

        // Hands the outcome to dataHandler so that the list and the adapter are only touched on
        // the handler's thread.
        dataHandler.sendMessage(msg);

    }

    /**
     * Fetches the first page when the view is created. curPage is set back to 1, so the list is
     * cleared before it is filled.
     */
    protected void fillData() {
        proDialog = ProgressDialog.show(mContext, (CharSequence) getResources().getText(R.string.prompt), (CharSequence) getResources().getText(R.string.poi_getting), true, true);
        proDialog.setCancelable(true);
        proDialog.setIndeterminate(false);
        proDialog.setCanceledOnTouchOutside(false);
        curPage = 1;
        getdatatask = new GetDataTask();
        getdatatask.execute();
    }

    /**
     * Handles the three codes from queryData: 1 carries a QuestionListDto to append, 0 means no
     * more pages, and -1 means an error.
     */
    private Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The rows change here, on the main thread, right before the list is told of them.
            if (msg.what == 1) {
                QuestionListDto result = (QuestionListDto) msg.obj;
                if (curPage == 1) {
                    list.clear();
                }
                // A missing or empty size leaves resultCount unchanged. A value that is not
                // numeric makes parseInt throw a NumberFormatException.
                if (!TextUtils.isEmpty(result.getSize())) {
                    resultCount = Integer.parseInt(result.getSize());
                }

                for (QuestionDto data : result.getQiList()) {
                    list.add(data);
                }
                itemcount += result.getQiList().size();
            }
            // These two calls run for every code, so the pull indicator stops even when nothing
            // was loaded.
            resultAdapter.notifyDataSetChanged();
            listzxmy.onRefreshComplete();
            // A toast is shown only if the dialog is still up. If the user cancelled the dialog
            // with the back key, an error or "no more" result shows no tip.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
                proDialog = null;
                switch (msg.what) {
                    case 1:
                        break;
                    case -1:
                        TipsUtil.alertShortToastTips(mContext, getResources().getString(R.string.servererror));
                        break;
                    case 0:
                        TipsUtil.alertShortToastTips(mContext, getResources().getString(R.string.poi_getresult_nomore));
                        break;
                }
            }
        }
    };

    private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The pull-to-refresh list counts its header view as position 0, so adapter row n
            // arrives at position n + 1.
            QuestionDto info = (QuestionDto) resultAdapter.getItem(position - 1);
            Intent intent=new Intent(mContext, WdzxInfoActivity.class);
            // The question's id and title go to the detail screen under the keys "pid" and
            // "title".
            intent.putExtra("pid",info.getId());
            intent.putExtra("title",info.getTitle());
            startActivity(intent);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request code and result code of 5001 trigger a reload from page 1. Any
        // other result is ignored.
        if (requestCode == 5001 && resultCode == 5001) {
            if (!APNUtil.getNetWorkEnable(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            } else {
                proDialog = ProgressDialog.show(getActivity(), getResources().getString(R.string.prompt), getResources().getString(R.string.poi_getting), true, true);
                proDialog.setCancelable(true);
                proDialog.setIndeterminate(false);
                proDialog.setCanceledOnTouchOutside(false);
                curPage = 1;
                getdatatask = new GetDataTask();
                getdatatask.execute();
            }
        }

    }
}
