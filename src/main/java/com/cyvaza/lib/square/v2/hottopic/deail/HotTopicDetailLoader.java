/*
 * Posts a topic-trends request bound to HotTopicDetailActivity and turns the response into a
 * HotTopicActiveInfo header plus a list of dynamics for the HotTopicDetailCallback given at
 * construction. Paging state lives in the HotTopicDetailDataManager singleton: its startTime and
 * lastId are sent as parameters and then replaced with the returned values. An empty returned
 * lastId tells the activity there is no more data. Server error codes go to showError, while the
 * toast, error and failure callbacks go to showBadNet, each passing the refresh flag through.
 */
package com.cyvaza.lib.square.v2.hottopic.deail;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v2.dynamicmain.presenter.SquareDynamicParser;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题详情页面的数据请求
 */
public class HotTopicDetailLoader {

    public static final String TOPIC_DETAIL_URL = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/topicTrends";

    private HotTopicDetailCallback view;

    public HotTopicDetailLoader(HotTopicDetailCallback view) {
        this.view = view;
    }


    /**
     * refresh is never sent to the server; it is only handed back to the view, which uses it to
     * tell a reload from a next page. The manager's current page should be set before calling,
     * because the response handler reads it to decide whether to clear.
     */
    public void loadTopicDetail(final HotTopicDetailActivity activity, String topicId, final boolean refresh, String page_id, String pre_page_id) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("获取热门话题详情")
                .setUrl(TOPIC_DETAIL_URL)
                .addParam("topic_id", topicId)
                .addParam("start_time", HotTopicDetailDataManager.getInstance().startTime)
                .addParam("lastId", HotTopicDetailDataManager.getInstance().lastId)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page_id", page_id)
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getPageId("chat"))
                .addParam("pre_page_id", pre_page_id)
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject ext) {
                        // 数据解析
                        String startTime = JsonUtil.getString("startTime", data);
                        String lastId = JsonUtil.getString("lastId", data);
                        if (StringUtil2.isEmpty(lastId)) {
                            activity.setNoMoreData(true);//lastId 为空，表示没有更多数据

                        } else {
                            activity.setNoMoreData(false);//还有更多数据
                        }

                        // On page 1 the old list is cleared before the new cursors are stored.
                        // clear also blanks startTime and lastId, so swapping these steps would
                        // lose the cursors just received.
                        if (HotTopicDetailDataManager.getInstance().getCurrentPage() == 1) {
                            HotTopicDetailDataManager.getInstance().clear();
                        }

                        HotTopicDetailDataManager.getInstance().startTime = startTime;
                        HotTopicDetailDataManager.getInstance().lastId = lastId;
                        JSONObject activeInfoJson = JsonUtil.getJsonObject(data, "activeInfo");
                        JSONArray listJsonArray = JsonUtil.getJsonArray(data, "list");
                        HotTopicActiveInfo topicInfo = parseTopicInfo(activeInfoJson);

                        ArrayList<NSquareDynamicModel> dynamicModels = SquareDynamicParser.parseDynamicList(listJsonArray);
                        // The parsed list goes to the view; it is not added to the manager here.
                        view.showResult(refresh, topicInfo, dynamicModels);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int ext) {
                        view.showError(refresh);
                    }

                    @Override
                    public void showToast(String msg) {
                        view.showBadNet(refresh);
                    }

                    @Override
                    public void showError(String msg) {
                        view.showBadNet(refresh);
                    }

                    @Override
                    public void showFailure(String msg) {
                        view.showBadNet(refresh);
                    }
                });
    }

    /**
     * Copies five string fields out of activeInfo by key. What comes back for a missing key or a
     * null object is up to JsonUtil.getString.
     */
    private HotTopicActiveInfo parseTopicInfo(JSONObject activeInfo) {
        HotTopicActiveInfo activeInfo1 = new HotTopicActiveInfo();
        activeInfo1.topicId = JsonUtil.getString("id", activeInfo);
        activeInfo1.topicName = JsonUtil.getString("name", activeInfo);
        activeInfo1.topicDescription = JsonUtil.getString("description", activeInfo);
        activeInfo1.topicUrl = JsonUtil.getString("url", activeInfo);
        activeInfo1.topicDesc = JsonUtil.getString("desc", activeInfo);
        return activeInfo1;
    }

}
