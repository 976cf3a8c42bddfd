package com.ixlarix.newpatent.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.fragment.MainFragment;
import com.ixlarix.newpatent.fragment.PersonFragment;
import com.ixlarix.newpatent.handler.UpdateHttpHandler;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.update.DownloadControl;
import com.ixlarix.newpatent.util.TipsUtil;
import com.ixlarix.newpatent.vo.VersionDto;

/**
 * The launcher: a content area over a bottom bar of two tabs, 首页 and 个人中心. The pages opened from
 * the home page come in through startFragment and go back with the back key.
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tabHome;
	private TextView tabPerson;
	private DownloadControl downloadControl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index);

		tabHome = (TextView) findViewById(R.id.home);
		tabPerson = (TextView) findViewById(R.id.grzx);
		tabHome.setOnClickListener(this);
		tabPerson.setOnClickListener(this);

		// A restored activity gets its fragments back from the fragment manager.
		if (savedInstanceState == null) {
			showTab(new MainFragment(), tabHome);
			// The update check runs only on a fresh start, not when the activity is recreated.
			downloadControl = new DownloadControl(this, updateHandler, null);
			downloadControl.searchUpdate();
		}
	}

	// 版本检查和下载的结果：有新版本时提示下载，下载完成后安装
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UpdateHttpHandler.hasNewVersion:
				// The update check sends the new version as a Serializable VersionDto under
				// "version".
				downloadControl.showDownloadDialog((VersionDto) msg.getData().getSerializable("version"));
				break;
			case UpdateHttpHandler.startInstall:
				// The progress dialog is closed before installing, and also before reporting that
				// the file could not be created.
				downloadControl.dismissProgressDialog();
				downloadControl.installFile();
				break;
			case UpdateHttpHandler.createFileFail:
				downloadControl.dismissProgressDialog();
				TipsUtil.alertToastTips(IndexActivity.this, getString(R.string.nosdcard));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			// Each tap builds a new MainFragment, so the home page is rebuilt even when it is
			// already showing.
			showTab(new MainFragment(), tabHome);
			break;
		case R.id.grzx:
			// PersonFragment shows the user's name, so a guest is sent to log in instead.
			if (NavSingleton.getInstance().isLogin()) {
				showTab(new PersonFragment(), tabPerson);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Drops the pages opened from the current tab and shows the tab's page.
	 */
	private void showTab(Fragment fragment, TextView tab) {
		FragmentManager fm = getSupportFragmentManager();
		// Popping with a null name and INCLUSIVE empties the whole back stack, so the back key on
		// a tab leaves the activity instead of returning to pages opened before.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fm.beginTransaction().replace(R.id.content_layout, fragment).commit();
		// Both tabs are reset to black first, so only the shown tab ends up blue.
		tabHome.setTextColor(Color.BLACK);
		tabPerson.setTextColor(Color.BLACK);
		tab.setTextColor(Color.BLUE);
	}

	/**
	 * 在内容区显示页面，返回键回到上一页
	 */
	public void startFragment(Fragment fragment) {
		// Added to the back stack, so the back key undoes this replace and shows the previous
		// page. showTab clears these entries.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_layout, fragment).addToBackStack(null)
				.commit();
	}
}
