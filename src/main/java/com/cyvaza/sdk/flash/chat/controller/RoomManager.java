package com.cyvaza.sdk.flash.chat.controller;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.chat.callback.ChatCallback;
import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;
import com.cyvaza.sdk.flash.framework.bean.FCUser;

import org.json.JSONObject;

import syvelio.mage.network.result.DownloadResult;

/**
 * The flash chat's room on the server: the user's flash config (Api/Flash/config), the room's state
 * (Api/Flash/updateState: 1 asks for a match, answered by the room and the matched user; 2 the
 * video has begun, which uses up one chat and answers the chats left), the chat kept in the user's
 * records (Api/Flash/recordRoom) and leaving the room (Api/Flash/leaveRoom). Answers go to the
 * chat's controller.
 */
public class RoomManager {

    private final FlashChatActivity activity;
    private final ChatCallback callback;

    private boolean active;
    private String boundUserId;
    private FCUser user;

    public RoomManager(FlashChatActivity activity, ChatCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Loads the user's flash config; the chat starts once it is in. */
    public void init() {
        post("Api/Flash/config", "闪聊配置", new JSONObject(), new Answer() {
            @Override
            void onData(JSONObject data) {
                setCounts(data);
                callback.onPrepareChat();
            }

            @Override
            void onRefused(String msg) {
                callback.onMatchFailed(msg);
            }
        });
    }

    /** 1: match me with a user; 2: the video with the matched user has begun. */
    public void updateState(final int state) {
        active = true;
        JSONObject params = new JSONObject();
        put(params, "state", String.valueOf(state));
        post("Api/Flash/updateState", "闪聊状态", params, new Answer() {
            @Override
            void onData(JSONObject data) {
                if (state == 2) {
                    setCounts(data);
                    callback.onChatCountDeducted();
                    return;
                }
                JSONObject matched = data.optJSONObject("user");
                if (!active || matched == null) {
                    return;
                }
                callback.onVoipJoin(data.optString("roomID"), new FCUser(matched.toString()));
                callback.onUserInfo(matched);
            }

            @Override
            void onRefused(String msg) {
                if (state == 1 && active) {
                    callback.onMatchFailed(msg);
                }
            }
        });
    }

    /** The other side left the room: matching goes on from it. */
    public void rejoinRoom(String roomId) {
        updateState(1);
    }

    public void leaveRoom(String roomId) {
        active = false;
        JSONObject params = new JSONObject();
        put(params, "roomID", roomId);
        post("Api/Flash/leaveRoom", "离开闪聊房间", params, new Answer() {
            @Override
            void onData(JSONObject data) {
                callback.resetRoom();
            }
        });
    }

    /** Keeps the chat with this user among the user's flash chat records. */
    public void recordRoom(String userId, String roomId) {
        JSONObject params = new JSONObject();
        put(params, "touid", userId);
        put(params, "roomID", roomId);
        post("Api/Flash/recordRoom", "闪聊记录", params, new Answer() {
            @Override
            void onData(JSONObject data) {
            }
        });
    }

    /** Forgets the matched user; answers still on their way are dropped. */
    public void clear() {
        active = false;
        boundUserId = null;
        user = null;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void bindUser(String userId) {
        boundUserId = userId;
    }

    public void setUser(FCUser user) {
        this.user = user;
    }

    public String getBoundUserId() {
        return boundUserId;
    }

    /** The chats left, as the server counts them, go into the flash config. */
    private static void setCounts(JSONObject data) {
        FCConfigBean config = data.optJSONObject("config") != null
                ? new FCConfigBean(data.optJSONObject("config")) : FlashSdk.getInstance().getConfig();
        config.setFreeNum(data.optInt("freeNum"));
        config.setPayNum(data.optInt("payNum"));
        FlashSdk.getInstance().setConfig(config);
    }

    private static void put(JSONObject params, String key, String value) {
        try {
            params.put(key, value);
        } catch (Exception ignored) {
        }
    }

    private abstract static class Answer {
        abstract void onData(JSONObject data);

        void onRefused(String msg) {
        }
    }

    private void post(String path, String desc, JSONObject params, final Answer answer) {
        com.cyvaza.libs.framework.request.params.JYRequest request = RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc(desc)
                .setUrl(ApiUrls.NAPI_HOST + path + "?")
                .addParam("token", LoginCache.getTokenValue());
        java.util.Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            request.addParam(key, params.optString(key));
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                answer.onData(data == null ? new JSONObject() : data);
            }

            @Override
            public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                answer.onRefused(msg);
            }

            @Override
            public void onFailure(DownloadResult result) {
                answer.onRefused(null);
            }
        });
    }
}
