/*
 * Runs the app's self-update flow on an Activity. searchUpdate signals the handler and starts the
 * version query, and showDownloadDialog offers the version it is given. Choosing to download opens
 * a progress dialog and hands that dialog, the handler and the URL to a new DownloadTool.
 * installFile then checks that the APK's signing certificates match the running app's before
 * opening the system installer. Because the progress dialog and DownloadTool are shared fields,
 * showDownloadProgress must run before a DownloadTool is built, and installFile and
 * dismissProgressDialog assume a download was started.
 */
package com.ixlarix.newpatent.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.broadcast.InstallReceiver;
import com.ixlarix.newpatent.callback.MyCallback;
import com.ixlarix.newpatent.handler.UpdateHttpHandler;
import com.ixlarix.newpatent.util.NavLog;
import com.ixlarix.newpatent.vo.VersionDto;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadControl {
	//用于在状态栏里重现对话框所设定的id
	private final int NOTIFY_DOWNLOAD = 1;
	//用于接收安装状态的广播
	private InstallReceiver installReceiver = null;
	private Activity context;
	private ProgressDialog mDownloadProgressDialog;
	private NotificationManager mNotificationManager = null;
	private DownloadTool downTool;
	private Handler updateHandler;
	private MyCallback loginEnableBack;//登陆时回删比较可以登陆的回调
	public DownloadControl(Activity _activity,Handler _updateHandler,MyCallback _loginEnableBack){
		context = _activity;
		updateHandler = _updateHandler;
		loginEnableBack = _loginEnableBack;
	}
	
	/**
	 * 搜索是否更新
	 */
	public void searchUpdate(){
		// The handler is told that a search has begun before the version query is launched.
		Message msg1 = new Message();
		msg1.what = UpdateHttpHandler.searchUpdate;
		updateHandler.sendMessage(msg1);
		UpdateHttpHandler.searchForUpdate("versionupdate",context,updateHandler);
	}
	
	/**
	 * 显示是否升级或下载
	 */
	public void showDownloadDialog(VersionDto version) {
		// The dialog cannot be dismissed by the back key, so the user must pick one of the two
		// buttons.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		final String url = version.getUrl();
		dialog.setMessage(context.getResources().getString(R.string.newversion) + version.getVersion()
					+ context.getResources().getString(R.string.newversion2)).setTitle(context.getResources().getString(R.string.update_tip))
				.setCancelable(false)
				.setNegativeButton(context.getResources().getString(R.string.downloadletter),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Declining hands control back to the caller through
								// loginEnableBack; with a null callback the dialog only closes.
								if(loginEnableBack!=null){
									loginEnableBack.execute(null);
								}
							}
						})
				.setPositiveButton(context.getResources().getString(R.string.downloadnow),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface, int i) {
								//显示提示对话框
								showDownloadProgress();
								
								// showDownloadProgress has just set mDownloadProgressDialog, so
								// DownloadTool receives the live dialog; each click replaces
								// downTool with a new instance.
								downTool = new DownloadTool(context, mDownloadProgressDialog, updateHandler, url);
								downTool.startDownload();
							}
						});
		AlertDialog alert = dialog.create();
		alert.show();
				
					
	
	}

	public void showDownloadProgress() {
		mDownloadProgressDialog = new ProgressDialog(context);
		mDownloadProgressDialog.setIcon(R.drawable.ic_launcher);
		mDownloadProgressDialog.setCancelable(false);
		mDownloadProgressDialog.setTitle(context.getResources().getString(R.string.downloading));
		// The cancel button stops the service-backed download and then runs the same callback as
		// declining the update.
		mDownloadProgressDialog.setButton2(context.getResources().getString(R.string.cancle), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						downTool.stopDownload();
						if(loginEnableBack!=null){
							loginEnableBack.execute(null);
						}
					}
				});
		mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// With a maximum of 100, each value DownloadTool passes to setProgress is shown as that
		// many hundredths of the bar.
		mDownloadProgressDialog.setMax(100);
		mDownloadProgressDialog.show();
		//屏蔽后退键， 避免用户在下载的时候退出
		mDownloadProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			// Returning true consumes every key event, not only back, so the dialog can be left
			// only through its cancel button or from code.
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
	}
	
	/**
	 * 注册receiver并在状态栏里显示内容
	 */
	private void notifyBackDownload(){
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The receiver's callback reopens the progress dialog, unregisters this receiver and
		// removes the notification by the same NOTIFY_DOWNLOAD id it was posted with.
		installReceiver = new InstallReceiver(context, new MyCallback() {
			
			@Override
			public void execute(Object object) {
				mDownloadProgressDialog.show();
				NavLog.i("DownloadControl", "从内部中取消注册receiver");
				context.unregisterReceiver(installReceiver);
				mNotificationManager.cancel(NOTIFY_DOWNLOAD);
			}
		});
		//1、创建通知  
		Notification notification = new Notification();
		//设置通知的图标  
		notification.icon=R.drawable.ic_launcher;
		notification.tickerText = context.getResources().getString(R.string.updateing);
		// Tapping the notification sends a broadcast with the InstallReceiver.BrowseInstallState
		// action; FLAG_IMMUTABLE keeps the intent's contents fixed.
		Intent intent=new Intent(InstallReceiver.BrowseInstallState);  
		PendingIntent pendingIntent=PendingIntent.getBroadcast(context,  
		       0, intent, PendingIntent.FLAG_IMMUTABLE);
		//2、设置通知的具体事项  
		notification.setLatestEventInfo(context,  
		        context.getResources().getString(R.string.prompt),
		        context.getResources().getString(R.string.updateing), pendingIntent);
		//3.发送通知  
		mNotificationManager.notify(NOTIFY_DOWNLOAD, notification);
	}
	
	
	/**
	 * 安装下载文件
	 */
	public void installFile(){
		// getInstallFile stays null until DownloadTool has seen the download complete, so this
		// call must come after that point.
		File file = downTool.getInstallFile();
		// A mismatched package is refused with only a NavLog call, which is silent unless DEBUG is
		// set; nothing is installed and nothing is shown to the user.
		if(!hasSameSignature(file)){
			NavLog.e("DownloadControl", "安装包签名与当前应用不一致");
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		intent.setAction(Intent.ACTION_VIEW);  
		// Opening the file with the APK MIME type in a new task hands it to the system package
		// installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
		context.startActivity(intent);
	}

	/**
	 * 检查安装包的签名是否与当前应用一致
	 */
	private boolean hasSameSignature(File file){
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// An unparsable or unsigned archive counts as a mismatch, as does a missing signature
			// list for the running app.
			if(archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null){
				return false;
			}
			// Comparing as sets ignores order and duplicates: archive {A, B} against installed {B,
			// A} matches, but {A} against {A, B} does not, so the certificates must match both
			// ways.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 取消对话框
	 */
	public void dismissProgressDialog(){
		// Assumes showDownloadProgress has run; otherwise the field is null and this throws.
		mDownloadProgressDialog.dismiss();
	}
	
	/**
	 * 停止下载
	 */
	public void stopDownload(){
		// Both steps are null-checked, so this may be called before any download was started.
		if(mDownloadProgressDialog!=null){
			mDownloadProgressDialog.dismiss();
		}
		if(downTool!=null){
			downTool.stopDownload();
		}
	}
}
