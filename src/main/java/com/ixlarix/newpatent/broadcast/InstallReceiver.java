/*
 * Registers itself in its constructor for the BroadcastConst action, and on each matching
 * broadcast calls the supplied callback with null.
 */
package com.ixlarix.newpatent.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixlarix.newpatent.callback.MyCallback;

/**
 * 安装后的广播
 */
public class InstallReceiver extends BroadcastReceiver {
	/**
	 * 安装应用后的广播
	 */
	public static String BrowseInstallState = "com.turi.seedling.install";

	private MyCallback callback;

	public InstallReceiver(Context _context, MyCallback _callback) {
		this.callback = _callback;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BroadcastConst.BrowseInstallState);
		// Because registration happens here, every instance starts receiving as soon as it is
		// built, with no separate start call.
		_context.registerReceiver(this, intentFilter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored, so the callback learns only that a broadcast arrived.
		callback.execute(null);
	}
}
