/*
 * Fetches the subscription summary row for the conversation list. refresh and loadSubscribeInfo
 * send the same cacheable request to app.php, with fixed fun and action values, the session key as
 * uid, the token and the device parameters. Each data response becomes one ConversationItem that
 * is passed to MessageItemCallback.onItemChanged. Code, toast, error and failure results are
 * ignored.
 */
package com.cyvaza.libs.im.conversation.chat.presenter;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.conversation.bean.ConversationItem;
import com.cyvaza.libs.im.conversation.listener.MessageItemCallback;

import org.json.JSONObject;

/**
 * 佳缘订阅 Presenter
 */
public class SubscribePresenter {

    private static final String SUBSCRIBE_URL = ApiUrls.API_HOST + "app.php?";
    private MessageItemCallback listener;


    public SubscribePresenter(MessageItemCallback listener) {
        this.listener = listener;
    }

    /**
     * 加载订阅信息
     */
    public void refresh() {
        loadSubscribeInfo();
    }

    public void loadSubscribeInfo() {
        JYRequest request = RequestFactory.postWithAgent()
                .setUrl(SUBSCRIBE_URL)
                .setTag("会话列表获取佳缘订阅信息")
                .addParam("fun", "listplaytype")
                .addParam("uid", "" + LoginCache.getSessionKey())
                .addParam("action", "talkdisplaynew")
                .addParam("token", LoginCache.getTokenValue())
                .addDeviceParams()
                .setCacheable(true)
                .setDebugTag("CyvaZaSubscribePresenter");
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultCode(int code, String message, JSONObject data, int extra) {

            }

            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject oriRsp) {
                // The row is built from the top-level data fields, and no key is checked first.
                ConversationItem item = new ConversationItem();
                // utime is read in seconds and scaled to milliseconds, e.g. 5 becomes 5000.
                item.lastMessageTime = JsonUtil.getLong("utime", data) * 1000L;
                item.userName = JsonUtil.getString("name", data);
                item.unread = JsonUtil.getInt("amount", data);
                item.userAvatar = JsonUtil.getString("picurl", data);
                item.lastMessageDesc = JsonUtil.getString("title", data);

                item.type = 8;
                item.unlockType = 0;
                // The fixed id is also used as conversationId and localId, so every response
                // yields a row with the same ids.
                item.subscribeId = "-notcovr10000111_cyvaza_0";
                item.conversationId = item.subscribeId;
                item.localId = item.subscribeId;
                item.itemType = item.type;
                item.unreadCount = item.unread;
                // Called once for each data response, with a newly built item each time.
                listener.onItemChanged(item);
            }

            @Override
            public void showToast(String s) {

            }

            @Override
            public void showError(String s) {

            }

            @Override
            public void showFailure(String s) {

            }
        });
    }

}
