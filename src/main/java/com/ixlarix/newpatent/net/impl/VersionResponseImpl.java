/*
 * Parses the app version check reply into a VersionDto, logging the raw body first. A DTO is built
 * only when status is 0. Null therefore covers a non-200 or blank response, a nonzero status and a
 * JSON error alike.
 */
package com.ixlarix.newpatent.net.impl;

import com.ixlarix.newpatent.util.NavLog;
import com.ixlarix.newpatent.vo.VersionDto;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionResponseImpl extends CommonResponseHandle implements ResponseHandler<VersionDto> {

    private static final String TAG = "VersionResponseImpl";
    public VersionDto handleResponse(HttpResponse response)
			throws ClientProtocolException, IOException {
        String data = getResponse(response);
        if(data==null){
            return null;
        }else{
            //进行数据正常处理
            NavLog.d("升级返回结果：", data);
            VersionDto dto = null;
            try {
                JSONObject json = new JSONObject(data);
                int status = json.getInt("status");
                if(status==0) {       //解析数据
                    dto = new VersionDto();
                    // The data object is looked up again for each of the four fields. A missing
                    // key throws and resets dto to null in the catch, so no partly filled DTO
                    // escapes.
                    dto.setVersion(json.getJSONObject("data").getString("version"));
                    dto.setUrl(json.getJSONObject("data").getString("url"));
                    dto.setCont(json.getJSONObject("data").getString("cont"));
                    dto.setAdversion(json.getJSONObject("data").getString("adversion"));
                }
            } catch (JSONException e) {
                dto = null;
                NavLog.e(TAG, "json 解析出错" + e.toString());
            }
            return dto;
        }
	}
}
