/*
 * Fetches one page of chat friends for the logged-in user and splits the reply into two
 * RelationInfo lists, best friends and chat friends, for a RelationListView. loadPage records the
 * page in pageIndex, then posts page and token to the Msg myChatFriends path, with needShowLoading
 * on start and needDismissLoading on finish. A data reply goes to handleResponse, which parses the
 * full JSON rather than the data object. Result codes, toasts, errors and failures each map to one
 * view call. pageIndex is the only state shared between sending the request and parsing its reply.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.RelationInfo;
import com.cyvaza.lib.mine.relation.contract.RelationListView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatFriendsLoader {

    /**
     * Receives loading, content and list calls; onStart and onFinish call it without the null
     * check the other callbacks use.
     */
    private RelationListView listener;
    /**
     * Page of the most recent loadPage call; handleResponse reads it to select first rows only on
     * page 1, so a reply arriving after a newer call is checked against the newer page.
     */
    private int pageIndex;

    public ChatFriendsLoader(RelationListView listener) {
        this.listener = listener;
    }

    public void loadPage(Fragment fragment, int page) {
        // Must be set before the request goes out, since handleResponse reads it when the reply
        // comes back.
        this.pageIndex = page;

        RequestFactory
                .postWithAgent()
                .withFragment(fragment)
                .setDebugTag("联系人-聊友")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/myChatFriends?")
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
                        // The whole response json is parsed, not data, so bestFriends and
                        // chatFriends must sit at its top level.
                        ChatFriendsLoader.this.handleResponse(json);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int dataVer) {
                        if (listener != null) {
                            listener.showError(msg);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        if (listener != null) {
                            listener.hideContent();
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (listener != null) {
                            listener.showContent();
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (listener != null) {
                            listener.showContent();
                        }
                    }
                });

    }

    /**
     * Both loops use the same field mapping and differ only in the count marker, how visible is
     * set and whether the first row is selected. For example, on page 1 the first best friend and
     * the first chat friend are each selected; on page 2 no row is.
     */
    private void handleResponse(JSONObject jsonObject) {

        // 最佳聊友
        ArrayList<RelationInfo> bestList = new ArrayList<>();
        JSONArray bestJsonArray = JsonUtil.getJsonArray(jsonObject, "bestFriends");
        // A missing or empty bestFriends array leaves bestList empty, and that empty list still
        // goes to showData when chat friends exist.
        if (bestJsonArray != null && bestJsonArray.length() > 0) {
            for (int i = 0; i < bestJsonArray.length(); i++) {
                RelationInfo bean = new RelationInfo();
                // optJSONObject yields null for an element that is not an object, and that null is
                // handed to JsonUtil as is.
                JSONObject itemObj = bestJsonArray.optJSONObject(i);
                if (i == 0 && pageIndex == 1) {
                    bean.selected = true;
                }
                // 1 marks an item from the best friends list
                bean.count = 1;
                bean.visible = true;

                bean.name = JsonUtil.getString("userID", itemObj);
                // Numeric keys are built with String.valueOf, so 2 is looked up as the string "2";
                // both loops use the same keys.
                bean.city = JsonUtil.getString(String.valueOf(2), itemObj);
                bean.avatar = JsonUtil.getString(String.valueOf(3), itemObj);
                bean.age = JsonUtil.getInt(String.valueOf(21), itemObj);
                bean.gender = JsonUtil.getInt(String.valueOf(112), itemObj);
                bean.signature = JsonUtil.getString(String.valueOf(100), itemObj);
                bean.level = JsonUtil.getInt(String.valueOf(104), itemObj);
                bean.score = JsonUtil.getInt(String.valueOf(114), itemObj);
                bean.title = JsonUtil.getString(String.valueOf(221), itemObj);
                bean.subtitle = JsonUtil.getString(String.valueOf(274), itemObj);
                bean.icon = JsonUtil.getString("userNameColor", itemObj);

                bestList.add(bean);
            }
        }

        // 聊友
        ArrayList<RelationInfo> chatList = new ArrayList<>();
        JSONArray chatJsonArray = JsonUtil.getJsonArray(jsonObject, "chatFriends");
        if (chatJsonArray != null && chatJsonArray.length() > 0) {
            for (int i = 0; i < chatJsonArray.length(); i++) {
                RelationInfo bean = new RelationInfo();
                JSONObject itemObj = chatJsonArray.optJSONObject(i);
                // 2 marks an item from the chat friends list
                bean.count = 2;
                if (i == 0 && pageIndex == 1) {
                    bean.selected = true;
                }
                // Best friends are always visible, but a chat friend is visible only when is_best
                // is exactly 1; 0 or any other value hides it.
                bean.visible = JsonUtil.getInt("is_best", itemObj) == 1;

                bean.name = JsonUtil.getString("userID", itemObj);
                bean.city = JsonUtil.getString(String.valueOf(2), itemObj);
                bean.avatar = JsonUtil.getString(String.valueOf(3), itemObj);
                bean.age = JsonUtil.getInt(String.valueOf(21), itemObj);
                bean.gender = JsonUtil.getInt(String.valueOf(112), itemObj);
                bean.signature = JsonUtil.getString(String.valueOf(100), itemObj);
                bean.level = JsonUtil.getInt(String.valueOf(104), itemObj);
                bean.score = JsonUtil.getInt(String.valueOf(114), itemObj);
                bean.title = JsonUtil.getString(String.valueOf(221), itemObj);
                bean.subtitle = JsonUtil.getString(String.valueOf(274), itemObj);
                bean.icon = JsonUtil.getString("userNameColor", itemObj);

                chatList.add(bean);
            }
        }

        // showData is reached only when chatList has rows, so best friends alone never reach the
        // view; with no chat friends the view gets showLoading instead.
        if (chatList.size() == 0) {
            if (listener != null) {
                listener.showLoading();
            }
        } else {
            if (listener != null) {
                listener.showData(bestList, chatList);
            }
        }

    }

}
