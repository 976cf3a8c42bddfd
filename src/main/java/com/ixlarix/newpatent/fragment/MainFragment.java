/*
 * Home screen fragment: it wires nine image tiles, a search button and a keyword box to one click
 * handler, and routes each tap to a fragment swap in the hosting IndexActivity, to another
 * activity, or to an external browser. A search can start from the Enter key, the search button or
 * a tap on a history row, and each path ends in an intent to SearchResultActivity with the same
 * three extras. The database type in that intent comes from the shared dbtype field, which the
 * type drop-down sets. Both popups are built once while the view is created, before any listener
 * can fire. Some tiles check the NavSingleton login state first and open LoginActivity when no
 * user is logged in.
 */
package com.ixlarix.newpatent.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.activity.BgjsWdFragment;
import com.ixlarix.newpatent.activity.IndexActivity;
import com.ixlarix.newpatent.activity.LoginActivity;
import com.ixlarix.newpatent.activity.SearchResultActivity;
import com.ixlarix.newpatent.activity.ZscqActivity;
import com.ixlarix.newpatent.adapter.HistoryListAdapter;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.single.PreferenceCommonManager;
import com.ixlarix.newpatent.util.TipsUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener {
    private PopupWindow mPopupWindow;
    private InputMethodManager imm;
    private ListView listhistory;
    private HistoryListAdapter historyAdapter;
    private IndexActivity mIndexActivity;
    private View view;
    private TextView sptype;
    private EditText txtkey;
    private PopupWindow popupWindow;
    private ArrayAdapter<String> adapterCity;
    private List<String> arrCity = new ArrayList<String>();

    /**
     * Set only by the two buttons of the type chooser. Until one is tapped, every search intent
     * carries null under "type".
     */
    private String dbtype = null;

    private List<String> list = new ArrayList<String>();
    private int MAXHISTORY = 20;
    private String separt = "\\|";
    /**
     * Clears the stored history string (preference file share_search, key SEARCH_HISTORY) and the
     * in-memory list. It then notifies the adapter so the popup list redraws from the emptied
     * list. historyAdapter must already exist, which initPop guarantees.
     */
    private View.OnClickListener clearHistoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceCommonManager.saveStringPreferencesByName(
                    getActivity(), "share_search", "SEARCH_HISTORY", "");
            list.clear();
            historyAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Hides the soft keyboard before searching so it does not stay open over the next screen.
     */
    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 关闭软键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            searchByKey();
        }
    };
    /**
     * Runs the search again with the tapped history row as the keyword. It uses whatever dbtype is
     * selected now, so the same extras are built as in searchByKey.
     */
    private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            String history = (String) listhistory.getItemAtPosition(arg2);
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("searchtype", "znjs");
            intent.putExtra("type", dbtype);
            intent.putExtra("keyword", history);
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // The host must be an IndexActivity, because tile taps call its startFragment. Any other
        // host throws ClassCastException here.
        mIndexActivity = (IndexActivity) getActivity();
        // Uses the application context, so the service reference does not hold on to the activity.
        imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // init runs before the view is returned, so every listener and both popups exist by the
        // time the user can tap anything.
        init();
        return view;
    }

    private void init() {
        view.findViewById(R.id.img_bg).setOnClickListener(this);
        view.findViewById(R.id.img_hydt).setOnClickListener(this);
        view.findViewById(R.id.img_zxjy).setOnClickListener(this);
        view.findViewById(R.id.img_wdsc).setOnClickListener(this);
        view.findViewById(R.id.img_zlgj).setOnClickListener(this);
        view.findViewById(R.id.img_gzwx).setOnClickListener(this);
        view.findViewById(R.id.img_gwcx).setOnClickListener(this);
        view.findViewById(R.id.img_wdzx).setOnClickListener(this);
        view.findViewById(R.id.img_gywm).setOnClickListener(this);
        txtkey = (EditText) view.findViewById(R.id.txtkey);
        txtkey.setOnKeyListener(keyClick);
        view.findViewById(R.id.search).setOnClickListener(this);
        sptype = (TextView) view.findViewById(R.id.sptype);
        // The listener reads popupWindow only when tapped. setTypeValue, called two lines later,
        // creates it before any tap can happen.
        sptype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWindow.showAsDropDown(sptype);
            }
        });
        setTypeValue();
        initPop();
    }

    private void initPop() {
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.pop_search, null, false);
        // Passing true makes the popup focusable, so it takes key and touch input while shown.
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is what lets outside touches dismiss the popup on older platform
        // versions. Without it, setOutsideTouchable can have no visible effect.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(popupWindow_view);
        mPopupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        listhistory = (ListView) popupWindow_view.findViewById(R.id.listhistory);
        setValue();
    }

    private void setValue() {
        // Binds the shared list to the history popup's ListView. Row taps go to infoItemClick.
        historyAdapter = new HistoryListAdapter(getActivity(), list);
        listhistory.setAdapter(historyAdapter);
        listhistory.setOnItemClickListener(infoItemClick);
    }

    private void setTypeValue() {
        View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.xuanze_pop, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Each choice stores its code in dbtype, closes the popup and shows the matching label.
        // The label and the code are always set together.
        popupWindow_view.findViewById(R.id.zg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbtype = "Cn";
                popupWindow.dismiss();
                sptype.setText("中国");
            }
        });
        popupWindow_view.findViewById(R.id.sj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbtype = "DocDB";
                popupWindow.dismiss();
                sptype.setText("世界");
            }
        });
    }

    private View.OnKeyListener keyClick = new View.OnKeyListener() {
        // Consumes only the Enter key-down event, so typing still reaches the EditText normally.
        // The ACTION_DOWN check keeps the search from running twice, once for the key press and
        // once for its release.
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isresponse = false;
            if (KeyEvent.KEYCODE_ENTER == keyCode
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 关闭软键盘
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                searchByKey();
                isresponse = true;
            }
            return isresponse;
        }
    };

    private void searchByKey() {
        String strKeyWord = txtkey.getText().toString();
        // Only completely empty text is rejected, with a toast and no navigation. The length is
        // taken from the raw text, so a single space (length 1) still starts a search.
        if (strKeyWord.length() < 1) {
            TipsUtil.alertShortToastTips(
                    getActivity(),
                    getResources().getString(R.string.tip_keyword));
        } else {
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            intent.putExtra("searchtype", "znjs");
            intent.putExtra("type", dbtype);
            intent.putExtra("keyword", strKeyWord);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile's view id picks its destination. Unknown ids fall to default and do nothing.
        switch (v.getId()) {
            case R.id.search:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                searchByKey();
                break;
            case R.id.img_bg:
                mIndexActivity.startFragment(new BgjsWdFragment());
                break;
            case R.id.img_hydt:
                mIndexActivity.startFragment(new ZscqActivity());
                break;
            case R.id.img_wdsc:
                // Login-gated tiles open LoginActivity when NavSingleton reports no session. The
                // user must tap the tile again after logging in.
                if (NavSingleton.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), WDSCActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_zxjy:
                if (NavSingleton.getInstance().isLogin()) {
                    mIndexActivity.startFragment(new WdzxAddFragment());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_wdzx:
                if (NavSingleton.getInstance().isLogin()) {
                    mIndexActivity.startFragment(new WdzxFragment());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_zlgj:
                mIndexActivity.startFragment(new ZLBKFragment());
                break;
            case R.id.img_gwcx:
                // Opens the address in whatever app handles ACTION_VIEW for an http Uri, usually a
                // browser, outside this app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.search-portal.example/");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.img_gzwx:
                mIndexActivity.startFragment(new GZWXActivity());
                break;
            case R.id.img_gywm:
                mIndexActivity.startFragment(new GYWOMFragment());
                break;
            default:
                break;
        }
    }
}
