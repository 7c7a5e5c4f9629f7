package com.cyvaza.im;

import com.cyvaza.framework.beans.socket.SocketInfo;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.log.Logger;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;

/**
 * Reads the chat socket's address ("data": "host:port") from the lookup's answer and connects the
 * service there.
 */
public class SocketIpCallback extends ResponseCallback {

    private final NioSocketService service;

    public SocketIpCallback(NioSocketService service) {
        this.service = service;
    }

    @Override
    public void onResponse(DownloadResult response, String responseText) {
        service.connecting = false;
        try {
            SocketInfo info = SocketInfo.parse(new JSONObject(responseText));
            service.connect(info.data, info.port);
        } catch (JSONException | RuntimeException e) {
            Logger.log("NioSocket", "no socket address in " + responseText);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        service.connecting = false;
        Logger.log("NioSocket", "socket address lookup failed: " + code + " " + message);
    }
}
