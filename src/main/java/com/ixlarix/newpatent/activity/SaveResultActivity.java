/*
 * Lists the items saved on the device by turning their stored ids into rows fetched from the web
 * service. onCreate reads the ids from DBAction, and only when there are some does it show a
 * progress dialog and start GetDataTask. That task's background queryZnjsData posts the fetched
 * page to dataHandler. On the main thread, dataHandler appends the rows to the list shared with
 * the adapter, refreshes it, closes the dialog and shows the saved count in the title. Tapping a
 * row opens ResultInfoActivity with that row's fields.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.ResultListAdapter;
import com.ixlarix.newpatent.db.DBAction;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.APNUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.GeneralDataDto;

import java.util.ArrayList;
import java.util.List;

public class SaveResultActivity extends Activity {
	private TextView txttitle,sptype;
	private ListView listzxmy;
	private Button btnback;
	private PopupWindow popupWindow;
	/**
	 * Backing list shared by reference with resultAdapter, so adding rows and calling
	 * notifyDataSetChanged is enough to show them.
	 */
	private List<GeneralDataDto> list = new ArrayList<GeneralDataDto>();
	private ProgressDialog proDialog;
	private int  count,itemcount,lastitem,curCount,resultCount;
	private ResultListAdapter resultAdapter;
	private int curPage=1,countPage=0;
	private GetDataTask getdatatask = null;
	private String keyWord,curType,dbType,strZlh,strGkh,strSqr,strFmmc,strJsfw,SID="8",UID="901";
	private String dbtype=null;
    List<Integer> listint;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_saveresult);
        // Fixed database type, sent both to getSaveList and, as the "db" extra, to
        // ResultInfoActivity.
        dbType="Cn";
		btnback = (Button)findViewById(R.id.btnback);
		listzxmy = (ListView)findViewById(R.id.listresult);
		txttitle = (TextView) findViewById(R.id.txttitle);

		// Ids of the saved items for argument 0. A null or empty result skips the fetch and shows
		// a short toast instead, leaving the list empty.
		listint= DBAction.DB_ACTION.getPatent(0);
		if(listint != null && listint.size() != 0){
			count=listint.size();
			// The back key can cancel the dialog, but a touch outside cannot. If the user cancels
			// it, dataHandler still adds the rows but skips the title and the empty-result toast,
			// because those run only while the dialog is showing.
			proDialog = ProgressDialog.show(this,getResources().getText(R.string.prompt), getResources().getText(R.string.poi_getting), true,true);
			proDialog.setCancelable(true);
			proDialog.setIndeterminate(false);
			proDialog.setCanceledOnTouchOutside(false);
			getdatatask = new GetDataTask();
			getdatatask.execute(0);}
		else {Toast.makeText(this,"暂时无收藏", Toast.LENGTH_SHORT).show();

		}
		// Runs after the task has started, but the adapter is bound to the same list object that
		// handleMessage fills, so later rows still appear once it calls
		// notifyDataSetChanged.
		setValue();
		
	}
	
	private void setValue(){
		btnback.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
			
		});
		
		resultAdapter= new ResultListAdapter(SaveResultActivity.this,list);
		listzxmy.setAdapter(resultAdapter);
		listzxmy.setOnItemClickListener(infoItemClick);
		
	}
	/**
	 * Passes the tapped row to ResultInfoActivity; "pid" and "ANX" both carry the row's strptcode,
	 * and "db" carries the fixed dbType.
	 */
	private OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {  
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
                long arg3) {

        	GeneralDataDto info = (GeneralDataDto) listzxmy.getItemAtPosition(arg2);
			Intent intent = new Intent(SaveResultActivity.this, ResultInfoActivity.class);
			intent.putExtra("pid", info.getStrptcode());
			intent.putExtra("pname", info.getStrti());
			intent.putExtra("Appno", info.getStran());
			intent.putExtra("ANX", info.getStrptcode());
			intent.putExtra("nid", info.getNid());
			intent.putExtra("zhuanlileixing", info.getZhuanlileixing());
			intent.putExtra("pic", info.getPic());
			intent.putExtra("db", dbType);
			startActivity(intent);
        }
	};
	
	private OnScrollListener infoScrollListener= new OnScrollListener() {   
        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {     
        	lastitem= firstVisibleItem + visibleItemCount;
        }
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(lastitem== itemcount){
            	if(scrollState == SCROLL_STATE_IDLE){
					if(! APNUtil.getNetWorkEnable(SaveResultActivity.this)) {
						Toast.makeText(SaveResultActivity.this,
								getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
					}else{
						proDialog = ProgressDialog.show(SaveResultActivity.this,getResources().getString(R.string.prompt), getResources().getString(R.string.poi_getting), true,true);
						proDialog.setCancelable(true);
						proDialog.setIndeterminate(false);
						proDialog.setCanceledOnTouchOutside(false);
			            getdatatask = new GetDataTask();
			            getdatatask.execute(1);
					}
            	}
            }
        }
        
    };
    
    class GetDataTask extends AsyncTask<Integer, Integer, String> {       

		protected String doInBackground(Integer... params) {
			switch (params[0]) {
			case 0:
				queryZnjsData();
				break;
			case 1:
				queryZnjsData();
				break;
			default:
				break;
			}
			return null;			
		}
	}
	
	private void queryZnjsData(){
		Message msg= new Message();
		resultCount=curCount;
		// Unboxes the saved ids into an int array for the service call; for example, ids [3, 7]
		// become {3, 7}. onCreate starts the task only when this list is non-empty.
		int number[]= new int[listint.size()];
		if(listint.size()>0){
		for(int i=0;i<listint.size();i++) {
			number[i]=listint.get(i).intValue();
		}
		// Requests page curPage of the saved items. The result travels to the main thread as
		// msg.obj rather than being added to list from this background thread.
		List<GeneralDataDto>result = WebServiceUtil.getSaveList(number,dbType,curPage);
		if(result!=null && result.size()>0){
			msg.obj=result;
			itemcount+=result.size();
			dataHandler.sendMessage(msg);
		}else{					
			// A what of -1 with no obj marks a null or empty reply, so dataHandler still refreshes
			// and closes the dialog, then shows the no-result toast.
			msg.what=-1;
			dataHandler.sendMessage(msg);
		}
		if (itemcount == resultCount) {
			listzxmy.setOnScrollListener(null);
		}
		
	}
	}
	private void queryData(){
		curPage++;
		
		List<GeneralDataDto>result = WebServiceUtil.getSearchData(UID,dbType,SID,curPage);
		if(result!=null && result.size()>0){
			for(GeneralDataDto data: result){
				list.add(data);
			}
			itemcount+=result.size();
			Message msg= new Message();
			dataHandler.sendMessage(msg);
		}else{					
			TipsUtil.alertShortToastTips(SaveResultActivity.this,
					getResources().getString(R.string.servererror));
		}
		if (itemcount == resultCount) {
			listzxmy.setOnScrollListener(null);
		}		
	}
	
	private Handler dataHandler = new Handler(){
	    public void handleMessage(Message msg) {
	    	// The fetched rows join the list here, on the main thread, as the adapter is told.
	    	if(msg.obj!=null){
	    		list.addAll((List<GeneralDataDto>)msg.obj);
	    	}
	    	resultAdapter.notifyDataSetChanged();
	    	if (null != proDialog && proDialog.isShowing()) {
				proDialog.dismiss(); 
				proDialog = null;
				txttitle.setVisibility(View.VISIBLE);
				// count is the number of saved items.
				txttitle.setText("("+String.valueOf(count)+")");	
				// msg.what is 0 unless the query set it to -1, so only the empty-result case
				// reaches the toast.
				switch(msg.what){
				case -1:
					TipsUtil.alertShortToastTips(SaveResultActivity.this,
							getResources().getString(R.string.poi_getresult_null));
				}

			}  	
	    }
	};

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
