/*
 * URL-encodes text in GBK by default or in a given charset, then writes spaces as "%20" and keeps
 * commas literal, so "a b,c" becomes "a%20b,c"; an unsupported charset yields null.
 */
package com.ixlarix.newpatent.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringEncoder {
	private static final String ENC = "gbk";
	/**
	 * 采用GBK编码格式
	 * @param text
	 * @return
	 */
	public static String encoder(String text) {
		String result = encoder(text, ENC);
		return result;
	}

	/**
	 * 自定义编码格式
	 * @param text
	 * @param charset
	 * @return
	 */
	public static String encoder(String text, String charset) {
		try {
			text = URLEncoder.encode(text, charset).replaceAll("\\+", "%20").replaceAll("%2C", ",");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return text;
	}

}
