/*
 * Handles the server's connection acknowledgement. When "topusers" is present, the
 * top-conversation table is cleared and refilled from that array, with each row marked as top.
 * When "uid" is present and local conversations exist, a profile request for all of their uids is
 * built. That request runs over a new ImSocketConnection on a background task through
 * TaskExecutor.
 */
package com.cyvaza.framework.sockets.protocols;

import syvelio.mage.MageContext;
import syvelio.mage.log.Logger;
import syvelio.mage.task.TaskExecutor;

import com.cyvaza.framework.database.dao.ConversationDao;
import com.cyvaza.framework.database.dao.TopConversationDao;
import com.cyvaza.framework.db.data.TopConversation;
import com.cyvaza.framework.sockets.request.RequestChatProfile;
import com.cyvaza.im.ImSocketConnection;
import com.cyvaza.im.ImSocketRunnable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerConnectAcknowledgementProtocol extends SocketProtocol {
    @Override
    public SocketProtocol parse(JSONObject data) {
        Logger.debug("Coder", "ServerConnectAcknowledgementProtocol.getResponseObj=" + data.toString());
        if (data.has("topusers")) {
            JSONArray arrayData = data.optJSONArray("topusers");
            TopConversationDao dao_topConversation = TopConversationDao.getInstance();
            // Clearing first makes the table match the server list exactly, so an empty array
            // leaves no top conversations.
            dao_topConversation.clear();
            int len = arrayData.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arrayData.optJSONObject(i);
                TopConversation topConversation = new TopConversation();
                topConversation.uid = obj.optLong("uid");
                topConversation.nickname = obj.optString("3");
                // toptime is multiplied by 1000, so a value of 60 is stored as 60000.
                topConversation.sendTime = obj.optLong("toptime") * 1000;
                topConversation.avatar = obj.optString("avatar");
                //IS_VIP
                topConversation.isVip = obj.optInt("244") == 1;
                topConversation.istop = 1;
                dao_topConversation.insert(topConversation);
            }
        }

        //有uid时，请求会话用户的资料
        if (data.has("uid")) {
            List<Long> uids = ConversationDao.getInstance().getUids();
            if (uids != null && uids.size() > 0) {
                RequestChatProfile request = new RequestChatProfile();
                request.setParams(uids, 0);
                // The profile request goes over its own ImSocketConnection with the frame text
                // from request.toJson, not through a presenter's sender.
                ImSocketConnection connection = new ImSocketConnection(MageContext.getInstance().getApplication(), request.toJson());
                ImSocketRunnable runnable = new ImSocketRunnable(connection);
                // The task is queued under the "NioSocketService" name so the socket work stays
                // off the thread that is parsing.
                TaskExecutor.execute("NioSocketService", MageContext.getInstance().getApplication(), runnable);
            }
        }

        return this;
    }

    @Override
    public String getAction() {
        return "action.brocast.serviceconnect";
    }
}
