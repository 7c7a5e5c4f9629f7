/*
 * Posts the logged-in token to the chat background list endpoint and hands the result to the
 * calling activity, which is cast to ChatBackgroundView for every outcome. Successful data is
 * parsed from its "list" array into ChatBackgroundBean objects, shown in server order.
 * Result-code, toast, error and failure callbacks all end as a toast of the server message.
 */
package com.cyvaza.libs.im.setting.request;

import android.app.Activity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.setting.bean.ChatBackgroundBean;
import com.cyvaza.libs.im.setting.view.ChatBackgroundView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取聊天背景的网络请求类
 */
public class ChatBackgroundRequest {

    public static final String CHAT_BACKGROUND_LIST_URL = ApiUrls.NAPI_HOST + "Api/Msg/chatBackgroundList";//背景列表

    /**
     * 请求更多背景
     *
     * @param activity 关联的activity，必须是{@link ChatBackgroundView}的实现类
     */
    public void requestBackgroundList(final Activity activity) {
        // The activity is both the request context and the view, so an activity that does not
        // implement ChatBackgroundView makes the casts in the callbacks throw ClassCastException.
        RequestFactory.postWithAgent()
                .withContext(activity)
                .setUrl(CHAT_BACKGROUND_LIST_URL)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject data, JSONObject other) {
                        try {
                            // getJSONArray and getJSONObject throw JSONException when "list" is
                            // missing or an element is not an object; the catch then swallows it,
                            // and showBackgrounds is never called, so the view gets neither a list
                            // nor a toast.
                            JSONArray array = data.getJSONArray("list");
                            List<ChatBackgroundBean> backgrounds = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                ChatBackgroundBean chatBackgroundBean = new ChatBackgroundBean();
                                // optString returns an empty value for a missing key, so one
                                // incomplete entry does not abort the list; avatar, selected,
                                // inUse and hasNewNotice keep their defaults.
                                chatBackgroundBean.id = jsonObject.optString("id");
                                chatBackgroundBean.pic = jsonObject.optString("pic");
                                chatBackgroundBean.picBig = jsonObject.optString("picBig");
                                chatBackgroundBean.name = jsonObject.optString("name");
                                backgrounds.add(chatBackgroundBean);
                            }
                            ((ChatBackgroundView) activity).showBackgrounds(backgrounds);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject data, int other) {
                        ((ChatBackgroundView) activity).showToast(resultMsg);
                    }

                    @Override
                    public void showToast(String resultMsg) {
                        ((ChatBackgroundView) activity).showToast(resultMsg);
                    }

                    @Override
                    public void showError(String resultMsg) {
                        ((ChatBackgroundView) activity).showToast(resultMsg);
                    }

                    @Override
                    public void showFailure(String resultMsg) {
                        ((ChatBackgroundView) activity).showToast(resultMsg);
                    }
                });
    }
}
