package com.cyvaza.chatbackground;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.setting.request.ChatBackgroundRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the backgrounds offered for the chat rooms (the chat settings' list,
 * {@link ChatBackgroundRequest#CHAT_BACKGROUND_LIST_URL}): a row's small picture is the thumbnail,
 * its big picture the file that is downloaded and set.
 */
public class ChatBackgroundPresenter {

    public void loadBackgrounds(final ChatBackgroundView view) {
        view.needShowProgress();
        RequestFactory.postWithAgent()
                .withContext(view.getContext())
                .setUrl(ChatBackgroundRequest.CHAT_BACKGROUND_LIST_URL)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject data, JSONObject other) {
                        view.needDismissProgress();
                        List<ChatBackgroundBean> backgrounds = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject row = list.optJSONObject(i);
                            ChatBackgroundBean bean = new ChatBackgroundBean();
                            bean.id = row.optString("id");
                            bean.name = row.optString("name");
                            bean.remark = row.optString("remark");
                            bean.thumbnailUrl = row.optString("pic");
                            bean.downloadUrl = row.optString("picBig");
                            bean.free = row.optBoolean("free", true);
                            bean.hot = row.optBoolean("hot");
                            backgrounds.add(bean);
                        }
                        view.showBackgrounds(backgrounds);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject data, int other) {
                        view.needDismissProgress();
                        view.showToast(resultMsg);
                    }

                    @Override
                    public void showToast(String resultMsg) {
                        view.needDismissProgress();
                        view.showToast(resultMsg);
                    }

                    @Override
                    public void showError(String resultMsg) {
                        view.needDismissProgress();
                        view.showToast(resultMsg);
                    }

                    @Override
                    public void showFailure(String resultMsg) {
                        view.needDismissProgress();
                        view.showToast(resultMsg);
                    }
                });
    }
}
