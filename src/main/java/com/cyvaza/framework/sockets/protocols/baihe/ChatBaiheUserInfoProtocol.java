/*
 * Keeps the updated user list as JSON text when the reply's code is 1; any other code leaves
 * userJson untouched, which is null on a new instance.
 */
package com.cyvaza.framework.sockets.protocols.baihe;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更新用户资料协议
 */
public class ChatBaiheUserInfoProtocol extends SocketProtocol {

   public  String userJson;
    @Override
    public SocketProtocol parse(JSONObject object) {
        int code = object.optInt("code");
        if(code == 1){
            //获取更新用户的信息
            JSONArray array = object.optJSONArray("user");
            // With code 1 the user array must be present, since it is turned into a string without
            // a null check.
            userJson = array.toString();
        }
        return this;
    }

    @Override
    public String getAction() {
        //接受协议，更新用户信息
        return "com.cyvaza.action.baihe.chat.update.userinfo";
    }
}
