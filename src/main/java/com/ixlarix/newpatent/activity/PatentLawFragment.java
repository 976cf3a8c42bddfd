package com.ixlarix.newpatent.activity;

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
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.adapter.LawListAdapter;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.LawDto;
import com.ixlarix.newpatent.vo.LawInfoDto;

import java.util.ArrayList;
import java.util.List;

//法律状态
public class PatentLawFragment extends BaseFragment {
	/**
	 * Kept across onCreateView calls so the view and its loaded records survive page switches.
	 */
	private View chatView = null;

	private TextView txtstate;
	private ListView listlaw;
	private LawListAdapter lawAdapter;
	private List<LawInfoDto> list = new ArrayList<LawInfoDto>();
	private ProgressDialog proDialog;
	private GetDataTask getdatatask = null;
	private String appno;// 申请号
	private boolean isPrepared;
	// 记录是否已经加载过数据，避免多次加载
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (chatView == null) {
			chatView = inflater.inflate(R.layout.activity_tab_law, container,
					false);
			txtstate = (TextView) chatView.findViewById(R.id.txtstate);
			listlaw = (ListView) chatView.findViewById(R.id.listlaw);
			lawAdapter = new LawListAdapter(getActivity(), list);
			listlaw.setAdapter(lawAdapter);
			listlaw.setOnItemClickListener(lawItemClick);

			// isPrepared is set before lazyLoad, so a page that is already visible when its view
			// is first built loads at once.
			isPrepared = true;
			lazyLoad();
		}

		// A reused view may still be attached to its old parent.
		ViewGroup parent = (ViewGroup) chatView.getParent();
		if (parent != null) {
			parent.removeView(chatView);
		}
		return chatView;
	}

	// 点击查看一条法律状态
	private AdapterView.OnItemClickListener lawItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), LawInfoActivity.class);
			// The chosen record is sent under the "result" extra.
			intent.putExtra("result", (LawInfoDto) lawAdapter.getItem(position));
			startActivity(intent);
		}
	};

	@Override
	protected void lazyLoad() {
		// Loads once, when the view exists and the page is visible; a failed load retries on the
		// next visible call.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		// The hosting activity's intent must carry extras with "Appno"; without extras this line
		// throws.
		appno = getActivity().getIntent().getExtras().getString("Appno");
		// The back key can cancel the dialog but a touch outside cannot. Once it is cancelled, the
		// handler drops the result.
		proDialog = ProgressDialog.show(getActivity(), getResources().getText(R.string.prompt),
				getResources().getText(R.string.poi_getting), true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);

		getdatatask = new GetDataTask();
		// A new task is made for each load, because an AsyncTask can be executed only once.
		getdatatask.execute(0);
	}

	private Handler dataHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// A result that comes after the user cancelled the dialog is dropped.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;
				switch (msg.what) {
				case 0:
					// Set only on success, so a server error lets the page load again on the next
					// visible call.
					mHasLoadedOnce = true;
					txtstate.setText(msg.getData().getString("result"));
					// Records are appended. A success stops any further loads, so the list holds
					// the result of one load.
					list.addAll((List<LawInfoDto>) msg.getData().getSerializable("list"));
					lawAdapter.notifyDataSetChanged();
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
	 * Runs on the background thread; the state and the records both have to come back, otherwise
	 * the server error is shown.
	 */
	private void getResultInfo() {
		Message msg = new Message();
		try {
			LawDto law = WebServiceUtil.getPatentLawData(appno);
			List<LawInfoDto> laws = WebServiceUtil.getPatentLawInfo(appno);
			if (law != null && laws != null) {
				Bundle data = new Bundle();
				data.putString("result", law.getValid());
				// Copied into an ArrayList because putSerializable needs a Serializable value and
				// a List is not one.
				data.putSerializable("list", new ArrayList<LawInfoDto>(laws));
				msg.setData(data);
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained like the other project tabs.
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

	class GetDataTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// The result goes back through dataHandler, not onPostExecute, so the return value is
			// unused.
			getResultInfo();
			return null;
		}

	}
}
