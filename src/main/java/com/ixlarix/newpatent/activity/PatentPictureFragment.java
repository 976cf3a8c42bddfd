package com.ixlarix.newpatent.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.net.WebServiceUtil;
import com.ixlarix.newpatent.util.DbConstant;
import com.ixlarix.newpatent.util.ImageLoadHelper;
import com.ixlarix.newpatent.util.TipsUtil;

import java.util.ArrayList;
import java.util.List;

//外观图片
public class PatentPictureFragment extends BaseFragment {
	/**
	 * Kept across onCreateView calls so the view and its loaded pictures survive page switches.
	 */
	private View chatView = null;

	/**
	 * The service returns the picture addresses in one string, separated by '|'.
	 */
	private String separt = "\\|";

	private ListView listpic;
	private PictureListAdapter picAdapter;
	private List<String> list = new ArrayList<String>();
	private ProgressDialog proDialog;
	private GetDataTask getdatatask = null;
	private String pid;// 案件id
	private boolean isPrepared;
	// 记录是否已经加载过数据，避免多次加载
	private boolean mHasLoadedOnce;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (chatView == null) {
			chatView = inflater.inflate(R.layout.activity_tab_picture, container,
					false);
			listpic = (ListView) chatView.findViewById(R.id.listpic);
			picAdapter = new PictureListAdapter(getActivity(), list);
			listpic.setAdapter(picAdapter);
			listpic.setOnItemClickListener(picItemClick);

			isPrepared = true;
			// isPrepared is set before lazyLoad, so a page that is already visible when its view
			// is first built loads at once.
			lazyLoad();
		}

		// A reused view may still be attached to its old parent.
		ViewGroup parent = (ViewGroup) chatView.getParent();
		if (parent != null) {
			parent.removeView(chatView);
		}
		return chatView;
	}

	// 点击图片查看大图
	private AdapterView.OnItemClickListener picItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), ImageActivity.class);
			// The picture's address is sent under the "imgurl" extra.
			intent.putExtra("imgurl", (String) picAdapter.getItem(position));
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

		// The hosting activity's intent must carry extras with "pid"; without extras this line
		// throws.
		pid = getActivity().getIntent().getExtras().getString("pid");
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

	private Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A result that comes after the user cancelled the dialog is dropped.
			if (proDialog != null && proDialog.isShowing()) {
				proDialog.dismiss();
				proDialog = null;
				switch (msg.what) {
				case 0:
					// Set on any successful reply, even an empty one, so a patent without pictures
					// is not fetched again.
					mHasLoadedOnce = true;
					String pdata = msg.getData().getString("result");
					// An empty string means the patent has no pictures.
					if (!TextUtils.isEmpty(pdata)) {
						// split takes a regular expression, so the bar is escaped. "a|b|c" gives
						// three rows, and a trailing bar adds no empty row because split drops
						// trailing empty strings.
						for (String url : pdata.split(separt)) {
							list.add(url);
						}
						picAdapter.notifyDataSetChanged();
					}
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
			String pic = WebServiceUtil.getPatentPicData(pid, DbConstant.PD_CNWGIMGURLS);
			if (pic != null) {
				Bundle data = new Bundle();
				data.putString("result", pic);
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

	/**
	 * One picture per row, loaded from its address; getItem gives the address.
	 */
	class PictureListAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private List<String> list;

		public PictureListAdapter(Context context, List<String> list) {
			this.context = context;
			this.layoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// Inflated against the list so the row keeps its fixed height.
				convertView = layoutInflater.inflate(R.layout.list_item, parent, false);
				viewHolder = new ViewHolder();

				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(viewHolder);

			} else {
				// A recycled row already carries the holder that was set in its tag when it was
				// inflated.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// This runs for new and recycled rows alike, so a reused row is given the image for
			// its new position.
			ImageLoadHelper.getHelper().loadImage(ImageLoadHelper.IMAGE,
					list.get(position), viewHolder.img);

			return convertView;
		}

		public final class ViewHolder {
			public ImageView img;
		}
	}
}
