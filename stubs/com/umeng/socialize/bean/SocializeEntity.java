/*
 * A stand-in for the Umeng sharing SDK, written for this project: only what share/CustomShareBoard
 * and wxapi/WXEntryActivity use. Nothing is sent anywhere.
 */
package com.umeng.socialize.bean;

/** The shared item's record, handed back in onComplete; it holds nothing here. */
public class SocializeEntity {
}
