/*
 * Service callbacks for push events in which only the client-id callback acts, logging the id at
 * error level; service pid, message data, online state and command results are received and
 * ignored.
 */
package com.cyvaza.getui.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 消息处理类
 */

public class GTMsgReceiver extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }
}
