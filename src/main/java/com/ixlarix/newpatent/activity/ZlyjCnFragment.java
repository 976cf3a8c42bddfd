/*
 * Builds the top-level domestic category menu from the yjtype_cn string array, showing only the
 * categories the current user's warn-list string flags with "1". On the first fillData it shows a
 * cancelable progress dialog and starts GetWarnListTask, whose background thread calls getWarn;
 * getWarn posts the web-service result to getHandler, which stores it in NavSingleton, rebuilds
 * arrMenu and refreshes the adapter. findViews fills the menu at once from any warn list already
 * stored. Tapping an entry opens ZlyjSecondActivity with type 0 and the entry's id.
 */
package com.ixlarix.newpatent.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.ZlyjMenuAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.vo.MenuDto;
import com.ixlarix.newpatent.vo.UserDto;

import java.util.ArrayList;
import java.util.List;

public class ZlyjCnFragment extends BaseLayFragment {

	private ListView listmenu;
	/**
	 * Static, so every instance of this fragment shares one list; findViews and the handler clear
	 * it before refilling, and the adapter reads it directly.
	 */
	private static List<MenuDto> arrMenu = new ArrayList<MenuDto>();
	private ZlyjMenuAdapter adapter = null;
	private View chatView = null;
	private ProgressDialog proDialog = null;
	private boolean isPrepared;
	/**
	 * Stays false until getHandler applies a fetched result; fillData checks it.
	 */
	private boolean mHasLoadedOnce;

	private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MenuDto info = (MenuDto) listmenu.getItemAtPosition(position);
			Intent intent = new Intent(ZlyjCnFragment.this.getActivity(),
					ZlyjSecondActivity.class);
			Bundle bd = new Bundle();
			// Type 0 makes ZlyjSecondActivity read yjtype_cn and later pass db "CN".
			bd.putInt("zlyjtype", 0);
			// ZlyjSecondActivity lists the rows whose third field equals this id.
			bd.putString("zlyjmenu", info.getId());
			bd.putString("zlyjtitle", ZlyjCnFragment.this
					.getActivity()
					.getResources()
					.getString(
							R.string.radio_zgzlyj));
			intent.putExtras(bd);
			startActivity(intent);
		}

	};

	@Override
	protected void findViews(View mv) {
		// Clearing comes first because the static list may still hold entries from an earlier view
		// or instance.
		arrMenu.clear();
		if (NavSingleton.getInstance().getWarnlist() != null) {
			setTypeValue();
		}

		listmenu = (ListView) mv.findViewById(R.id.zlyjmenu);
		adapter = new ZlyjMenuAdapter(getActivity(), arrMenu);
		listmenu.setAdapter(adapter);

		listmenu.setOnItemClickListener(infoItemClick);

	}

	// Each character of the warn list flags ("1") whether the matching top-level category is shown.
	private void setTypeValue() {
		String str = NavSingleton.getInstance().getWarnlist();
		char[] carr = new char[11];
		if (str != null) {
			for (int i = 0; i < str.length(); i++) {
				char ct = str.charAt(i);
				carr[i] = ct;
			}
			String[] arrposer = getResources().getStringArray(R.array.yjtype_cn);

			// index counts only rows whose parent field is "0", so child rows between them do not
			// shift the flags; with rows "a,X,0", "b,Y,a", "c,Z,0" and warn list "01", X reads '0'
			// and is hidden, Y is skipped, Z reads '1' and is shown.
			int index = 0;
			for (String menu : arrposer) {
				// Each row holds id, name and parent id, separated by commas.
				String[] arr = menu.split(",");
				MenuDto menudto = new MenuDto();
				if (arr[2].equals("0")) {
					String tmpstr = String.valueOf(carr[index]);
					if (tmpstr.equals("1")) {

						menudto.setId(arr[0]);
						menudto.setName(arr[1]);
						menudto.setParentid(arr[2]);
						arrMenu.add(menudto);
					}
					index = index + 1;
				}
			}
		}

	}

	private GetWarnListTask getWarnTask;

	private void queryWarnList() {
		proDialog = ProgressDialog.show(ZlyjCnFragment.this.getActivity(),
				getResources().getText(R.string.prompt), getResources()
						.getText(R.string.alert_getwarn_ing), true, true);
		// Back cancels the dialog but a touch outside does not; a cancelled dialog makes the
		// handler's isShowing check fail, so the late result is dropped.
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);

		getWarnTask = new GetWarnListTask();
		getWarnTask.execute();
	}

	class GetWarnListTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			UserDto warn = NavSingleton.getInstance().getUser();
			if (warn != null) {
				String userid = warn.getUserid();
				// With no user nothing is posted, so the dialog stays until cancelled and
				// mHasLoadedOnce stays false.
				getWarn(userid);
			}
			return null;
		}
	}

	private void getWarn(String userid) {
		// Runs on the task's background thread because this is a network call.
		String result = WebServiceUtil.getWarningList(userid);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		// The result reaches the UI through the handler, not through onPostExecute, which
		// doInBackground's null return leaves unused.
		getHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler getHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;
				// Set only for a result that is applied (a null one too), so a fetch whose dialog
				// was cancelled runs again on the next fillData.
				mHasLoadedOnce = true;
				String result = msg.getData().getString("result");
				NavSingleton.getInstance().setWarnlist(result);
				// The menu shown from a stored warn list is replaced by the fetched one.
				arrMenu.clear();
				setTypeValue();
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initIntentData() {
		

	}

	@Override
	protected void fillData() {
		// The fetch runs once per instance; super.fillData is reached only on that first call.
		if (!mHasLoadedOnce) {
			queryWarnList();
			super.fillData();

		}
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_zlyjone, container, false);
	}
}
