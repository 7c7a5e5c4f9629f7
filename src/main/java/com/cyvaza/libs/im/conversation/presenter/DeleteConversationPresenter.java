package com.cyvaza.libs.im.conversation.presenter;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.conversation.listener.RefreshCallback;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import org.json.JSONObject;

/**
 * 删除会话：服务端删除与对方的全部消息，成功后回调列表删除本地会话
 */
public class DeleteConversationPresenter {

    private final RefreshCallback callback;

    public DeleteConversationPresenter(RefreshCallback callback) {
        this.callback = callback;
    }

    public void deleteConversations(ABFragment fragment, ConversationEntity conversation) {
        JYRequest request = RequestFactory.postWithAgent()
                .bind(fragment)
                .setUrl(ApiUrls.CHAT_DELETE_ALL_MSG_URL)
                .setTag("删除会话")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("to", conversation.userId)
                .addParam("platform", conversation.platform)
                .addParam("source", String.valueOf(conversation.source))
                .setDebugTag("DeleteConversationPresenter");
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject oriRsp) {
                callback.onRefresh();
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
