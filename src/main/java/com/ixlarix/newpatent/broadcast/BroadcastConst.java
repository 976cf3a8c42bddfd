/*
 * Holds the broadcast action string that InstallReceiver registers to receive.
 */
package com.ixlarix.newpatent.broadcast;

public class BroadcastConst {
	public static String BrowseInstallState = "com.turi.seedling";
}
