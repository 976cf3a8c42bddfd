/*
 * Turns an Apache HttpClient response into its body text for the handlers that extend this
 * abstract class. Only a 200 status with a non-blank body yields a string, and every other case
 * comes back as null.
 */
package com.ixlarix.newpatent.net.impl;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/**
 * 返回结果进行处理的公共方法,将返回的结果转成字符串
 *
 */
abstract public class CommonResponseHandle {

    public String getResponse(HttpResponse response) {
        int responseCode = response.getStatusLine().getStatusCode();
        if (responseCode == 200) {
            HttpEntity entity = response.getEntity(); // 结果
            String data = null;
            if (entity != null) {
                try {
                    // The body is decoded as UTF-8. Parse or read errors are printed and leave
                    // data null, so callers see the same null as for an empty body.
                    data = EntityUtils.toString(entity,
                            "utf-8");
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Whitespace-only bodies count as empty, so "  " returns null. A non-blank body is
            // returned untrimmed.
            if(data==null||data.trim().length()<=0){
                return null;
            }else{
                return data;
            }
        }else{
            return null;
        }
    }
}
