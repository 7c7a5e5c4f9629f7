/*
 * Fetches the topic list in one POST and turns each element of the response's data array into a
 * TopicItem. The request is bound to the given activity. Results go to the TopicListView passed to
 * the constructor, as a full list or as an error message. No page parameter is sent.
 */
package com.cyvaza.lib.square.v1.topic.list;

import android.app.Activity;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc: 获取话题列表请求
 */
public class TopicListRequest {

    private TopicListView view;

    public TopicListRequest(TopicListView view) {
        this.view = view;
    }

    public void loadTopics(Activity activity) {
        // Sends the logged-in user's uid and token, fixed action and fun values, and device
        // parameters. LoginCache.getUser() must return a user, since uid is read from it directly.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setDesc("话题列表接口")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("uid", LoginCache.getUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "acteiveInfo")
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String error, JSONObject responseHeaders, JSONObject response) {

                        JSONArray array = JsonUtil.getJSONArray(response, "data");

                        List<TopicItem> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // optJSONObject yields null for an element that is not an object, and
                            // that null is then passed to each JsonUtil.getString call.
                            JSONObject json = array.optJSONObject(i);

                            TopicItem item = new TopicItem();
                            // Every field is kept as a string, so TopicHolder shows publish_time
                            // exactly as the server formats it.
                            item.id = JsonUtil.getString("id", json);
                            item.rgb = JsonUtil.getString("rgb", json);
                            item.startTime = JsonUtil.getString("start_time", json);
                            item.endTime = JsonUtil.getString("end_time", json);
                            item.name = JsonUtil.getString("name", json);
                            item.description = JsonUtil.getString("description", json);
                            item.subtitle = JsonUtil.getString("subtitle", json);
                            item.showTime = JsonUtil.getString("show_time", json);
                            item.publishTime = JsonUtil.getString("publish_time", json);
                            item.smallPicUrl = JsonUtil.getString("small_pic_url", json);
                            item.mediumPicUrl = JsonUtil.getString("medium_pic_url", json);
                            item.largePicUrl = JsonUtil.getString("large_pic_url", json);

                            items.add(item);
                        }

                        // This is called even when the array is empty, so an empty result still
                        // ends the refresh through onTopicsLoaded.
                        view.onTopicsLoaded(items);

                    }

                    // All four failure paths end in onTopicsError; onFailure passes its error text
                    // rather than a status code.
                    @Override
                    public void onError(String msg) {
                        view.onTopicsError(msg);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        view.onTopicsError(msg);
                    }

                    @Override
                    public void onParseError(String msg) {
                        view.onTopicsError(msg);
                    }

                    @Override
                    public void onFailure(int errorCode, String error, JSONObject responseHeaders, int statusCode) {
                        view.onTopicsError(error);
                    }

                });

    }

}
