/*
 * Shows paged search results for one of three search kinds, chosen by the "searchtype" extra:
 * "znjs", "bgjs" or "zlyj". onCreate stores the extras, binds the adapter and listeners, then runs
 * GetDataTask with 0; its queryZnjsData builds the query, learns the total and posts the first
 * page. Scrolling to the last loaded row runs the task with 1, and queryData posts the next page.
 * itemcount counts loaded rows and resultCount the expected total, and once they match, the scroll
 * listener is removed. dataHandler appends rows on the main thread and shows the total in the
 * title.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.ResultListAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.APNUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.GeneralDataDto;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends Activity {
	private TextView txttitle;
	private ListView listzxmy;
	private Button btnback;
	private List<GeneralDataDto> list = new ArrayList<GeneralDataDto>();
	private ProgressDialog proDialog;
	/**
	 * itemcount is the number of rows loaded so far, and lastitem is the position just past the
	 * last visible row. resultCount is the total the service reported or, for "zlyj", the count
	 * passed in the extras.
	 */
	private int  itemcount,lastitem,curCount,resultCount;
	private ResultListAdapter resultAdapter;
	private int curPage=1,countPage=0;
	private GetDataTask getdatatask = null;
	/**
	 * SID and UID start at fixed defaults. queryZnjsData replaces SID with the keyword for "zlyj",
	 * and UID with the logged-in user's id.
	 */
	private String keyWord,curType,dbType,strZlh,strGkh,strSqr,strFmmc,strJsfw,SID="8",UID="901";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_searchresult);
		btnback = (Button)findViewById(R.id.btnback);
		listzxmy = (ListView)findViewById(R.id.listresult);
		txttitle = (TextView) findViewById(R.id.txttitle);
		
		// Runs before the task starts, so the adapter and scroll listener are in place when the
		// first message arrives.
		setValue();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			curType = bundle.getString("searchtype");
		}
		// Each search kind reads its own extras; any other value leaves dbType and the query
		// fields null.
		if(curType.equals("znjs")){
    		dbType= bundle.getString("type");
    		keyWord= bundle.getString("keyword"); 			
		}else if(curType.equals("bgjs")){
    		dbType= bundle.getString("type");
    		strZlh= bundle.getString("zlh"); 
    		strGkh= bundle.getString("gkh"); 
    		strSqr= bundle.getString("sqr"); 
    		strFmmc= bundle.getString("fmmc"); 
    		strJsfw= bundle.getString("jsfw");     		
    	}else if(curType.equals("zlyj")){
    		dbType= bundle.getString("type"); 
    		keyWord= bundle.getString("keyword");
    		// For "zlyj" the total comes from the caller, because no count query is made for this
    		// kind.
    		curCount=bundle.getInt("count");
    		
    	}	
		proDialog = ProgressDialog.show(this,
				getResources().getText(R.string.prompt), getResources().getText(R.string.poi_getting), true,true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);
		getdatatask = new GetDataTask();
		getdatatask.execute(0);		
	}
	
	private void setValue(){
		btnback.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}
			
		});
		
		resultAdapter= new ResultListAdapter(SearchResultActivity.this,list);
		listzxmy.setAdapter(resultAdapter);
		listzxmy.setOnScrollListener(infoScrollListener);
		listzxmy.setOnItemClickListener(infoItemClick);
	}
	
	private OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {  
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
                long arg3) {

        	GeneralDataDto info = (GeneralDataDto) listzxmy.getItemAtPosition(arg2);
			Intent intent = new Intent(SearchResultActivity.this, ResultInfoActivity.class);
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
        // Loads the next page only when the last loaded row is visible and scrolling has stopped.
        // For example, with 20 rows loaded, a first visible row of 12 and 8 rows visible, lastitem
        // is 20 and page 2 is requested.
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(lastitem== itemcount){
            	if(scrollState == SCROLL_STATE_IDLE){
					if(! APNUtil.getNetWorkEnable(SearchResultActivity.this)) {
						Toast.makeText(SearchResultActivity.this,
								getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
					}else{
						proDialog = ProgressDialog.show(SearchResultActivity.this,getResources().getString(R.string.prompt), getResources().getString(R.string.poi_getting), true,true);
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
				queryData();
				break;
			default:
				break;
			}
			return null;			
		}
	}
	
	private void queryZnjsData(){
		Message msg= new Message();
		// Query text for the count call; it stays empty for "zlyj".
		String kw="";
		if(curType.equals("znjs")){
			kw="F YY "+keyWord;
		}else if(curType.equals("bgjs")){
        	// Builds the field query in parentheses: each non-empty field gets its suffix, and
        	// fields after the first are joined by "*". The code detects the first field by the
        	// text still equalling the bare opening. For example, only gkh "123" and sqr "abc"
        	// give "F XX (123/PN*abc/PA)", and all-empty fields give "F XX ()".
        	kw="F XX ";
        	kw+="(";
        	if(!TextUtils.isEmpty(strZlh)){
        		kw+=strZlh+"/AN";
        	}
        	if(!TextUtils.isEmpty(strGkh)){
        		if(kw.equals("F XX (")){
        			kw+=strGkh+"/PN";
            	}else{
            		kw+="*"+strGkh+"/PN";
            	}
        	}
        	if(!TextUtils.isEmpty(strSqr)){
        		if(kw.equals("F XX (")){
        			kw+=strSqr+"/PA";
            	}else{
            		kw+="*"+strSqr+"/PA";
            	}
        	}
        	if(!TextUtils.isEmpty(strFmmc)){
        		if(kw.equals("F XX (")){
        			kw+=strFmmc+"/TI";
            	}else{
            		kw+="*"+strFmmc+"/TI";
            	}
        	}
        	kw+=")";
        	// Appends one of two scope tags when strJsfw matches the second or third scope string;
        	// any other scope adds nothing.
        	if(strJsfw.equals(getResources().getString(R.string.search_bound2))){
        		kw+=" @YX";
        	}else if(strJsfw.equals(getResources().getString(R.string.search_bound3))){
        		kw+=" @SX";
        	}

        }else if(curType.equals("zlyj")){
        	SID= keyWord;
        	
        }	  
        
        NavSingleton.getInstance(); 
        // Without a login, the default UID set on the field is kept.
        if(NavSingleton.isLogin()){
           UID=NavSingleton.getUser().getUserid();
        }
        
        if(curType.equals("zlyj")){
        	// No count query is made here; the total that stops paging is the one passed by the
        	// caller.
        	resultCount=curCount;
        	List<GeneralDataDto>result = WebServiceUtil.getSearchData(UID,dbType,SID,curPage);
			if(result!=null && result.size()>0){
				msg.obj=result;
				itemcount+=result.size();
				dataHandler.sendMessage(msg);
			}else{					
				msg.what=-1;
				dataHandler.sendMessage(msg);
			}
			if (itemcount == resultCount) {
				listzxmy.setOnScrollListener(null);
			}
        }else{
	        try {
	        	// Only the count call receives kw; the page fetch below is keyed by UID, dbType,
	        	// SID and page alone.
	        	int count=WebServiceUtil.getSearchCount(UID,dbType,SID,kw);
	        	resultCount=count;//用于判断滚动条到最后
	            
	    		if (count > 0) {
	    			List<GeneralDataDto>result = WebServiceUtil.getSearchData(UID,dbType,SID,curPage);
	    			if(result!=null && result.size()>0){
	    				msg.obj=result;
	    				itemcount+=result.size();
	    				dataHandler.sendMessage(msg);
	    			}else{					
	    				msg.what=-1;
	    				dataHandler.sendMessage(msg);
	    			}
	    			// Removing the listener stops further page loads; for example, a total of 20
	    			// met by a first page of 20 rows leaves nothing to scroll for.
	    			if (itemcount == resultCount) {
	    				listzxmy.setOnScrollListener(null);
	    			}
	    		} else {
	    			// A zero total, or any exception through the catch below, still sends -1, so
	    			// the dialog closes and the no-result toast shows.
	    			msg.what=-1;
	    			dataHandler.sendMessage(msg);
	    		}
	            
	        } catch (Exception e) {
	            msg.what=-1;
				dataHandler.sendMessage(msg);
	        }
        }
	}
	/**
	 * Runs on the background thread for scroll-triggered loads. It advances the page before
	 * fetching. An empty page still sends a message, which closes the scroll listener's dialog.
	 */
	private void queryData(){
		curPage++;
		
		List<GeneralDataDto>result = WebServiceUtil.getSearchData(UID,dbType,SID,curPage);
		if(result!=null && result.size()>0){
			itemcount+=result.size();
			Message msg= new Message();
			msg.obj=result;
			dataHandler.sendMessage(msg);
		}else{					
			// The failed page is asked for again on the next scroll.
			curPage--;
			// Toasts need the main thread, and queryData runs on the task's background thread.
			runOnUiThread(new Runnable(){
				public void run() {
					TipsUtil.alertShortToastTips(SearchResultActivity.this,
							getResources().getString(R.string.servererror));
				}
			});
			dataHandler.sendMessage(new Message());
		}
		// For example, a total of 25 reached by pages of 20 and 5 rows removes the listener after
		// the second page.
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
				// Shows the total rather than the number of rows loaded so far, and only when a
				// dialog was still open to close.
				txttitle.setText("("+String.valueOf(resultCount)+")");	
				switch(msg.what){
				case -1:
					TipsUtil.alertShortToastTips(SearchResultActivity.this,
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
