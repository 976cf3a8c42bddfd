/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

/** Holds the share content set for each platform and "shares" it. */
public class UMSocialService {
	private final SocializeEntity entity = new SocializeEntity();
	private final Map<SHARE_MEDIA, BaseShareContent> contents =
			new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	/**
	 * Calls onStart, then onComplete with 200 when a handler for the platform was added and
	 * content was set for it, 40000 otherwise.
	 */
	public void postShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		boolean ready = getConfig().hasPlatform(platform) && contents.containsKey(platform);
		listener.onComplete(platform, ready ? 200 : 40000, entity);
	}
}
