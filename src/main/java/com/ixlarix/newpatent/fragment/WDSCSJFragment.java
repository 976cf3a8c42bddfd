/*
 * Shows a list of saved entries whose IDs come from local storage, with their details fetched from
 * a web service using dbType "DocDB". onCreateView reads the IDs with DBAction.getPatent(1). If
 * there are any, it shows a progress dialog and runs GetDataTask, whose worker thread calls
 * queryZnjsData to send every ID in one getSaveList request. The result goes to dataHandler on the
 * main thread, which appends rows to list, refreshes resultAdapter and closes the dialog. Tapping
 * a row opens ResultInfoActivity with that row's fields.
 */
package com.ixlarix.newpatent.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.ResultInfoActivity;
import com.ixlarix.newpatent.adapter.ResultListAdapter;
import com.ixlarix.newpatent.db.DBAction;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.APNUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.GeneralDataDto;

import java.util.ArrayList;
import java.util.List;

public class WDSCSJFragment extends Fragment {
    private View view;
    private ListView listzxmy;
    private ProgressDialog proDialog;
    /**
     * 搜索结果
     */
    private List<GeneralDataDto> list = new ArrayList<GeneralDataDto>();
    private TextView sptype;

    private ResultListAdapter resultAdapter;
    /**
     * Saved IDs read once in onCreateView; queryZnjsData sends all of them in one request, and
     * their count is what the title shows.
     */
    List<Integer> listint;
    /**
     * Grows by the size of each non-empty result, and is compared with lastitem to detect the
     * bottom and with resultCount to stop loading more.
     */
    private int itemcount; // listview中item的总数
    private int lastitem; // 记录当前可见的最后一项位置 用于判断滚动条拉动状态
    /**
     * Cp 当前加载的第几页
     */
    private int curPage = 1;
    /**
     * cp 搜索的总页数
     */
    private int countPage = 0;
    private String curType;
    private String strJsfw;
    private String strZlh;
    private String strGkh;
    private String strFmmc;
    private String strSqr;
    private int count;
    private int curCount;
    private String keyWord;
    private String dbType;
    private int resultCount;
    private GetDataTask getdatatask = null;
    WDSCActivity mWdscActivity;
    /**
     * 搜索选项框
     */
    private PopupWindow popupWindow;
    /**
     * SID and UID are used only as arguments to getSearchData in queryData.
     */
    private String SID = "8";
    private String UID = "901";
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view=inflater.inflate(R.layout.activity_saveresult,container,false);
        // Sent to the web service and passed to the detail screen as the "db" extra.
        dbType = "DocDB";
        // The host activity must be a WDSCActivity or this cast throws ClassCastException; it is
        // kept so the title count can be set on it.
        mWdscActivity = (WDSCActivity) getActivity();
        listzxmy = (ListView) view.findViewById(R.id.listresult);
        // Read synchronously on the main thread before any network call; a null or empty result
        // skips the task and only shows a toast.
        listint = DBAction.DB_ACTION.getPatent(1);
        if(listint!=null&&listint.size()!=0) {
            // Back can cancel the dialog but a touch outside cannot; cancelling closes it without
            // stopping the task, whose rows are still added by dataHandler.
            proDialog = ProgressDialog.show(getActivity(), getResources().getText(R.string.prompt),
                    getResources().getText(R.string.poi_getting), true, true);
            proDialog.setCancelable(true);
            proDialog.setIndeterminate(false);
            proDialog.setCanceledOnTouchOutside(false);
            // The argument only selects a case in doInBackground; 0 and 1 both run queryZnjsData.
            getdatatask = new GetDataTask();
            getdatatask.execute(0);
        }else{
            Toast.makeText(getActivity(),"暂时无收藏",Toast.LENGTH_SHORT).show();
        }
        // Attaching the adapter after the task starts works because dataHandler runs on the main
        // thread, which is still inside onCreateView, so no result can be handled before the
        // adapter exists.
        setValue();
        // Shows the number of saved IDs, not of fetched rows; for example 3 IDs give "(3)".
        mWdscActivity.txttitlesj.setText("("+String.valueOf(listint.size())+")");
        return view;
    }

    private void setValue() {
        // 设置listview样式和点击
        resultAdapter = new ResultListAdapter(getActivity(), list);
        listzxmy.setAdapter(resultAdapter);
        listzxmy.setOnItemClickListener(infoItemClick);
    }
    /**************************************************** 函数响应 *******************************************/
    //listview点击
    private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            GeneralDataDto item = (GeneralDataDto) listzxmy.getItemAtPosition(position);
            Intent it = new Intent(getActivity(), ResultInfoActivity.class);
            // "pid" and "ANX" both carry getStrptcode().
            it.putExtra("pid", item.getStrptcode());
            it.putExtra("pname", item.getStrti());
            it.putExtra("Appno",item.getStran());
            it.putExtra("ANX",item.getStrptcode());
            it.putExtra("nid", item.getNid());
            it.putExtra("zhuanlileixing", item.getZhuanlileixing());
            it.putExtra("pic", item.getPic());
            it.putExtra("db", dbType);
            startActivity(it);

        }
    };
    //实现滚动监听 滚动到底部 刷新数据
    private AbsListView.OnScrollListener infoScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Index one past the last visible row; for example first 10 with 8 visible gives 18,
            // which equals itemcount when row 17 is the last row of an 18-row list.
            lastitem = firstVisibleItem + visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Scroll state 0 is SCROLL_STATE_IDLE, so a load starts only once scrolling has
            // stopped with the last row visible.
            if (lastitem == itemcount && scrollState == 0) {
                // The network check comes first so no dialog is shown when there is no connection.
                boolean netEnabled = APNUtil.getNetWorkEnable(getActivity());
                if (netEnabled) {
                    proDialog = ProgressDialog.show(getActivity(),
                            getResources().getString(R.string.prompt),
                            getResources().getString(R.string.poi_getting), true,
                            true);
                    proDialog.setCancelable(true);
                    proDialog.setIndeterminate(false);
                    proDialog.setCanceledOnTouchOutside(false);

                    getdatatask = new GetDataTask();
                    getdatatask.execute(1);
                } else {
                    Toast.makeText(getActivity(), getResources()
                                    .getString(R.string.neterror),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /****************************************** 异步操作 ***************************************************************************/
    class GetDataTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            // Any value other than 0 or 1 runs nothing and sends no message to dataHandler.
            switch (params[0]) {

                case 0:
                    queryZnjsData();
                    break;
                case 1: // 加载更多
                    queryZnjsData();
                    break;
            }
            // The return value is unused; there is no onPostExecute, and all UI work goes through
            // dataHandler.
            return null;
        }

    }
    //处理获取的数据
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The rows are added here, on the main thread, right before the list is told of them.
            if (msg.obj != null) {
                // queryZnjsData only ever sets obj to a List<GeneralDataDto>, which makes this
                // unchecked cast hold.
                List<GeneralDataDto> result = (List<GeneralDataDto>) msg.obj;
                list.addAll(result);
                itemcount += result.size();
            }
            if (itemcount == resultCount) {
                // Removing the listener stops further scroll-triggered loads.
                listzxmy.setOnScrollListener(null);
            }
            // The adapter is notified before the dialog check. This way rows fetched by the worker
            // thread are shown even if the user has already cancelled the dialog.
            resultAdapter.notifyDataSetChanged();
            // If the user already cancelled the dialog it is not showing, so the empty-result
            // toast is skipped.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
                proDialog = null;
                switch (msg.what) {
                    // what is -1 only when getSaveList returned null or an empty list; data
                    // messages keep the default 0 and show no toast.
                    case -1:
                        TipsUtil.alertShortToastTips(getActivity(),
                                getResources().getString(R.string.poi_getresult_null));
                        break;
                }
            }
        }
    };

    /**
     * 根据收藏列表获取对应的数据
     */
    private void queryZnjsData() {

        // This runs on the AsyncTask worker thread. It hands the rows to dataHandler, which adds
        // them to list and itemcount and touches the ListView on the main thread.
        Message msg = new Message();
        // curCount is never assigned in this class, so resultCount is 0 here. The end-of-list test
        // in dataHandler can hold only while itemcount is still 0.
        resultCount = curCount;
        // getSaveList takes a primitive int array, so the boxed IDs are copied over one by one.
        int[] zgs = new int[listint.size()];
        for(int i = 0;i < listint.size();i++){
            zgs[i] = listint.get(i);
        }
        if(listint.size()>0){
            // Blocking network call; it is safe here because this method runs on the AsyncTask
            // worker thread.
            List<GeneralDataDto> result = WebServiceUtil.getSaveList(zgs,dbType,curPage);
            if(result!=null&&result.size()>0){
                msg.obj = result;
                dataHandler.sendMessage(msg);
            }else{
                // With obj left null, dataHandler adds nothing but still refreshes the list and
                // closes the dialog.
                msg.what = -1;
                dataHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 加载更多
     */
    private void queryData() {
        // Incremented before the request, so the first call asks for page 2.
        curPage++;
        List<GeneralDataDto> result = WebServiceUtil.getSearchData(UID, dbType, SID,
                curPage);

        if (result != null && result.size() > 0) {
            for (final GeneralDataDto dto : result) {
                // Unlike queryZnjsData, this appends to list and itemcount itself and sends an
                // empty message, so dataHandler only refreshes the adapter and closes the dialog.
                list.add(dto);
            }
            itemcount += result.size();
            Message msg = new Message();
            dataHandler.sendMessage(msg);
        } else {
            TipsUtil.alertShortToastTips(getActivity(), getResources()
                    .getString(R.string.servererror));
        }
        // Same end-of-list test as in dataHandler, applied after this method's own append.
        if (itemcount == resultCount) {
            listzxmy.setOnScrollListener(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
