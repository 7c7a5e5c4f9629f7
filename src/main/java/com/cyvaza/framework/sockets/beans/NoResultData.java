/*
 * Outgoing message whose JSON is a string supplied by the caller. toJson returns whatever
 * setContent stored, so the base class never builds its cmd and params object. That is why
 * putParams is empty and getCmd's 0 never appears. build also returns this content, which is null
 * until setContent is called.
 */
package com.cyvaza.framework.sockets.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class NoResultData extends SendNioData {
    @Override
    protected int getCmd() {
        return 0;
    }

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getMsgType() {
        return "";
    }

    /**
     * 直接返回已设置的内容
     */
    @Override
    public String toJson() {
        return content;
    }

    @Override
    protected void putParams(JSONObject args) throws JSONException {

    }

}
