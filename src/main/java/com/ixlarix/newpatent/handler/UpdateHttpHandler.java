/*
 * Checks the server for a newer app version on a background thread and reports the outcome to the
 * caller's Handler. It form-encodes req=METHOD_VERSION, POSTs it to the server URL plus "/", and
 * parses the reply with VersionResponseImpl. It then stores the VersionDto in NavSingleton and
 * compares its version string with the installed versionName. The codes sent are netWorkError,
 * hasNewVersion (carrying the dto under "version") and noNewVersion.
 */
package com.ixlarix.newpatent.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixlarix.newpatent.net.HttpMethod;
import com.ixlarix.newpatent.net.impl.VersionResponseImpl;
import com.ixlarix.newpatent.single.NavSingleton;
import com.ixlarix.newpatent.util.NavLog;
import com.ixlarix.newpatent.vo.VersionDto;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class UpdateHttpHandler {
	
	public static final int updateError = 0;//更新错误
	public static final int netWorkError = 1;
	public static final int searchUpdate = 2;
	public static final int hasNewVersion = 4;
	public static final int noNewVersion = 5;
	public static final int startInstall = 6;
	public static final int createFileFail = 7;
	
	public static void searchForUpdate(final String type, final Context _context, final Handler _handler) {
		
		// A TreeMap keeps the keys sorted, so the form pairs are built in key order.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("req", HttpMethod.METHOD_VERSION);
		// The pairs are built before the thread starts and declared final so the Runnable can read
		// them.
		final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, params.get(key)));
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				VersionDto dto=null;
				try {
					HttpPost post = new HttpPost(NavSingleton.getServerurl() + "/");
					post.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
					// 只注册http：系统自带的org.apache.http.conn.ssl与httpclient的不兼容
					dto = HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
							RegistryBuilder.<ConnectionSocketFactory>create()
									.register("http", PlainConnectionSocketFactory.INSTANCE).build()))
							.build().execute(post, new VersionResponseImpl());
				} catch (Exception e) {
					// Any failure, whether connecting, sending or parsing, is logged and leaves
					// dto null, which is then reported as netWorkError.
					NavLog.e("UpdateHttpHandler", e.toString());
				}
				if (dto==null) {
					Message msg = new Message();
					msg.what = netWorkError;
					_handler.sendMessage(msg);
				}
				else {
					NavSingleton.setVersionDto(dto);
					Message msg = new Message();
					String versionConfig = getVersion(_context);
					// This is a character-by-character String comparison, not a numeric one. For
					// example, "1.10" against "1.9" compares '1' with '9' and gives a negative
					// result, so noNewVersion is sent. If getVersion returned "", any non-empty
					// server version counts as newer.
					if (dto.getVersion().compareTo(versionConfig) > 0){
						msg.what = hasNewVersion;
						Bundle bundle = new Bundle();
						bundle.putSerializable("version", dto);
						msg.setData(bundle);
						_handler.sendMessage(msg);
					}else {
						msg.what = noNewVersion;
						_handler.sendMessage(msg);
					}					
				}								
			}
		}).start();
	}
	
	/**
	 * Returns the installed package's versionName, or "" if the package manager does not find the
	 * package.
	 */
	private static String getVersion(Context context) {
		String version = "";

		try {
			String pkName = context.getPackageName();
			version = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}				
		return version;
	}	
}
