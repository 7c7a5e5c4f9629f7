/*
 * Copies the go, link, content, uid, title, msgtype and right_pic_url keys of a flat notification
 * object into public fields. It then dispatches an Intent carrying this protocol. Missing keys
 * become optString's default value.
 */
package com.cyvaza.framework.sockets.protocols;

import android.content.Intent;

import com.cyvaza.framework.notification.NotificationDispatcher;

import org.json.JSONObject;

public class GeTuiProtocol extends SocketProtocol {
    public String go;
    public String link;
    public String content;
    public String uid;
    public String title;
    public String msgType;
    public String rightPicUrl;
    /**
     * parse never changes this flag, so it stays false on a freshly parsed instance.
     */
    public boolean clicked = false;

    @Override
    public SocketProtocol parse(JSONObject resposeJSONObj) {
        go = resposeJSONObj.optString("go");
        link = resposeJSONObj.optString("link");
        content = resposeJSONObj.optString("content");
        uid = resposeJSONObj.optString("uid");
        title = resposeJSONObj.optString("title");
        msgType = resposeJSONObj.optString("msgtype");
        rightPicUrl = resposeJSONObj.optString("right_pic_url");

        Intent intent = new Intent(getAction());
        intent.putExtra("protocol", this);
        NotificationDispatcher.getInstance().dispatch(intent);
        return this;
    }

    @Override
    public String getAction() {
        return "com.cyvaza.re.action.getui";
    }

}
