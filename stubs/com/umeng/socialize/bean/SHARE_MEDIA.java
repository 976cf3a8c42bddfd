/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.bean;

/** The share targets: a WeChat chat and WeChat Moments. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE
}
