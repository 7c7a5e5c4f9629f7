/*
 * Loads the topics a new text post can be bound to and delivers them through one of two callback
 * types. loadTopicList parses each entry of the response's list into a DynamicLinkBean2.
 * loadTopics wraps it, converting each entry with TopicBean.from and passing errors on as
 * onTopicsFailed. Every non-success callback path, and any parse exception, ends in onError with a
 * message.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean2;
import com.cyvaza.lib.square.v1.dynamic.bean.TopicBean;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布文字动态，可绑定的话题列表Presenter
 */

public class TopicListPresenter {
    /**
     * Exactly one method is called per request.
     */
    public interface TopicListCallback {
        /**
         * Topics arrive in the same order as the server's list.
         */
        void onTopicsLoaded(ArrayList<DynamicLinkBean2> topics);
        void onError(String error);
    }

    /** The publish page's bottom bar's callback: the same topics as {@link TopicBean}s. */
    public interface Callback {
        void onTopicsLoaded(ArrayList<TopicBean> topics);
        void onTopicsFailed(String message);
    }

    /** {@link #loadTopicList} for a {@link Callback}. */
    public void loadTopics(MageActivity activity, final Callback callback) {
        // The conversion keeps order and size; an error passes its text on unchanged.
        loadTopicList(activity, new TopicListCallback() {
            @Override
            public void onTopicsLoaded(ArrayList<DynamicLinkBean2> topics) {
                ArrayList<TopicBean> result = new ArrayList<>();
                for (DynamicLinkBean2 topic : topics) {
                    result.add(TopicBean.from(topic));
                }
                callback.onTopicsLoaded(result);
            }

            @Override
            public void onError(String error) {
                callback.onTopicsFailed(error);
            }
        });
    }

    /**
     * 加载话题列表
     *
     * @param activity  MageActivity
     * @param callback  回调
     */
    public void loadTopicList(MageActivity activity, final TopicListCallback callback) {
        // The token is added before applyDefaults.
        JYRequest req2 = RequestFactory.postWithAgent()
                .with(activity)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/topicList")
                .setDesc("发布动态时，可选择的话题列表")
                .addParam("token", LoginCache.getTokenValue())
                .applyDefaults();

        req2.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                ArrayList<DynamicLinkBean2> result = new ArrayList<>();
                try {
                    // A missing list or a non-object element throws. The exception is
                    // reported through onError.
                    JSONArray array = data.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        // The cast throws for any non-object element, and that ends up in onError.
                        JSONObject obj = (JSONObject) array.get(i);
                        DynamicLinkBean2 linkBean = new DynamicLinkBean2();
                        // Fields are mapped by key: id goes into url, name into title, icon_url
                        // into cover and desc into desc. Code reading a DynamicLinkBean2 has to
                        // find the topic id in url.
                        linkBean.setUrl(JsonUtil.getString("id", obj));
                        linkBean.setDesc(JsonUtil.getString("desc", obj));
                        linkBean.setTitle(JsonUtil.getString("name", obj));
                        linkBean.setCover(JsonUtil.getString("icon_url", obj));

                        result.add(linkBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The return stops a partly parsed list from also being delivered as loaded.
                    callback.onError(e.toString());
                    return;
                }
                callback.onTopicsLoaded(result);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int type) {
                // A result code, toast, error and failure all reach onError with their text.
                callback.onError(msg);
            }

            @Override
            public void showToast(String toast) {
                callback.onError(toast);
            }

            @Override
            public void showError(String error) {
                callback.onError(error);
            }

            @Override
            public void showFailure(String failure) {
                callback.onError(failure);
            }
        });
    }
}
