/*
 * Parses the login reply into a UserDto. Body text comes from getResponse and is read as JSON.
 * Status 0 copies the user fields from the nested data object, while any other status stores the
 * data field as a message. A null result means either no usable body or a JSON error. That is
 * distinct from a UserDto carrying a nonzero status.
 */
package com.ixlarix.newpatent.net.impl;

import com.ixlarix.newpatent.util.NavLog;
import com.ixlarix.newpatent.vo.UserDto;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求
 * 此处为实现类代码处理登录的返回结果
 * 
 */
public class LoginResponseImpl extends CommonResponseHandle implements ResponseHandler<UserDto> {
	private static final String TAG = "LoginResponseImpl";
	public UserDto handleResponse(HttpResponse response)
			throws ClientProtocolException, IOException {
        String data = getResponse(response);
        if(data==null){
            return null;
        }else{
            //进行数据正常处理
            UserDto userDto;
            try {
                JSONObject json = new JSONObject(data);
                userDto = new UserDto();
                // The status is stored on the DTO whatever its value, so callers check the status
                // before reading the user fields.
                int status = json.getInt("status");
                userDto.setStatus(status);
                if(status==0) {
                    JSONObject jsondata = json.getJSONObject("data");
                    if(jsondata!=null){
                        // Each getString throws JSONException if its key is absent. The catch
                        // below then discards the whole DTO and returns null, rather than a partly
                        // filled one.
                        userDto.setAddress(jsondata.getString("address"));
                        userDto.setCompanyName(jsondata.getString("companyName"));
                        userDto.setContacts(jsondata.getString("contacts"));
                        userDto.setContactsPhone(jsondata.getString("contactsPhone"));
                        userDto.setId(jsondata.getString("id"));
                        userDto.setQq(jsondata.getString("qq"));
                        userDto.setUserAccount(jsondata.getString("userAccount"));
                        userDto.setUserPsd(jsondata.getString("userPsd"));
                    }
                }else{
                    userDto.setMsg(json.getString("data"));
                }

            } catch (JSONException e) {
                userDto = null;
                // The log line carries only a fixed message, not the exception text.
                NavLog.e(TAG, "json 解析出错");
            }
            return userDto;

        }
	}

}
