/*
 * Runs an update download in a bound service and polls it from a worker thread. startDownload
 * binds with the file URL, the connection callback starts the polling loop, and the loop copies
 * progress into the shared progress dialog every second. When the service reports completion, the
 * loop records the file, sends startInstall to the handler and unbinds; a file-creation failure
 * ends the loop early. The isStoped flag, shared between the loop and stopDownload, keeps the loop
 * running while it is true.
 */
package com.ixlarix.newpatent.update;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixlarix.newpatent.handler.UpdateHttpHandler;
import com.ixlarix.newpatent.service.IVersionUpdateService;
import com.ixlarix.newpatent.util.NavLog;

import java.io.File;

public class DownloadTool {
	private static final String ACTION = "com.ixlarix.patent.service.VersionUpdateService";
	//线程是否继续运行
	private volatile boolean isStoped = true;
	//下载线程
	private Thread download;
	private Handler updateHandler = null;
	//进度条
	private ProgressDialog mDownProgressDialog;
	private IVersionUpdateService versionUpdateService;
	private Context context;
	//下载文件的地址
	private String downloadFile; 
	private File installFile;
	
	public DownloadTool(Context _context, ProgressDialog pro, Handler _handler, String _downloadFile){
		mDownProgressDialog = pro;
		updateHandler = _handler;
		context = _context;
		downloadFile = _downloadFile;
	}
	
	public void startDownload(){
		Intent i = new Intent(ACTION);
		// Android requires implicit service intents to name a package, so binding is limited to
		// this app's own service.
		i.setPackage(context.getPackageName());
		Bundle b = new Bundle();
		// The URL travels in the intent's extras under the key "fileUrl".
		b.putString("fileUrl", downloadFile);
		i.putExtras(b);
		context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * 停止下载和服务
	 */
	public void stopDownload(){
		Intent i = new Intent(ACTION);
		i.setPackage(context.getPackageName());
		context.stopService(i);
		// Unbinding also drops a connection that has not arrived yet; a finished download has
		// already unbound.
		try{
			context.unbindService(serviceConnection);
		}catch(IllegalArgumentException e){
		}
		if(versionUpdateService != null)
			versionUpdateService.stopUpdateService();
		// Clearing the flag ends the polling loop at its next check, about one second later at
		// most.
		isStoped = false;
	}
	
	public File getInstallFile(){
		return installFile;
	}
	
	
private ServiceConnection serviceConnection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			versionUpdateService = null;
			NavLog.i("UpdateLog","下载任务连接断开");
		
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast directly, so the service must return an object that implements
			// IVersionUpdateService.
			versionUpdateService = (IVersionUpdateService) service;
			// Every connection starts its own polling thread.
			download = new Thread(new downloadThread());
			download.start();
			NavLog.i("UpdateLog","下载任务连接成功");
		
		}

	};


	class downloadThread implements Runnable{

		public void run() {
			// The flag is set true as the loop begins; it runs until completion, file failure or
			// stopDownload clears it.
			isStoped = true;
			while(isStoped){
					//开始下载
					if(versionUpdateService.hasStartDownload()){
						NavLog.i("UpdateVersion","开始下载");
						//创建文件
						if(!versionUpdateService.createFileSuccess()){
							NavLog.i("UpdateVersion","创建文件失败");
							Message msg = new Message();
							// what 7 reports that the target file could not be created; the thread
							// unbinds and ends.
							msg.what = UpdateHttpHandler.createFileFail;
							updateHandler.sendMessage(msg);
							try{
								context.unbindService(serviceConnection);
							}catch(IllegalArgumentException e){
							}
							return;
						}
					}
				
					//查询下载的进度
					int progress = versionUpdateService.getProgress();
					mDownProgressDialog.setProgress(progress);
					
					boolean downComplete = versionUpdateService.hasDownload();
					//检查是否下载完成
					if(downComplete){
						// installFile is stored before startInstall is sent, so whoever handles
						// that message can read it through getInstallFile.
						installFile = versionUpdateService.getDownloadFile();
						Message msg = new Message();
						msg.what = UpdateHttpHandler.startInstall;
						updateHandler.sendMessage(msg);
						// The loop still sleeps once more before it sees the cleared flag and
						// exits.
						isStoped = false;
						// Unbinding can fail here if stopDownload already unbound; the exception
						// is caught and only logged.
						try{
							context.unbindService(serviceConnection);
						}catch(IllegalArgumentException e){
							NavLog.e("UpdateVersion","在loginActivity中注册updateVersion在mainActivity中安装");
						}
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			}
		}
		
	}
}
