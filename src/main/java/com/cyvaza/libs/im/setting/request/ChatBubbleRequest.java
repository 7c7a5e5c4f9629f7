/*
 * Wraps three chat-setting endpoints, each posted with the login token. The bubble list is parsed
 * into ChatBubbleBean objects and shown through the calling activity, cast to ChatBubbleView. The
 * use-bubble call reports the server's freeUse flag to a FreeUseCallback. The setting page reports
 * preview pictures and red-dot flags for background and bubble to a SettingPageCallback. Only the
 * bubble list shows server messages as toasts; the other two calls ignore every non-data outcome.
 */
package com.cyvaza.libs.im.setting.request;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.bean.ChatBubbleBean;
import com.cyvaza.libs.im.setting.view.ChatBubbleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天气泡网络请求
 */
public class ChatBubbleRequest {
    public static final String CHAT_BUBBLE_LIST_URL = ApiUrls.NAPI_HOST + "Api/Msg/chatBubbleList";//气泡列表
    public static final String USE_BUBBLE_URL = ApiUrls.NAPI_HOST + "Api/Msg/useBubble";//使用气泡接口
    public static final String CHAT_SETTING_PAGE_URL = ApiUrls.NAPI_HOST + "Api/Msg/chatSettingPage";//聊天设置页

    /**
     * 请求更多气泡
     *
     * @param activity 关联的activity，必须是{@link ChatBubbleView}的实现类
     */
    public void requestBubbleList(final Activity activity) {
        // As with the background request, an activity that is not a ChatBubbleView makes the cast
        // in every callback throw.
        RequestFactory.postWithAgent()
                .withContext(activity)
                .setDebugTag("聊天气泡请求气泡列表信息")
                .setUrl(CHAT_BUBBLE_LIST_URL)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject data, JSONObject other) {
                        try {
                            // optJSONArray returns null when "list" is absent; that is treated
                            // as an empty list, so an empty bubble list is shown.
                            JSONArray array = data.optJSONArray("list");
                            List<ChatBubbleBean> bubbles = new ArrayList<>();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                ChatBubbleBean bubble = new ChatBubbleBean();
                                // optJSONObject returns null for an element that is not an object,
                                // and the next line then throws NullPointerException; the broad
                                // catch takes it, and the whole list is dropped rather than that
                                // one entry.
                                JSONObject json = array.optJSONObject(i);
                                // Server fields travel in ChatBubbleBean under other names: id
                                // through setContent, name through setTime, pic through
                                // setPlatform, isNew through setSelected and payTag.pic through
                                // setUserName, so readers of the bean must use the same mapping.
                                bubble.setContent(json.optString("id"));
                                bubble.setTime(json.optString("name"));
                                bubble.setPlatform(json.optString("pic"));
                                bubble.setSelected(json.optBoolean("isNew"));
                                // An entry without payTag gets an empty userName instead of
                                // aborting the list.
                                JSONObject payTag = json.optJSONObject("payTag");
                                bubble.setUserName(payTag != null ? payTag.optString("pic") : "");
                                bubbles.add(bubble);
                            }
                            ((ChatBubbleView) activity).showBubbles(bubbles);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject data, int other) {
                        ((ChatBubbleView) activity).showToast(resultMsg);
                    }

                    @Override
                    public void showToast(String resultMsg) {
                        ((ChatBubbleView) activity).showToast(resultMsg);
                    }

                    @Override
                    public void showError(String resultMsg) {
                        ((ChatBubbleView) activity).showToast(resultMsg);
                    }

                    @Override
                    public void showFailure(String resultMsg) {
                        ((ChatBubbleView) activity).showToast(resultMsg);
                    }
                });
    }

    /**
     * Marks a bubble as used for the given xid and sends fixed page and event identifiers with it;
     * callback may be null, and then the response is read by nothing.
     */
    public void useBubble(Activity activity, String bubbleId, String xid, final FreeUseCallback callback) {
        RequestFactory.postWithAgent().withContext(activity)
                .setDebugTag("使用聊天气泡")
                .setUrl(USE_BUBBLE_URL)
                .addParam("bubbleId", bubbleId)
                .addParam("pageId", "chat_set_1003")
                .addParam("xid", xid)
                .addParam("eventId", "57.413")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject data, JSONObject other) {
                        if (null != callback) {
                            try {
                                // A missing or non-boolean freeUse reaches the callback as false.
                                boolean freeUse = data.optBoolean("freeUse");
                                callback.onFreeUseResult(freeUse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Result codes, toasts, errors and failures are dropped, so on any of them the
                    // callback is never invoked and the caller gets no signal.
                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject data, int other) {

                    }

                    @Override
                    public void showToast(String resultMsg) {

                    }

                    @Override
                    public void showError(String resultMsg) {

                    }

                    @Override
                    public void showFailure(String resultMsg) {

                    }
                });
    }

    /**
     * callback must be non-null: a null one throws inside the try below, and the exception is
     * swallowed there.
     */
    public void requestSettingPage(Activity activity, final SettingPageCallback callback) {
        RequestFactory.postWithAgent()
                .withContext(activity)
                .setDebugTag("获取聊天设置页信息")
                .setUrl(CHAT_SETTING_PAGE_URL)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject data, JSONObject other) {
                        try {
                            // If "background" or "bubble" is absent, optJSONObject returns null
                            // and the chained call throws; since all four values are read before
                            // either callback, neither callback then runs.
                            String backgroundImgUrl = data.optJSONObject("background").optString("showPic");
                            boolean bgHasNew = data.optJSONObject("background").optBoolean("showRedDot");
                            String bubbleImgUrl = data.optJSONObject("bubble").optString("showPic");
                            boolean bubbleHasNew = data.optJSONObject("bubble").optBoolean("showRedDot");
                            // Background info is reported first; an exception thrown by
                            // onBackgroundInfo is caught below, and onBubbleInfo is then skipped.
                            callback.onBackgroundInfo(backgroundImgUrl, bgHasNew);
                            callback.onBubbleInfo(bubbleImgUrl, bubbleHasNew);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // As in useBubble, non-data outcomes are ignored, so neither callback runs.
                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject data, int other) {
                    }

                    @Override
                    public void showToast(String resultMsg) {
                    }

                    @Override
                    public void showError(String resultMsg) {
                    }

                    @Override
                    public void showFailure(String resultMsg) {
                    }
                });
    }

    /**
     * Receives the freeUse flag parsed from a successful useBubble response.
     */
    public interface FreeUseCallback {
        void onFreeUseResult(boolean freeUse);
    }


    /**
     * Receives the showPic string and showRedDot flag for each of the two setting entries,
     * background first.
     */
    public interface SettingPageCallback {

        void onBackgroundInfo(String showPic, boolean showRedDot);

        void onBubbleInfo(String showPic, boolean showRedDot);
    }
}
