/*
 * Turns a one-to-one chat message into a ChatBaiheBean and decides whether to post a notification
 * broadcast for it. parse reads the nested data object, which must be present. It fills the bean
 * along one of two paths chosen by ack and maps msgtype to an item type, then asks isAppForeground
 * and isCurrentChat. The two static fields are shared by every instance, are read here but never
 * assigned in this class, and decide which messages count as belonging to the open chat.
 */
package com.cyvaza.framework.sockets.protocols.baihe;

import android.app.Application;
import android.content.Intent;

import syvelio.mage.ApplicationHolder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.JY_FrameworkApp;
import com.cyvaza.framework.notification.NotificationCenter;
import com.cyvaza.framework.sockets.protocols.SocketProtocol;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 聊天消息协议
 */
public class ChatBaiheMsgProtocol extends SocketProtocol {
    private String action = "com.cyvaza.action.baihe.chat";

    /**
     * Reused bean: each parse overwrites its fields in place, so a field set on only one branch
     * keeps its value from an earlier call on the same instance.
     */
    public ChatBaiheBean chatBean = new ChatBaiheBean();

    public static boolean isChatOpen;

    /**
     * When non-empty, isCurrentChat matches it against the sender in from; when empty, isChatOpen
     * decides instead.
     */
    public static String currentChatUser;

    @Override
    public String getAction() {
        return this.action;
    }

