/*
 * Parses an incoming chat frame, accepting either a wrapper with "data" or the bare object. It
 * records the code, session key, target id and ack state. Codes 0 and 1 produce a formatted
 * ChatInfo. Every other code keeps only the "to" target and the raw JSON, with ackState set to 1.
 * For a parsed message whose ack is not 1 and whose type is not 3, a chat notification Intent is
 * dispatched. In the background this always happens; in the foreground it happens only if
 * ChatInterceptor does not intercept the message.
 */
package com.cyvaza.framework.sockets.protocols;

import android.app.Application;
import android.content.Intent;

import syvelio.mage.MageContext;

import com.cyvaza.JY_FrameworkApp;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.notification.NotificationDispatcher;
import com.cyvaza.framework.notification.chat.inner.ChatInterceptor;
import com.cyvaza.utils.ChatTextFormatter;

import org.json.JSONObject;

public class ChatProtocol extends SocketProtocol {
    public int code = -1;
    public long sessionKey;
    public int ackState = 0;
    public ChatInfo chatInfo;

    private boolean handleData(final JSONObject objData) {
        // A missing code reads as 0 through optInt, so it is handled as a normal message.
        code = objData.optInt("code");
        sessionKey = objData.optLong("insk");
        switch (code) {
            case 1:
            case 0:
                chatInfo = ChatTextFormatter.parseChatInfo(objData);
                // For messages, the target is the ChatInfo's gid rather than the "to" field.
                toUserId = chatInfo.gid;
                ackState = chatInfo.ack;
                ChatTextFormatter.formatChatInfo(chatInfo, false);
                break;
            case -2:

                ackState = 1;
                toUserId = objData.optLong("to");
                // Non-message codes keep the whole object's text in rawJson.
                rawJson = objData.toString();

                break;
            default:
                ackState = 1;
                toUserId = objData.optLong("to");
                rawJson = objData.toString();
                break;
        }

        return true;
    }

    public long toUserId;

    @Override
    public SocketProtocol parse(JSONObject resposeJSONObj) {
        JSONObject objData;

        if (resposeJSONObj.has("data")) {
            objData = resposeJSONObj.optJSONObject("data");
        } else {
            objData = resposeJSONObj;
        }

        handleData(objData);
        boolean isFront = isAppInForeground();

        if ((code == 1 || code == 0) && chatInfo != null) {
            // Messages with ack 1 or type 3 are kept in the fields but raise no notification.
            if ((chatInfo.ack != 1) && (chatInfo.type != 3)) {
                if (!isFront) { //App不在前台，进行Notification通知
                    Intent intent = new Intent("action.broadcast.notification.chat");
                    intent.putExtra("protocol", this);
                    NotificationDispatcher.getInstance().dispatch(intent);
                } else { //App在前台时，先交给聊天拦截器处理
                    if (ChatInterceptor.getInstance().intercept(chatInfo) == false)  //未被拦截则发通知
                    {
                        Intent intent = new Intent("action.broadcast.notification.chat");
                        intent.putExtra("protocol", this);
                        NotificationDispatcher.getInstance().dispatch(intent);
                    }
                }
            }
        }

        return this;
    }

    @Override
    public String getAction() {
        return "com.cyvaza.re.action.chat_info";
    }

    /**
     * Any Application that is not a JY_FrameworkApp counts as background, so its chat messages
     * always notify.
     */
    private boolean isAppInForeground() {
        Application app = MageContext.getInstance().getApplication();
        if (app instanceof JY_FrameworkApp)
            return ((JY_FrameworkApp) app).isForeground();

        return false;
    }
}
