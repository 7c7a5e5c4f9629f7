/*
 * Fetches the contact rows for the conversation list and passes them to a ContactListCallback.
 * loadChoicenessContacts posts the login token to Api/Msg/choicenessContact with caching on, and
 * the response callback turns each element of the response's list array into a ConversationItem.
 * Code, toast, error and failure results are ignored, so the callback hears only about responses
 * that carry a list.
 */
package com.cyvaza.libs.im.conversation.chat.presenter;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.conversation.bean.ConversationItem;
import com.cyvaza.libs.im.conversation.listener.ContactListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人 Presenter
 */
public class ContactsPresenter {

    /**
     * Receives each parsed list; the presenter calls it from the response callback and never
     * clears it.
     */
    private ContactListCallback listener;

    public ContactsPresenter(ContactListCallback listener) {
        this.listener = listener;
    }

    public void loadChoicenessContacts() {
        JYRequest request = RequestFactory.postWithAgent()
                .setTag("金钻牵线")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/choicenessContact?")
                .addParam("token", LoginCache.getTokenValue())
                .setDebugTag("ChoicenessContactPresenter")
                .setCacheable(true);
        request.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject oriRsp) {
                // When the response has no list key, onContactsLoaded is not called at all. When
                // the list is null or empty, it is called with an empty list.
                if (JsonUtil.has(data, "list")) {
                    JSONArray array = JsonUtil.getJSONArray(data, "list");
                    List<ConversationItem> olist = new ArrayList<>();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            ConversationItem item = new ConversationItem();
                            // Every contact row gets type 6 and isLock false, and itemType and
                            // unreadCount copy type and unread.
                            item.type = 6;
                            item.userId = JsonUtil.getString("cid", json);
                            item.userAvatar = JsonUtil.getString("picurl", json);
                            item.userName = JsonUtil.getString("name", json);
                            item.go = JsonUtil.getString("go", json);
                            item.link = JsonUtil.getString("link", json);
                            item.isLock = false;
                            // utime is read in seconds and scaled to milliseconds, e.g. 90 becomes
                            // 90000.
                            item.lastMessageTime = JsonUtil.getLong("utime", json) * 1000L;
                            item.unread = JsonUtil.getInt("amount", json);
                            item.lastMessageDesc = JsonUtil.getString("title", json);
                            item.itemType = item.type;
                            item.unreadCount = item.unread;
                            olist.add(item);
                        }
                    }
                    // Called once per response with every row built from the array, in array
                    // order.
                    listener.onContactsLoaded(olist);
                }
            }

            @Override
            public void onResultCode(int code, String message, JSONObject data, int extra) {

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
