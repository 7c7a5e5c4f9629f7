/*
 * Parses the JSON body of a subscriber detail request into a SubscriberData and hands it to
 * subclass callbacks. handleResponse checks retcode first, then builds menu groups from "data_f"
 * and time-grouped message lists from "data", using the two static helpers to pick the link and
 * jump values for each menu item. A retcode other than 1 calls onError with the server msg, and
 * any exception thrown inside the try also calls onError. Otherwise the result goes to
 * onDetailLoaded.
 */
package com.cyvaza.libs.im.subscribe.response;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.subscribe.beans.SubscriberData;
import com.cyvaza.libs.im.subscribe.beans.SubscriberDetail;
import com.cyvaza.libs.im.subscribe.beans.SubscriberGroup;
import com.cyvaza.libs.im.subscribe.beans.SubscriberItem;
import com.cyvaza.libs.im.subscribe.beans.SubscriberMessage;

import java.util.ArrayList;

import syvelio.mage.log.Logger;
import syvelio.mage.net.result.DownloadResult;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SubscriberDetailResponseProxy extends ResponseCallback {

    /**
     * Called with the parsed result when retcode is 1 and every required field was present.
     */
    public abstract void onDetailLoaded(SubscriberData data);

    /**
     * Receives either the server's msg text or the toString of the exception that stopped parsing.
     */
    public abstract void onError(String error);

    @Override
    public void handleResponse(DownloadResult downloadResult, String response) {
        Logger.logWithTag("Coder", "SubscriberDetailResponseProxy.response=" + response);
        try {

            // A body that is not a JSON object throws here and ends in onError with the exception
            // text.
            JSONObject json_main = new JSONObject(response);
            // optInt yields 0 when retcode is absent or not numeric, so such a body takes the
            // error path below, and optString makes msg empty if it is missing.
            int retcode = json_main.optInt("retcode");
            String msg = json_main.optString("msg");

            if (retcode != 1) {
                onError(msg);
                return;
            }

            SubscriberData result = new SubscriberData();
            // hasMore ends true only when data_f exists and holds at least one group; refreshing
            // is assigned only when data is present, and otherwise keeps the value SubscriberData
            // starts with.
            result.hasMore = false;

            // 获取数据data
            if (retcode == 1) {
                // 先获取 data_f 数据
                if (json_main.has("data_f")) {
                    JSONArray data_f = json_main.getJSONArray("data_f");
                    if (data_f.length() > 0) {
                        result.hasMore = true;
                        result.groups = new ArrayList<>();
                        for (int i = 0; i < data_f.length(); i++) {
                            SubscriberGroup group = new SubscriberGroup();
                            JSONObject data_0 = data_f.getJSONObject(i);
                            // title, pic and news are required in every group; a missing one
                            // throws and the whole response is reported as an error rather than
                            // skipping that group.
                            group.title = data_0.getString("title");
                            group.key = data_0.getString("pic");
                            JSONArray news = data_0.getJSONArray("news");
                            ArrayList<SubscriberItem> items = new ArrayList<>();
                            for (int j = 0; j < news.length(); j++) {
                                JSONObject news_0 = news.getJSONObject(j);
                                SubscriberItem item = new SubscriberItem();
                                item.label = news_0.getString("title");
                                // name takes the link value and extra the jump value, each chosen
                                // by the helpers below with a fallback to an empty string.
                                item.name = getLinkUrl(news_0);
                                item.value = news_0.getString("content");
                                item.extra = handleJump(news_0);
                                items.add(item);
                            }
                            group.items = items;
                            result.groups.add(group);
                        }
                    }
                }

                // 再获取列表数据
                if (json_main.has("data")) {
                    JSONArray data = json_main.getJSONArray("data");
                    // For example, two time blocks set refreshing to true and create two details;
                    // an empty array sets it false and leaves details empty but non-null.
                    result.refreshing = (data.length() != 0);
                    result.details = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject data_0 = data.getJSONObject(i);
                        SubscriberDetail detail = new SubscriberDetail();
                        // Every detail gets viewType 1; text holds the raw utime string, which
                        // SubscriberDetailViewHolder later parses as seconds.
                        detail.viewType = 1;
                        detail.text = data_0.getString("utime");
                        JSONArray news = data_0.getJSONArray("news");
                        ArrayList<SubscriberMessage> messages = new ArrayList<>();
                        for (int j = 0; j < news.length(); j++) {
                            SubscriberMessage message = new SubscriberMessage();
                            JSONObject news_0 = news.getJSONObject(j);
                            // All five message fields use get*, so one missing key in any message
                            // fails the whole response.
                            message.mainTitle = news_0.getString("main_title");
                            message.subTitle = news_0.getString("sub_title");
                            message.imageUrl = news_0.getString("pic");
                            message.link = news_0.getString("url");
                            message.linkFx = news_0.getString("url_fx");
                            messages.add(message);
                        }
                        detail.messages = messages;
                        result.details.add(detail);
                    }
                }

                // onDetailLoaded fires whether or not data is present. A missing required
                // field throws and is caught below, where onError is called.
                onDetailLoaded(result);

            }

        } catch (Exception e) {
            onError(e.toString());
        }
    }

    /**
     * 处理跳转url
     */
    public static String handleJump(JSONObject json) {
        // Prefers go_13 over go, so an object with both returns the go_13 value; with neither it
        // returns an empty string.
        if (json.has("go_13"))
            return json.optString("go_13");

        if (json.has("go"))
            return json.optString("go");

        return "";
    }

    /**
     * 处理跳转link
     */
    public static String getLinkUrl(JSONObject json) {
        // Same precedence as handleJump: link_13 wins over link, and an object with neither yields
        // an empty string.
        if (json.has("link_13"))
            return json.optString("link_13");

        if (json.has("link"))
            return json.optString("link");

        return "";
    }

}
