/*
 * Loads a page of replies under one answer id and hands them to a ReplyListView as ReplyListGroup
 * rows. request forwards to loadReplies, which stores the page index in a field before posting.
 * parseReplies reads that field later, in the callback, to decide whether to take totalCount. Each
 * item goes through QuestionJsonParser.parseReply and is wrapped in a group of type 1. A non-empty
 * page calls showReplyList; an empty page and the onResultCode, error and failure callbacks each
 * call hideReplyLoading.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import com.cyvaza.lib.square.common.question.bean.ReplyBean;
import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;
import com.cyvaza.lib.square.common.question.callback.ReplyListView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ReplyListLoader {

    //  页码
    private int pageIndex;

    /**
     * May be null; each call to it is guarded, so without a listener both results and loading
     * updates are dropped.
     */
    private ReplyListView listener;

    public ReplyListLoader(ReplyListView listener) {
        super();
        this.listener = listener;
    }

    /**
     * 加载回复列表
     *
     * @param typeId    父页面
     * @param aid       回复id
     * @param pageIndex 当前页码
     * @param lastId    最后一条回复id
     * @param startTime 上次请求时间
     */
    /** {@link #loadReplies} under the reply page's name. */
    public void request(Activity typeId, String aid, int pageIndex, String lastId, long startTime) {
        // Forwards all five arguments unchanged to loadReplies.
        loadReplies(typeId, aid, pageIndex, lastId, startTime);
    }

    public void loadReplies(Activity typeId, String aid, int pageIndex, String lastId, long startTime) {
        // Stored before sending because parseReplies runs later and reads it. If two loads
        // overlap, the later value wins, so an earlier response is parsed against the newer page
        // index.
        this.pageIndex = pageIndex;
        RequestFactory.postWithAgent()
                .withContext(typeId)
                .setTitle("回复列表")
                .setUrl(ApiUrls.MS_HOST + "wenda/review/api/reviews?")
                .addParam("aid", aid)
                .addParam("page_index", String.valueOf(pageIndex))
                .addParam("last_id", lastId)
                .addParam("start_time", String.valueOf(startTime))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onAction(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        // The success payload goes straight to parsing; errorCode and message are
                        // ignored.
                        parseReplies(extra);
                    }

                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject extra, int callbackTag) {
                        if (null != listener) {
                            listener.hideReplyLoading();
                        }
                    }

                    // Toast is the only non-success path that does not call hideReplyLoading.
                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showError(String message) {
                        if (null != listener) {
                            listener.hideReplyLoading();
                        }
                    }

                    @Override
                    public void showFailure(String message) {
                        if (null != listener) {
                            listener.hideReplyLoading();
                        }
                    }
                });
    }

    /**
     * 解析回复列表数据
     *
     * @param json 请求返回数据
     */
    private void parseReplies(JSONObject json) {
        String lastId = JsonUtil.getString("lastId", json);
        long startTime = JsonUtil.getLong("startTime", json);
        // totalCount stays 0 for any page other than 1; for example, page 2 passes 0 to
        // showReplyList, so only page 1 carries the server's total.
        int totalCount = 0;
        if (pageIndex == 1) {
            totalCount = JsonUtil.getInt("totalCount", json);
        }
        JSONArray array = JsonUtil.getJsonArray(json, "list");

        ArrayList<ReplyListGroup> list = new ArrayList<ReplyListGroup>();

        // An empty page calls only hideReplyLoading, so the cursor and the total read above are
        // not delivered.
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ReplyListGroup group = new ReplyListGroup();
                    // Each element is parsed inside its own try, so a JSONException skips just
                    // that reply and the rest are still added.
                    ReplyBean reply = QuestionJsonParser.parseReply((JSONObject) array.get(i));
                    group.type = 1;
                    group.reply = reply;
                    list.add(group);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (null != listener) {
                // The list can be shorter than the array when elements were skipped, even empty,
                // and showReplyList is still called.
                listener.showReplyList(list, lastId, startTime, totalCount);
            }
        } else {
            if (null != listener) {
                listener.hideReplyLoading();
            }
        }
    }
}
