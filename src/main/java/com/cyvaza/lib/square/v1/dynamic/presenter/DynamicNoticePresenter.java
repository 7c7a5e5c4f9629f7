/*
 * Fetches pages of post-related notices for DynamicNoticeActivity and stores them in a
 * DynamicTimelineList that the activity shows. loadNoticeList resets paging on refresh and sends
 * the list's last id as lastid. On success it turns each entry of data.data into a
 * DynamicNoticeBean with its own DynamicDataBean for the post it refers to. Paging state lives in
 * the list: page 1 replaces the existing items, later pages append, and an empty later page marks
 * the end. getGo and getLink each choose between two variants of a response field.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.lib.square.v1.dynamic.activity.DynamicNoticeActivity;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicTimelineList;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicNoticeBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缘分圈-动态相关通知列表
 */

public class DynamicNoticePresenter {

    private DynamicNoticeActivity activity;

    public DynamicNoticePresenter(DynamicNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * The caller owns the list; this method changes its items and paging state from inside the
     * response callback.
     */
    public void loadNoticeList(final DynamicTimelineList list, final boolean isRefresh){
        // Resetting to page 1 makes the success handler clear the old items instead of appending
        // to them.
        if (isRefresh){
            list.setPageNum(1);
        }

        RequestFactory.postWithAgent()
                .withCallback(activity)
                .setRequestDesc("获取动态通知列表")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipother")
                .addParam("fun", "newmsglist")
                .addParam("lastid", list.getLastId())
                .withCallbackLogged(new ResponseCallback() {
                    // isRefresh decides which indicator to stop: pull-to-refresh for a refresh,
                    // load-more otherwise.
                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        if (isRefresh) {
                            activity.finishRefresh();
                        } else {
                            activity.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {
                        // A JSONException, raised when data is not an array or an entry is not an
                        // object, drops the whole page: nothing is added, refreshList is not
                        // called, and the stack trace is only printed.
                        try {
                            if (data.has("data")) {
                                JSONArray jArray = data.getJSONArray("data");
                                ArrayList<DynamicNoticeBean> items = new ArrayList<>();

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject j = jArray.getJSONObject(i);
                                    DynamicNoticeBean bean = new DynamicNoticeBean();
                                    bean.id = j.optLong("send_uid");
                                    bean.nickname = j.optString("avatar");
                                    bean.avatar = j.optString("nickname");
                                    bean.timestamp = j.optLong("msg_id");
                                    bean.userId = j.optLong("msg_sendtime");
                                    bean.text = j.optString("msg_sendtime_desc");
                                    bean.type = j.optInt("msg_type");
                                    bean.url = j.optString("msg_text");
                                    bean.title = j.optString("show_image");

                                    // Each notice gets its own DynamicDataBean with only the three
                                    // fields below filled in from the entry.
                                    bean.dynamic = new DynamicDataBean();
                                    bean.dynamic.dynamicId = j.optString("trends_id");
                                    bean.dynamic.status = j.optInt("trends_type");
                                    bean.dynamic.coverUrl = j.optString("trends_text");

                                    bean.subtitle = getGo(j);
                                    bean.buttonText = getLink(j);

                                    items.add(bean);
                                }

                                // Example: a refresh that returns 10 entries is on page 1, so it
                                // clears the old items, adds the 10 and calls nextPage. A later
                                // load-more that returns 0 entries on a page above 1 sets
                                // no-more-data on both the activity and the list instead of
                                // showing an error.
                                if (items.size() > 0){
                                    if (list.getPageNum() == 1){
                                        list.clearItems();
                                    }
                                    list.addItems(items);
                                    list.nextPage();
                                }else if (items.size() <= 0){
                                    if (list.getPageNum() == 1){
                                        activity.showErrorText(tips);
                                    }else{
                                        activity.setNoMoreData(true);
                                        list.setHasMore(false);
                                    }
                                }

                                // This runs for both empty and non-empty pages, so the activity
                                // redraws after any change to the list.
                                activity.refreshList();
                            }else{
                                // A body without a data key shows the tips as error text whatever
                                // the page number, and the list is left unchanged.
                                activity.showErrorText(tips);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A server rejection shows the tips twice, as a toast and as the activity's
                    // error text.
                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {
                        activity.showToast(tips, 0);
                        activity.showErrorText(tips);
                    }

                    // If nothing has been loaded yet, the no-network view replaces the list and
                    // loading more is turned off; if items are already shown, only a toast
                    // appears.
                    @Override
                    public void showToast(String tips) {
                        if (list.getItemCount() <= 0){
                            activity.showNoNetworkView();
                            activity.setNoMoreData(true);
                        }else{
                            activity.showToast(tips, 0);
                        }
                    }

                    @Override
                    public void showError(String tips) {
                        activity.showToast(tips, 0);
                    }

                    @Override
                    public void showFailure(String tips) {
                        activity.showToast(tips, 0);
                    }
                });
    }

    /**
     * go_13 wins over go, and the result is an empty string if neither key exists. For example,
     * {go_13: a, go: b} gives a, and {go: b} gives b.
     */
    private String getGo(JSONObject data){
        String go = "";
        if (data.has("go_13")){
            go = data.optString("go_13");
        }else{
            if (data.has("go")){
                go = data.optString("go");
            }
        }
        return go;
    }

    /**
     * Uses the same precedence as getGo, applied to link_13 over link.
     */
    private String getLink(JSONObject data){
        String go = "";
        if (data.has("link_13")){
            go = data.optString("link_13");
        }else{
            if (data.has("link")){
                go = data.optString("link");
            }
        }
        return go;
    }

}
