/*
 * Builds the top-level world category menu from the yjtype_world array, using the user's warn-list
 * flags from position 6 onward. The view is built once in onCreateView and cached in chatView, so
 * findViews and initView do nothing. The first fillData shows a progress dialog and runs
 * GetWarnListTask, which calls getWarn off the main thread. getWarn posts the result to
 * getHandler, which stores it in NavSingleton, rebuilds the shared arrMenu and refreshes the
 * adapter. Tapping an entry opens ZlyjSecondActivity with type 1.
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

public class ZlyjWdFragment extends BaseLayFragment {

	private ListView listmenu;
	/**
	 * Static, so all instances share one list; onCreateView and the handler clear it before
	 * refilling.
	 */
	private static List<MenuDto> arrMenu = new ArrayList<MenuDto>();
	private ZlyjMenuAdapter adapter = null;
	private View chatView = null;
	private ProgressDialog proDialog = null;
	private boolean isPrepared;
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base class's returned view is not used; the cached chatView is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		// Built only on the first call; later calls reuse chatView with its list and adapter, so
		// the menu survives view recreation.
		if (chatView == null) {
			chatView = inflater.inflate(R.layout.activity_zlyjone, container,
					false);
			arrMenu.clear();
			if (NavSingleton.getInstance().getWarnlist() != null) {
				setTypeValue();
			}
			listmenu = (ListView) chatView.findViewById(R.id.zlyjmenu);
			adapter = new ZlyjMenuAdapter(getActivity(), arrMenu);
			listmenu.setAdapter(adapter);

			listmenu.setOnItemClickListener(infoItemClick);
		}
		// A View can have only one parent, so it is detached from its old container before being
		// returned for re-adding.
		ViewGroup parent = (ViewGroup) chatView.getParent();
		if (parent != null) {
			parent.removeView(chatView);
		}
		return chatView;

	}

	@Override
	protected void findViews(View mv) {

	}

	private AdapterView.OnItemClickListener infoItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MenuDto info = (MenuDto) listmenu.getItemAtPosition(position);
			Intent intent = new Intent(ZlyjWdFragment.this.getActivity(),
					ZlyjSecondActivity.class);
			Bundle bd = new Bundle();
			// Type 1 makes ZlyjSecondActivity read yjtype_world and pass db "EN".
			bd.putInt("zlyjtype", 1);
			bd.putString("zlyjmenu", info.getId());
			bd.putString("zlyjtitle", ZlyjWdFragment.this
					.getActivity()
					.getResources()
					.getString(
							R.string.radio_sjzlyj));
			intent.putExtras(bd);
			startActivity(intent);
		}

	};

	// World categories read their show flags from position 6 of the warn list on.
	private void setTypeValue() {
		String str = NavSingleton.getInstance().getWarnlist();
		char[] carr = new char[11];
		// A failed fetch leaves no warn list, so no category is shown, as in the domestic fragment.
		if (str == null) {
			return;
		}
		for (int i = 0; i < str.length(); i++) {
			char ct = str.charAt(i);
			carr[i] = ct;
		}
		// The first world top-level row reads carr[6]; with warn list "00000010100", the first is
		// shown ('1'), the second hidden ('0') and the third shown ('1').
		int index = 6;
		String[] arrposer = getResources().getStringArray(R.array.yjtype_world);
		for (String menu : arrposer) {
			String[] arr = menu.split(",");
			MenuDto menudto = new MenuDto();
			// index advances only on top-level rows, so child rows do not consume flags.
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

	private GetWarnListTask getWarnTask;

	private void queryWarnList() {
		proDialog = ProgressDialog.show(ZlyjWdFragment.this.getActivity(),
				getResources().getText(R.string.prompt), getResources()
						.getText(R.string.alert_getwarn_ing), true, true);
		// Back cancels the dialog but an outside touch does not; once cancelled, the handler's
		// isShowing check drops the late result.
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
				// With no user nothing is posted, so the dialog stays until cancelled and a later
				// fillData fetches again.
				getWarn(userid);
			}
			return null;
		}
	}

	private void getWarn(String userid) {
		// A network call on the task's background thread; the result reaches the UI only through
		// getHandler.
		String result = WebServiceUtil.getWarningList(userid);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("result", result);
		msg.setData(data);
		getHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler getHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog check also acts as the guard that this fetch is still wanted.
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
	protected void fillData() {
		// The fetch runs once per instance; super.fillData is reached only on that first call.
		if (!mHasLoadedOnce) {
			queryWarnList();
			super.fillData();

		}
	}

	@Override
	protected void initIntentData() {
		

	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns null because onCreateView builds and returns the cached view itself.
		return null;
	}
}
