/*
 * Loads the hot-topic data and stores it in the shared HotTopicGroupList singleton instead of
 * returning it to the fragment. The constructor resets that singleton, so no state from an earlier
 * presenter carries over. From a successful response, loadHotTopics stores an optional featured
 * topic from top_list and a list of topic groups, each with its topics, from hot_list. Rejection,
 * failure and message hooks all do nothing, so a failed load leaves the singleton as it was.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import com.cyvaza.lib.square.v1.dynamic.cache.HotTopicGroupList;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicGroupBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.utils.JsonUtil;

/**
 * 动态圈热门话题请求类
 *
 */
@Deprecated
public class HotTopicPresenter {

    /**
     * The fragment is only the owner of the request; results are never passed to it directly.
     */
    private MainDynamicFragment fragment;

    public HotTopicPresenter(MainDynamicFragment fragment) {
        this.fragment = fragment;
        // Resetting here means a new presenter never shows groups or a selected topic left over
        // from an earlier one.
        HotTopicGroupList.getInstance().reset();
    }

    /**
     * The pageNum parameter is always the constant 20, and no offset or page index is sent.
     */
    public void loadHotTopics() {
        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setRequestDesc("缘分圈-热门话题列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/hotTopicList?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("pageNum", "20")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {

                        try {

                            // top_list is parsed only when JsonUtil.isJson accepts its string
                            // form; otherwise the selected topic is left unchanged.
                            if (json.has("top_list")
                                    && JsonUtil.isJson(json.optString("top_list"))){
                                JSONObject tag = json.optJSONObject("top_list");
                                HotTopicItemBean topic = new HotTopicItemBean();
                                topic.index = tag.optInt("index");
                                topic.tagId = tag.optString("tag_id");
                                topic.name = tag.optString("name");
                                topic.description = tag.optString("description");
                                topic.iconUrl = tag.optString("icon_url");
                                topic.smallPicUrl = tag.optString("small_pic_url");
                                topic.mediumPicUrl = tag.optString("medium_pic_url");
                                topic.largePicUrl = tag.optString("large_pic_url");
                                // The selected topic is stored before hot_list is read, so it
                                // stays stored even if parsing the groups throws.
                                HotTopicGroupList.getInstance().setSelectedTopic(topic);
                            }

                            if (json.has("hot_list")){
                                JSONArray hot_list = json.optJSONArray("hot_list");

                                ArrayList<HotTopicGroupBean> hotTopics = new ArrayList<>();
                                for (int i = 0; i < hot_list.length(); i++) {
                                    JSONObject item = hot_list.getJSONObject(i);
                                    HotTopicGroupBean group = new HotTopicGroupBean();
                                    // The three title_desc fields go into title, topicId and desc
                                    // in that order.
                                    group.position = item.optInt("index");
                                    group.title = item.optString("title_desc1");
                                    group.topicId = item.optString("title_desc2");
                                    group.desc = item.optString("title_desc3");
                                    group.icon = item.optString("icon_url");
                                    JSONArray topic_list = item.optJSONArray("topic_list");
                                    group.items.clear();
                                    // These topics carry a num count but no index, description or
                                    // icon URL, unlike the featured topic above.
                                    for (int j = 0; j < topic_list.length(); j++) {
                                        JSONObject tag = topic_list.getJSONObject(j);
                                        HotTopicItemBean topic = new HotTopicItemBean();
                                        topic.tagId = tag.optString("tag_id");
                                        topic.name = tag.optString("name");
                                        topic.num = tag.optInt("num");
                                        topic.smallPicUrl = tag.optString("small_pic_url");
                                        topic.mediumPicUrl = tag.optString("medium_pic_url");
                                        topic.largePicUrl = tag.optString("large_pic_url");
                                        group.items.add(topic);
                                    }

                                    hotTopics.add(group);
                                }

                                // An empty hot_list keeps the groups already stored instead of
                                // replacing them with an empty list.
                                if (hotTopics.size() >0){
                                    HotTopicGroupList.getInstance().setTopicGroups(hotTopics);
                                }

                            }

                        } catch (JSONException e) {
                            // Because setTopicGroups is reached only after the loop, a malformed
                            // entry discards every group parsed so far.
                            e.printStackTrace();
                        }

                    }

                    // Rejections and the message hooks do nothing, so the fragment is never told
                    // that the load failed.
                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {

                    }

                    @Override
                    public void showToast(String tips) {

                    }

                    @Override
                    public void showError(String tips) {

                    }

                    @Override
                    public void showFailure(String tips) {

                    }
                });
    }


}
