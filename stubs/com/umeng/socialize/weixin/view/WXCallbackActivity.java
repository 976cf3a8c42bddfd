/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The activity WeChat would call back into; the stand-in is never called back. */
public class WXCallbackActivity extends Activity {
}
