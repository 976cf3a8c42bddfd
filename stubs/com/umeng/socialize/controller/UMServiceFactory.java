/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/** Gives one service per descriptor. */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
