/*
 * Fetches extra system messages for a conversation, sorts them oldest first, stamps local ids, and
 * hands them to a MessageLoadCallback. One request runs per loadExpRecord call. A lazily built
 * parser turns the response JSON into ChatMessage objects. Every path that yields no messages,
 * whether error, failure code or exception, ends in onLoadEmpty, so the callback always gets
 * exactly one of its two calls per response.
 */
package com.cyvaza.libs.im.chatdetail.input;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.chatdetail.callback.MessageLoadCallback;
import com.cyvaza.sdk.im.parser.ChatMessageParser;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

public class ExpRecordLoader {
    private MessageLoadCallback callback;
    /**
     * Built on first use by getParser and then reused for every later response from this loader.
     */
    private ChatMessageParser parser;

    public ExpRecordLoader(MessageLoadCallback callback) {
        this.callback = callback;
    }

    public void loadExpRecord(String xid) {
        RequestFactory.postWithAgent()
                .setTitle("对话框额外（系统安全信）")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/expRecord?")
                .addParam("xid", xid)
                .addParam("token", LoginCache.getTokenValue())
                .setTag("ChatExpRecordPresenter")
                .setShowLoading(true)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject json) {
                        try {
                            List<ChatMessage> messageList = getParser().parseMessages(resultData);

                            // Sorts ascending by createTime so the last element is the newest; a
                            // null list throws here and is caught below, ending in onLoadEmpty.
                            Collections.sort(messageList, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareTime((ChatMessage) o1, (ChatMessage) o2);
                                }

                                public int compareTime(ChatMessage chatMessage1, ChatMessage chatMessage2) {
                                    // Compares with < and == rather than subtracting, so large
                                    // time gaps cannot overflow the result; equal times keep their
                                    // order because Collections.sort is stable.
                                    return chatMessage1.createTime < chatMessage2.createTime ? -1
                                            : (chatMessage1.createTime == chatMessage2.createTime ? 0 : 1);
                                }
                            });

                            if (null != messageList && messageList.size() > 0) {

                                for (int i = 0; i < messageList.size(); i++) {
                                    // The clock is read on each pass, so if it reads 5000
                                    // throughout, three messages get ids "5000", "5001" and
                                    // "5002"; needRefresh is set on every message.
                                    messageList.get(i).localId = "" + (System.currentTimeMillis() + i);
                                    messageList.get(i).needRefresh = true;
                                }

                                // Passes the createTime of the newest message, taken from the
                                // sorted list's last element.
                                callback.onMessagesLoaded(messageList, messageList.get(messageList.size() - 1).createTime);
                            } else {
                                callback.onLoadEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or processing exception is printed and reported as an
                            // empty load, so the caller cannot tell a crash from no data.
                            callback.onLoadEmpty();
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int errorCode) {
                        // A non-success result code, a toast, an error and a failure each map to
                        // onLoadEmpty as well.
                        callback.onLoadEmpty();
                    }

                    @Override
                    public void showToast(String failMsg) {
                        callback.onLoadEmpty();
                    }

                    @Override
                    public void showError(String errorMsg) {
                        callback.onLoadEmpty();
                    }

                    @Override
                    public void showFailure(String failure) {
                        callback.onLoadEmpty();
                    }
                });
    }


    /**
     * Parser with mode 0, a plain ChatMessage factory, and no-op fill and extra hooks, so messages
     * hold only what the base parser extracts.
     */
    private ChatMessageParser getParser() {
        if (null == parser) {
            parser = new ChatMessageParser() {
                @Override
                public int getMode() {
                    return 0;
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
