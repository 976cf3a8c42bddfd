package com.ixlarix.newpatent.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.PatentDto;

//著录项目
public class ProjectInfoFragment extends BaseFragment {
	/**
	 * Kept across onCreateView calls so the view and its loaded text survive page switches.
	 */
	private View chatView = null;

	private TextView txtfmmc;
	private TextView txtsqh;
	private TextView txtsqrq;
	private TextView txtgkh;
	private TextView txtgkr;
	private TextView txtsqr;
	private TextView txtfmr;
	private TextView txtaddress;
	private TextView txtdljg;
	private TextView txtdlr;
	private TextView txtflh;
	private TextView txtzflh;
	private TextView txtyxq;
	private TextView txtabstr;
	private ProgressDialog proDialog;
	private GetDataTask getdatatask = null;
	private String pid;// 案件id
	private String db;// 库名
	private boolean isPrepared;
	// 记录是否已经加载过数据，避免多次加载
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (chatView == null) {
			chatView = inflater.inflate(R.layout.activity_tab_project, container,
					false);

			// The controls are looked up once, together with the view, and the cached view keeps
			// them for later calls.
			findViewByID();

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

	@Override
	protected void lazyLoad() {
		// Loads once, when the view exists and the page is visible; a failed load retries on the
		// next visible call.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		// The hosting activity's intent must carry extras with both "pid" and "db"; without extras
		// this line throws. db is passed unchanged to getPatentData.
		pid = getActivity().getIntent().getExtras().getString("pid");
		db = getActivity().getIntent().getExtras().getString("db");
		// The back key can cancel the dialog but a touch outside cannot. Once it is cancelled, the
		// handler drops the result.
		proDialog = ProgressDialog.show(getActivity(), getResources().getText(R.string.prompt),
				getResources().getText(R.string.poi_getting), true, true);
		proDialog.setCancelable(true);
		proDialog.setIndeterminate(false);
		proDialog.setCanceledOnTouchOutside(false);

		getdatatask = new GetDataTask();
		getdatatask.execute(0);
	}

	private void findViewByID() {
		txtfmmc = (TextView) chatView.findViewById(R.id.txtfmmc);
		txtsqh = (TextView) chatView.findViewById(R.id.txtsqh);
		txtsqrq = (TextView) chatView.findViewById(R.id.txtsqrq);
		txtgkh = (TextView) chatView.findViewById(R.id.txtgkh);
		txtgkr = (TextView) chatView.findViewById(R.id.txtgkr);
		txtsqr = (TextView) chatView.findViewById(R.id.txtsqr);
		txtfmr = (TextView) chatView.findViewById(R.id.txtfmr);
		txtaddress = (TextView) chatView.findViewById(R.id.txtaddress);
		txtdljg = (TextView) chatView.findViewById(R.id.txtdljg);
		txtdlr = (TextView) chatView.findViewById(R.id.txtdlr);
		txtflh = (TextView) chatView.findViewById(R.id.txtflh);
		txtzflh = (TextView) chatView.findViewById(R.id.txtzflh);
		txtyxq = (TextView) chatView.findViewById(R.id.txtyxq);
		txtabstr = (TextView) chatView.findViewById(R.id.txtabstr);
	}

	private Handler dataHandler = new Handler() {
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
					// The whole PatentDto arrives as one Serializable under "result", and each of
					// its fields fills one text view.
					PatentDto patent = (PatentDto) msg.getData().getSerializable("result");
					txtfmmc.setText(patent.getTitle());
					txtsqh.setText(patent.getApnno());
					txtsqrq.setText(patent.getApd());
					txtgkh.setText(patent.getPubnr());
					txtgkr.setText(patent.getPud());
					txtsqr.setText(patent.getAppl());
					txtfmr.setText(patent.getInventor());
					txtaddress.setText(patent.getAddress());
					txtdljg.setText(patent.getAgency());
					// The agent's name is in dlr (StrDaiLiRen).
					txtdlr.setText(patent.getDlr());
					txtflh.setText(patent.getIpc());
					txtzflh.setText(patent.getMainipc());
					txtyxq.setText(patent.getPri());
					txtabstr.setText(patent.getAbstr());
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
	 * Runs on the background thread; a null result and an exception both show the server error.
	 */
	private void getResultInfo() {
		Message msg = new Message();
		try {
			// A null patent counts as a failure and becomes what = -1, the same as an exception.
			PatentDto patent = WebServiceUtil.getPatentData(pid, db);
			if (patent != null) {
				Bundle data = new Bundle();
				data.putSerializable("result", patent);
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
