package com.cyvaza.youplus.im.nio;

import com.cyvaza.framework.sockets.beans.SendNioData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The youplus chat socket packet telling the server of the chat page left: the partner, the page source and the
 * calling page.
 */
public class UplusChatOverNio extends SendNioData {

    private final long toUid;
    private final int src;
    private final int fromPage;

    public UplusChatOverNio(long toUid, int src, int fromPage) {
        this.toUid = toUid;
        this.src = src;
        this.fromPage = fromPage;
    }

    @Override
    protected int getCmd() {
        return 2039;
    }

    @Override
    protected void putParams(JSONObject args) throws JSONException {
        args.put("to", String.valueOf(toUid));
        args.put("src", src);
        args.put("frompage", fromPage);
    }

    @Override
    public String getMsgType() {
        return "uplus_chat_over";
    }
}
