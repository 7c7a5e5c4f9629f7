/*
 * Posts the topic detail request for a fragment, using the fragment manager's last post id as the
 * paging cursor. It parses the response into a header bean and a list of post beans and passes
 * both to onTopicLoaded. When a response finishes, the refresh or load-more indicator that matches
 * the call is closed. A load-more made when the manager reports no more pages sends no request.
 */
package com.cyvaza.lib.square.v1.topic.detail;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.v1.dynamic.util.DynamicDataParser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailLoader {

    /**
     * This fragment provides the manager's paging state and receives every result, message and
     * page-state change.
     */
    private TopicDetailFragment fragment;

    public TopicDetailLoader(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 请求话题详情
     *
     * @param isRefresh 是否为刷新
     * @param activeId  话题id
     */
    public void fetchTopicDetail(final boolean isRefresh, String activeId) {

        // Refreshes are always sent. A load-more with no more pages returns here, so no callback
        // runs and neither onTopicLoaded nor finishLoadMore is called for that load.
        if (!isRefresh && !fragment.getManager().hasMore()) {// 不是刷新
            // 没有更多的话，直接返回，不再发起请求
            return;
        }

        RequestFactory.postWithAgent()
                .withCallback(this.fragment)
                .setDescription("话题详情接口")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addParam("action", "fateshipread")

                .addParam("searchWay", "0")
                .addParam("lastFriendScircleTrendsId", fragment.getManager().getLastId())
                .addParam("fun", "homelistNew")
                .addParam("lookType", "1")
                .addParam("livetoken", LiveRoomConfig.getInstance().getLiveUser().getToken())
                .addParam("activeid", activeId)
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The final isRefresh captured from the call decides which indicator is
                        // closed, so a refresh and a load-more each end their own spinner.
                        if (isRefresh) {
                            fragment.finishRefresh();
                        } else {
                            fragment.finishLoadMore();
                        }

                    }

                    @Override
                    public void onResultData(int res, String msg, JSONObject jsonData, final JSONObject jsonResultData) {

                        // parseHeaderBean always returns a new bean, so onTopicLoaded gets a
                        // non-null header even when activeInfo is absent. In that case the bean's
                        // fields keep their defaults.
                        HotTopicItemBean headerBean = parseHeaderBean(jsonResultData);
                        List<DynamicDataBean> dynamicDataList = parseDynamicList(jsonResultData);

                        fragment.onTopicLoaded(headerBean, dynamicDataList);

                    }

                    @Override
                    public void onResultCode(int res, String msg, JSONObject data, int errorCode) {
                        // A server-side result code shows its message first and then tells the
                        // fragment that the load failed.
                        fragment.showMessage(msg, 0);
                        fragment.onLoadError();
                    }

                    @Override
                    public void showToast(String toast) {
                        // This callback shows the fragment's error page; the toast text itself is
                        // not shown.
                        fragment.showErrorPage();
                    }

                    @Override
                    public void showError(String error) {
                        fragment.showMessage(error, 0);
                    }

                    @Override
                    public void showFailure(String failure) {
                        fragment.showMessage(failure, 0);
                    }

                });

    }

    private HotTopicItemBean parseHeaderBean(JSONObject jsonResultData) {

        HotTopicItemBean headerBean = new HotTopicItemBean();

        // Without activeInfo, no field is read and the bean is returned as created.
        if (jsonResultData.has("activeInfo")) {
            JSONObject activeInfo = JsonUtil.getJSONObject(jsonResultData, "activeInfo");
            headerBean.tagId = JsonUtil.getString("tag_id", activeInfo);// 话题id
            //活动：
            headerBean.subtitle = JsonUtil.getString("subtitle", activeInfo);//活动标题
            headerBean.description = JsonUtil.getString("description", activeInfo);//活动描述
            headerBean.mediumPicUrl = JsonUtil.getString("medium_pic_url", activeInfo);//活动图片
            // 话题
            headerBean.defaultSubtitle = JsonUtil.getString("default_subtitle", activeInfo);//话题标题
            headerBean.defaultPicUrl = JsonUtil.getString("default_pic_url", activeInfo);//话题图片

        }

        return headerBean;

    }


    private List<DynamicDataBean> parseDynamicList(JSONObject jsonResultData) {

        int totalNum = jsonResultData.optInt("totalNum");
        int totalPageNum = jsonResultData.optInt("totalPageNum");//总页数
        int nextPageNum = jsonResultData.optInt("nextPageNum");

        if (jsonResultData.has("trendsNum")) {
            int trendsNum = jsonResultData.optInt("trendsNum");
        }


        List<DynamicDataBean> dynamicDataList = new ArrayList<>();
        // 解析動態列表
        if (jsonResultData.has("data")) {
            JSONArray jsonArray = JsonUtil.getJSONArray(jsonResultData, "data");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element becomes a new bean filled by DynamicDataParser and is added in the
                // order the server sent it.
                JSONObject item = jsonArray.optJSONObject(i);
                DynamicDataBean bean = new DynamicDataBean();
                // 解析成Bean
                DynamicDataParser.parse(bean, item);
                // 加入到列表中
                dynamicDataList.add(bean);
            }
        }

        return dynamicDataList;

    }


}
