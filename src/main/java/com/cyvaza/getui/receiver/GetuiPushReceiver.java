/*
 * Dispatches broadcasts by the integer under the "action" extra. A byte payload is decoded into
 * JSON and handed to a GeTuiProtocol marked as a push message. A client id is saved in CurrentUser
 * and bound through ConnectionWithOpenFire. Any other action value is ignored.
 */
package com.cyvaza.getui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import syvelio.mage.log.LogUtil;

import com.cyvaza.framework.sockets.protocols.GeTuiProtocol;
import com.cyvaza.getui.connection.ConnectionWithOpenFire;
import com.cyvaza.utils.CurrentUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推透传消息接收器
 */

public class GetuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    LogUtil.log("GT", "收到个推消息: " + data);
                    // Malformed JSON is only logged, and the message is dropped.
                    try {
                        JSONObject json = new JSONObject(data);
                        GeTuiProtocol protocol = new GeTuiProtocol();
                        protocol.pushMessage = true;
                        protocol.parse(json);
                    } catch (JSONException e) {
                        LogUtil.log("GT", "个推消息解析失败: " + e.getMessage());
                    }
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                CurrentUser.setClientId(cid);
                LogUtil.log("GT", "绑定个推ID: cid = " + cid);

                // A new connection object is created for each client-id broadcast.
                new ConnectionWithOpenFire().bindClientId(context, cid);

                break;

            default:
                break;
        }
    }

}