    @Override
    public SocketProtocol parse(JSONObject object) {
        JSONObject obj = object.optJSONObject("data");
        chatBean.ack = obj.optInt("ack");
        //判断ack是否为1
        if (chatBean.ack == 1) {
            Logger.print("服务器ack=1消息:" + object.toString());
            chatBean.code = obj.optInt("code");
            chatBean.msg = obj.optString("msg");

            // 跳转文字
            chatBean.go = JsonUtil.getString("go", obj);
            // 跳转链接
            chatBean.link = JsonUtil.getString("link", obj);
            chatBean.sendStatus = chatBean.code;
            chatBean.errorMessage = chatBean.msg;
            chatBean.goCode = chatBean.go;
            chatBean.goLink = chatBean.link;
            // status is 1 only for code 1; any other code, including 0 or a missing code, gives 2.
            chatBean.status = chatBean.code == 1 ? 1 : 2;

            chatBean.brandId = JsonUtil.getString("brandID", obj);

            chatBean.sessionId = obj.optString("sessionID");
            chatBean.msgId = obj.optString("msgid");
            // ctime is multiplied by 1000, e.g. 1500 becomes 1500000; a missing ctime gives 0.
            chatBean.ctime = obj.optLong("ctime") * 1000;
            // A zero or missing insk falls back to the local clock in milliseconds; otherwise the
            // server value is kept without the 1000 scaling used for ctime.
            if (obj.optLong("insk") == 0) {
                chatBean.insk = System.currentTimeMillis();
            } else {
                chatBean.insk = obj.optLong("insk");
            }

            chatBean.canLook = obj.optInt("canlook");
            chatBean.isRead = obj.optInt("isread");
            chatBean.isLock = obj.optInt("islock");
            chatBean.storage = obj.optInt("storage");
            chatBean.unreadCount = obj.optInt("unreadcount");
            chatBean.pay = obj.optInt("pay");
            chatBean.src = obj.optInt("src");
            chatBean.from = obj.optString("from");
            chatBean.to = obj.optInt("to");
            chatBean.msgType = obj.optInt("msgtype");
            chatBean.chatMsg = obj.optString("chatmsg");
            chatBean.content = chatBean.chatMsg;
            chatBean.platform = chatBean.brandId;

            // Item types for ack 1: msgtype 0 gives 2, 1 gives 8, 6 gives 6, 1004 gives 0; any
            // other msgtype leaves itemType as it was.
            switch (obj.optInt("msgtype")) {
                case 0:
                    chatBean.itemType = 2;
                    break;
                case 1:
                    chatBean.itemType = 8;
                    break;
                case 6:
                    chatBean.itemType = 6;
                    break;
                case 1004:
                    chatBean.itemType = 0;
                    break;
            }
            //接收数据
        } else {
            // This branch reads fromname but sets neither code, msg, status nor insk, so those
            // keep whatever the bean already held.
            Logger.print("服务器ack＝0消息:" + object.toString());
            chatBean.brandId = JsonUtil.getString("brandID", obj);
            chatBean.sessionId = obj.optString("sessionID");
            chatBean.msgId = obj.optString("msgid");
            chatBean.ctime = obj.optLong("ctime") * 1000;

            chatBean.canLook = obj.optInt("canlook");
            chatBean.isRead = obj.optInt("isread");
            chatBean.isLock = obj.optInt("islock");
            chatBean.storage = obj.optInt("storage");
            chatBean.unreadCount = obj.optInt("unreadcount");
            chatBean.from = obj.optString("from");
            chatBean.fromName = obj.optString("fromname");
            chatBean.to = obj.optInt("to");
            chatBean.msgType = obj.optInt("msgtype");
            chatBean.chatMsg = obj.optString("chatmsg");
            chatBean.content = chatBean.chatMsg;
            chatBean.platform = chatBean.brandId;

            // Here msgtype 0, 1 and 6 give 1, 7 and 5, one below the ack 1 values, while 1004
            // again gives 0.
            switch (obj.optInt("msgtype")) {
                case 0:
                    chatBean.itemType = 1;
                    break;
                case 1:
                    chatBean.itemType = 7;
                    break;
                case 6:
                    chatBean.itemType = 5;
                    break;
                case 1004:
                    chatBean.itemType = 0;
                    break;
            }
        }

        // 聊天消息提醒.
        boolean isAppForeground = isAppForeground();
        // Because code is not assigned on the ack 0 branch, whether a received message reaches the
        // checks below depends on the code value left in the bean.
        if (chatBean.code == 1||chatBean.code == 0) {//由于ack == 1代表发出去的消息，所以需要过滤，不能进行信息的提示
                if (chatBean == null || chatBean.ack == 1) {
                    return this;
                }
                if (chatBean.msgType == 3) {
                    return this;
                }

                    // In the background every remaining message is broadcast; in the foreground
                    // only messages that isCurrentChat rejects are broadcast.
                    if (!isAppForeground) {// 在后台
                        Intent intent = new Intent("action.broadcast.notification.chat.baihe");
                        intent.putExtra("protocol", ChatBaiheMsgProtocol.this);
                        NotificationCenter.getInstance().post(intent);
                    } else {// 在前台
                        if (!isCurrentChat(chatBean)) {
                            // 如果不是当前聊天的用户,发出信号
                            Intent intent = new Intent("action.broadcast.notification.chat.baihe");
                            intent.putExtra("protocol", ChatBaiheMsgProtocol.this);
                            NotificationCenter.getInstance().post(intent);
                        }
                    }
                }

        return this;
    }

    // 判断应用是否在前台的方法
    private boolean isAppForeground() {
        Application application = ApplicationHolder.getInstance().getApplication();
        // Any application object other than JY_FrameworkApp counts as background, so every message
        // that passes the earlier checks is then broadcast.
        if (application instanceof JY_FrameworkApp) {
            return ((JY_FrameworkApp) application).isForeground();
        }
        return false;
    }

    /**
     * Example: with currentChatUser "42", a message from "42" is current and one from "7" is not;
     * with currentChatUser empty, every message is current while isChatOpen is true.
     */
    public boolean isCurrentChat(ChatBaiheBean chatBaiheBean) {
        if (!StringUtils.isEmpty(currentChatUser)) {
            if (chatBaiheBean.from.equals(currentChatUser)) {
                return true;
            }
            return false;
        } else {
            if (isChatOpen) {
                return true;
            }
            return false;
        }
    }
}
