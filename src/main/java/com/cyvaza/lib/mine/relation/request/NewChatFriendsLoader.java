/*
 * Fetches one page of new chat contacts for the logged-in user and hands them to a
 * ConversationListView as MyStartConversationBean rows. loadPage posts page and token to the Msg
 * myNewChatFriends path, with needShowLoading on start and needDismissLoading on finish.
 * handleResponse parses the full JSON the same way MyStartConversationsLoader does, and also sets
 * isRead and unreadCount on each row. Non-data outcomes map to showError, onRefreshComplete or
 * showLoading.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.lib.mine.relation.contract.ConversationListView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewChatFriendsLoader {

    /**
     * Must be non-null before loadPage runs, since onStart and onFinish call it unguarded.
     */
    private ConversationListView listener;

    public NewChatFriendsLoader(ConversationListView listener) {
        this.listener = listener;
    }

    /**
     * page is sent as a decimal string and not stored, so the caller decides which page comes
     * next.
     */
    public void loadPage(Fragment fragment, int page) {

        RequestFactory
                .postWithAgent()
                .withFragment(fragment)
                .setDebugTag("联系人-新联系人")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/myNewChatFriends?")
                .addParam("page", String.valueOf(page))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listener.needDismissLoading();
                    }

                    @Override
                    public void onStart(DownloadResult downloadResult) {
                        super.onStart(downloadResult);
                        listener.needShowLoading();
                    }

                    @Override
                    public void onResultData(int code, String msg, JSONObject json, JSONObject data) {
                        // The whole json is parsed, not data, so conversations must sit at the top
                        // level of the reply.
                        NewChatFriendsLoader.this.handleResponse(json);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int dataVer) {
                        if (listener != null) {
                            listener.showError(msg);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        // A toast only ends the refresh; its message is not shown.
                        if (listener != null) {
                            listener.onRefreshComplete();
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (listener != null) {
                            listener.showLoading();
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (listener != null) {
                            listener.showLoading();
                        }
                    }
                });

    }

    /**
     * Builds rows in array order, each from its own element, and calls showConversations once with
     * all of them.
     */
    private void handleResponse(JSONObject json) {
        ArrayList<MyStartConversationBean> conversations = new ArrayList<>();

        JSONArray jsonArray = JsonUtil.getJsonArray(json, "conversations");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                MyStartConversationBean bean = new MyStartConversationBean();

                JSONObject itemObj = jsonArray.optJSONObject(i);
                bean.age2 = JsonUtil.getInt("conversationStatus", itemObj);
                bean.name = JsonUtil.getString("conversationID", itemObj);
                bean.userId = JsonUtil.getString("userID", itemObj);
                bean.platform = JsonUtil.getString("userPlatform", itemObj);
                bean.userAvatar = JsonUtil.getString("userAvatar", itemObj);
                bean.userName = JsonUtil.getString("userName", itemObj);
                bean.avatar = JsonUtil.getString("userNameColor", itemObj);
                bean.city2 = JsonUtil.getString("recommendReason", itemObj);
                bean.message = JsonUtil.getString("lastMessageDesc", itemObj);
                bean.time = JsonUtil.getLong("lastMessageCreateTime", itemObj);
                // isRead takes the boolean at isLock and unreadCount the int at unread; these two
                // lines are the only difference from the parsing in MyStartConversationsLoader.
                bean.isRead = JsonUtil.getBoolean("isLock", itemObj);
                bean.unreadCount = JsonUtil.getInt("unread", itemObj);

                // the other user under the names the rows read
                bean.uid = bean.userId;
                bean.avatarUrl = bean.userAvatar;
                bean.nickname = bean.userName;
                conversations.add(bean);
            }
            if (listener != null) {
                listener.showConversations(conversations);
            }
        } else {
            // With no conversations the view gets onLoadMoreComplete and never an empty list.
            if (listener != null) {
                listener.onLoadMoreComplete();
            }
        }

    }

}
