/*
 * Collects up to four search terms from text fields and, when at least one is filled, opens
 * SearchResultActivity with them as extras. onCreateView inflates the layout and looks up the
 * fields and the search button, so searchByKey relies on that having run first. The button click
 * hides the soft keyboard before starting the search.
 */
package com.ixlarix.newpatent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.util.TipsUtil;

public class BgjsWdFragment extends Fragment {

	private String strJsfw="";
	private EditText txtzlh;
	private EditText txtgkh;
	private EditText txtsqr;
	private EditText txtfmmc;
	private ImageView btnsearch;
	/**
	 * Fetched from the application context in onCreateView; the click listener uses it to close
	 * the keyboard before a search.
	 */
	private InputMethodManager imm;
	
	private View.OnKeyListener keyClick=new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean bflag=false;
			if (KeyEvent.KEYCODE_ENTER == keyCode
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (imm.isActive()) {// 隐藏软键盘
					imm.hideSoftInputFromWindow(v
							.getApplicationWindowToken(), 0);
				}
				searchByKey();
				bflag=true;
			}
			return bflag;
		}
	};
	
	private View.OnClickListener searchClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The keyboard is closed before searchByKey runs, since that call may start a new
			// screen.
			if (imm.isActive()) {// 隐藏软键盘
				imm.hideSoftInputFromWindow(v
						.getApplicationWindowToken(), 0);
			}
			searchByKey();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);	
		View chatView =inflater.inflate(R.layout.activity_searchwhere, container,
				false);
		imm = (InputMethodManager) getActivity().getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		txtzlh=(EditText) chatView.findViewById(R.id.txtzlh);		
		txtgkh=(EditText) chatView.findViewById(R.id.txtgkh);
		txtsqr=(EditText) chatView.findViewById(R.id.txtsqr);
		txtfmmc=(EditText) chatView.findViewById(R.id.txtfmmc);		
		btnsearch=(ImageView) chatView.findViewById(R.id.btnsearch);
		btnsearch.setOnClickListener(searchClick);
		return chatView;
	}
	
	/**
	 * Reads the four fields as strings and shows the tip_least toast, starting nothing, when all
	 * of them have length 0. Otherwise it passes every field, empty ones included, along with the
	 * fixed extras searchtype "bgjs" and type "DocDB". Example: with only the third field filled
	 * with "abc", zlh, gkh and fmmc are still sent, as empty strings.
	 */
	private void searchByKey(){
		String strZlh=txtzlh.getText().toString();
		String strGkh=txtgkh.getText().toString();
		String strSqr=txtsqr.getText().toString();
		String strFmmc=txtfmmc.getText().toString();	
		if (strZlh.length() < 1 &&strGkh.length() < 1 &&strSqr.length() < 1&&strFmmc.length() < 1) {
			TipsUtil.alertShortToastTips(getActivity(),
					getResources().getString(R.string.tip_least));
		} else {			
			Intent myintent = new Intent(getActivity(),
					SearchResultActivity.class);
			myintent.putExtra("searchtype", "bgjs");
			myintent.putExtra("zlh", strZlh);
			myintent.putExtra("gkh", strGkh);
			myintent.putExtra("sqr", strSqr);
			myintent.putExtra("fmmc", strFmmc);				
			myintent.putExtra("jsfw", strJsfw);
			myintent.putExtra("type", "DocDB");
			startActivity(myintent);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
