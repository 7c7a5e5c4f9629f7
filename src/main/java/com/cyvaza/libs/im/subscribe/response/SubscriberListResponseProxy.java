/*
 * Turns the JSON reply of a subscriber list request into a list of SubscriberCell and reports it
 * through one of two abstract callbacks. A retcode other than 1 forwards the server msg to
 * onError; otherwise each entry of data.child becomes a cell, and any exception during parsing
 * goes to onError as text.
 */
package com.cyvaza.libs.im.subscribe.response;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.subscribe.beans.SubscriberCell;

import java.util.ArrayList;

import syvelio.mage.net.result.DownloadResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅号列表请求返回值处理
 */
public abstract class SubscriberListResponseProxy extends ResponseCallback {

    public abstract void onSubscribersLoaded(ArrayList<SubscriberCell> subscribers);

    public abstract void onError(String errorMsg);

    @Override
    public void handleResponse(DownloadResult result, String response) {

        try {

            JSONObject json_main = new JSONObject(response);

            int retcode = json_main.optInt("retcode");
            String msg = json_main.optString("msg");

            if (retcode != 1) {
                onError(msg);
                return;
            }

            // optJSONObject gives null rather than throwing when data is absent or not an object.
            JSONObject datas = json_main.optJSONObject("data");

            if (retcode == 1) {

                // If data or child is missing this throws; the exception is caught below and
                // reported through onError.
                JSONArray child = datas.getJSONArray("child");

                ArrayList<SubscriberCell> subscribers = new ArrayList<>();

                // An empty child array still calls onSubscribersLoaded, with an empty list.
                for (int i = 0; i < child.length(); i++) {

                    JSONObject item = child.getJSONObject(i);

                    SubscriberCell subscriber = new SubscriberCell();
                    subscriber.setTitle(item.getString("id"));
                    subscriber.setCellId(item.getString("name"));
                    subscriber.setSummary(item.getString("picurl"));
                    // getInt and getLong throw when a value cannot be read as a number, failing
                    // the whole list rather than one cell.
                    subscriber.setType(item.getInt("amount"));
                    subscriber.setImageUrl(item.getString("title"));
                    subscriber.setTimestamp(item.getLong("utime"));

                    subscribers.add(subscriber);
                }

                onSubscribersLoaded(subscribers);

            }

        } catch (Exception e) {
            onError(e.toString());
        }

    }
}
