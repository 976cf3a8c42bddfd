/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/** The WeChat handler: for chats, or for Moments after setToCircle(true). */
public class UMWXHandler {
	private boolean toCircle;

	/** The app id and secret would go to WeChat; the stand-in needs neither. */
	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/** The stand-in shows no toasts. */
	public void showCompressToast(boolean show) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().addPlatform(
				toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}
}
