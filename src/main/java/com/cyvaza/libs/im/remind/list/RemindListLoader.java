/*
 * Fetches one page of first-level reminders from the listSyncMsg endpoint and turns the JSON
 * "list" array into RemindItem objects. The caller passes the paging cursor as lastTime. Results
 * go back through the RemindCallback given to the constructor: a parsed list on success and a
 * message on each failure path.
 */
package com.cyvaza.libs.im.remind.list;

import android.app.Activity;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.remind.RemindCallback;
import com.cyvaza.libs.im.remind.RemindItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 官方提醒一级列表
 */

public class RemindListLoader {

    /**
     * Receiver of results; RemindListActivity creates a new loader for each request.
     */
    private RemindCallback callback;

    public RemindListLoader(RemindCallback callback) {
        this.callback = callback;
    }

    /**
     * lastTime is the ctime cursor as a string, sent as msgtime together with the current login
     * token; "0" asks for the first page.
     */
    public void requestList(Activity context, String lastTime) {
        RequestFactory.newRequest().setActivity(context).setRequestDesc("获取星遇提醒一级列表接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Cms/listSyncMsg?")
                .addParam("msgtime", lastTime)
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestCode, String responseCode, JSONObject data, JSONObject other) {
                        // Each element of the response's "list" array becomes one RemindItem, kept
                        // in server order.
                        JSONArray list = JsonUtil.getJSONArray(data, "list");
                        List<RemindItem> remindList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject tempObj = list.optJSONObject(i);

                            RemindItem item = new RemindItem();
                            item.id = JsonUtil.getString("id", tempObj);
                            item.uid = JsonUtil.getString("uid", tempObj);
                            item.nickname = JsonUtil.getString("nickname", tempObj);
                            item.title = JsonUtil.getString("title", tempObj);
                            // ctime serves both for display and as the cursor of the next request.
                            item.ctime = JsonUtil.getLong("ctime", tempObj);
                            item.content = JsonUtil.getString("content", tempObj);
                            item.linkContent = JsonUtil.getString("linkcontent", tempObj);
                            item.go = JsonUtil.getString("go", tempObj);
                            item.link = JsonUtil.getString("link", tempObj);
                            item.columnType = JsonUtil.getString("columntype", tempObj);
                            item.pic = JsonUtil.getString("pic", tempObj);
                            item.unread = JsonUtil.getInt("unread", tempObj);
                            // time and unreadCount copy ctime and unread, so for items from this
                            // endpoint each pair holds the same value.
                            item.time = item.ctime;
                            item.unreadCount = item.unread;

                            remindList.add(item);
                        }

                        // An empty array still yields an empty list here, which the activity
                        // treats as no more data.
                        callback.onRemindLoaded(remindList);
                    }

                    @Override
                    public void onResultCode(int requestCode, String responseCode, JSONObject data, int errorPage) {
                        // The response code string itself becomes the error message shown in the
                        // toast.
                        callback.onRemindError(responseCode);
                    }

                    @Override
                    public void showToast(String s) {
                        // This and the next two overrides send the remaining failure paths to
                        // onRemindError too, so each of them ends in a call that stops the
                        // activity's spinners.
                        callback.onRemindError(s);
                    }

                    @Override
                    public void showError(String s) {
                        callback.onRemindError(s);
                    }

                    @Override
                    public void showFailure(String s) {
                        callback.onRemindError(s);
                    }
                });
    }


}
