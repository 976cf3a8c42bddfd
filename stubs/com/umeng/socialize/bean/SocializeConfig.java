/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.bean;

import java.util.EnumSet;
import java.util.Set;

/** The one config of the SDK: it knows which platforms' handlers were added. */
public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();

	private final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public void addPlatform(SHARE_MEDIA platform) {
		platforms.add(platform);
	}

	public boolean hasPlatform(SHARE_MEDIA platform) {
		return platforms.contains(platform);
	}

	/** The stand-in shows no toasts of its own. */
	public void closeToast() {
	}

	/** postShare keeps no listeners, so there is nothing to clear. */
	public void cleanListeners() {
	}
}
