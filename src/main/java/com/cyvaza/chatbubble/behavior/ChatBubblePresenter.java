package com.cyvaza.chatbubble.behavior;

import com.cyvaza.chatbubble.ChatBubbleBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.setting.request.ChatBubbleRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads the bubbles the user may choose ({@link ChatBubbleRequest#CHAT_BUBBLE_LIST_URL}). */
public class ChatBubblePresenter {

    public void loadBubbles(final ChatBubbleView view) {
        view.needShowProgress();
        RequestFactory.postWithAgent()
                .withContext(view.getContext())
                .setUrl(ChatBubbleRequest.CHAT_BUBBLE_LIST_URL)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject data, JSONObject other) {
                        view.needDismissProgress();
                        List<ChatBubbleBean> bubbles = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            ChatBubbleBean bubble = new ChatBubbleBean();
                            bubble.id = row.optString("id");
                            bubble.name = row.optString("name");
                            bubble.imageUrl = row.optString("pic");
                            bubbles.add(bubble);
                        }
                        view.showBubbles(bubbles);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject data, int other) {
                        view.needDismissProgress();
                        view.showErrorToast(resultMsg);
                    }

                    @Override
                    public void showToast(String resultMsg) {
                        view.needDismissProgress();
                        view.showInfoToast(resultMsg);
                    }

                    @Override
                    public void showError(String resultMsg) {
                        view.needDismissProgress();
                        view.showErrorToast(resultMsg);
                    }

                    @Override
                    public void showFailure(String resultMsg) {
                        view.needDismissProgress();
                        view.showErrorToast(resultMsg);
                    }
                });
    }
}
