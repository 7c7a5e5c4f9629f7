/*
 * Loads a page of chat history for a conversation from one of two endpoints chosen by mode.
 * Results go to the HistoryCallback passed on each call, not to a stored listener. Parsed messages
 * go to onSuccess with the paging and deletion flags read from the response. Error code 1002 is
 * routed to the owning chat fragment instead. onLoadFinished fires from onRequestEnd, after the
 * request finishes. The cached parser reads the mode field, so each call's mode governs how its
 * response is parsed.
 */
package com.cyvaza.libs.im.chatdetail.input;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.im.chatdetail.callback.HistoryCallback;
import com.cyvaza.libs.im.chatdetail.fragment.JYChatRoomFragment;
import com.cyvaza.sdk.im.parser.ChatMessageParser;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import syvelio.mage.json.JsonUtil;

public class HistoryLoader {
    private HistoryCallback callback;
    private ChatMessageParser parser;
    /**
     * Owning chat fragment, used only to show the grey-user state on error code 1002.
     */
    private JYChatRoomFragment fragment;
    /**
     * Written at the start of every loadHistory call and read by the cached parser's getMode, so a
     * parser built under one mode follows later calls' modes.
     */
    private int mode;

    public HistoryLoader(JYChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * isLoadingMore is echoed back in every callback so the caller can tell a page-up load from
     * the first load; firstChatId is sent as updateTime.
     */
    public void loadHistory(String xid, String platform, final boolean isLoadingMore, String firstChatId, int leftCount, int mode, final HistoryCallback callback) {
        this.mode = mode;
        this.callback = callback;

        JYRequest request = RequestFactory.postWithAgent();
        if (mode == 0) {
            request
                    .setTitle("获取聊天详情聊天记录")
                    .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/record?");
            // The caller's leftCount is replaced: mode 0 always sends before=1, mode 1 always
            // sends before=-1.
            leftCount = 1;
        } else if (mode == 1) {
            // Only mode 1 sends the platform parameter and uses the BHRecord endpoint.
            request
                    .setTitle("获取漂流瓶详情聊天记录")
                    .addParam("platform", platform)
                    .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHRecord?");
            leftCount = -1;
        }

        request
                .addParam("token", LoginCache.getTokenValue())
                .addParam("xid", xid)
                .addParam("before", "" + leftCount)
                .addParam("updateTime", firstChatId)
                .setTag("GetIMHistoryPresenter")
                .setShowLoading(true)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                        // Called after the base end handling on every completed request, so a
                        // loading indicator can be cleared even on error.
                        callback.onLoadFinished();
                    }

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject json) {
                        try {
                            // Both flags are read from the top level of resultData before the
                            // message list is parsed.
                            boolean isDeleted = JsonUtil.getBoolean("is_delete", resultData);
                            boolean isHasMore = JsonUtil.getBoolean("hasMore", resultData);
                            ArrayList<ChatMessage> cmlist = getParser().parseMessages(resultData);

                            // A null list produces no onSuccess; the caller then only sees
                            // onLoadFinished.
                            if (null != cmlist) {
                                callback.onSuccess(cmlist, isLoadingMore, isDeleted, isHasMore);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int errorCode) {
                        // Error code 1002 goes to the fragment's grey-user display with the
                        // message and data, and the callback gets no failure call.
                        if (errorCode == 1002) {
                            HistoryLoader.this.fragment.showGreyUser(resultMsg, resultData);
                        } else {
                            callback.onRequestFailed(resultMsg, isLoadingMore);
                        }
                    }

                    @Override
                    public void showToast(String failMsg) {
                        // Toast, error and failure paths all use onRequestError, while server
                        // result codes other than 1002 use onRequestFailed.
                        callback.onRequestError(failMsg, isLoadingMore);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        callback.onRequestError(errorMsg, isLoadingMore);
                    }

                    @Override
                    public void showFailure(String failure) {
                        callback.onRequestError(failure, isLoadingMore);
                    }
                });
    }

    /**
     * Created once per loader; getMode reads the current mode field at parse time, and the fill
     * and extra hooks are no-ops.
     */
    private ChatMessageParser getParser() {
        if (null == parser) {
            parser = new ChatMessageParser() {
                @Override
                public int getMode() {
                    return HistoryLoader.this.mode;
                }

                @Override
                public ChatMessage createMessage() {
                    return new ChatMessage();
                }

                @Override
                public void fillMessage(ChatMessage chatMessage, JSONObject message) {

                }

                @Override
                public void parseExtra(JSONObject data) {

                }
            };
        }
        return parser;
    }
}
