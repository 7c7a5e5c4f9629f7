/*
 * Loads the tag catalogue for the tag management screen and fills the SearchTagManager singleton
 * with SearchOptionBean groups. The constructor empties the manager. loadAllTags then puts the
 * user's selected tags in a type-0 group at position 0 and appends one type-1 group for each entry
 * of "all_tag", each holding UserTag items with their checked state. The activity shows a loading
 * indicator when the request starts, hides it on finish, and gets onRetry once parsing is done so
 * it can show the filled manager.
 */
package com.cyvaza.libs.search.v1.controller;

import syvelio.mage.net.beans.DownloadResult;

import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.v1.activity.SearchTagManageActivity;
import com.cyvaza.libs.search.v1.bean.SearchOptionBean;
import com.cyvaza.libs.search.v1.manager.SearchTagManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：搜索标签列表请求
 */
public class SearchTagRequester {

    /**
     * The manager is emptied only here, and loadAllTags adds without clearing. Loading again from
     * scratch therefore needs a new requester; a second call on the same instance appends the
     * groups again.
     */
    public SearchTagRequester() {
        SearchTagManager.getInstance().clear();
    }

    public void loadAllTags(final SearchTagManageActivity activity) {

        RequestFactory
                .postWithAgent()
                .bind(activity)
                .setRequestDesc("搜索标签列表")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/getAllTags?")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {

                    @Override
                    public void onRequestStart(DownloadResult downloadResult) {
                        super.onRequestStart(downloadResult);
                        activity.showLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.hideLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, String msg, JSONObject dataJson, JSONObject rawJson) {
                        try {
                            // The selected group is built only when "user_tag" is present and
                            // non-empty. Every tag in it is marked checked, because the array
                            // holds only the user's chosen tags.
                            if (dataJson.has("user_tag")) {
                                JSONArray allSelectedTagsJsonArray = dataJson.getJSONArray("user_tag");

                                // 如果已选标签不为空，则放到第一组
                                if (allSelectedTagsJsonArray.length() > 0) {

                                    SearchOptionBean selectedOptionBean = new SearchOptionBean();
                                    selectedOptionBean.type = 0;

                                    // Ensures a usable, empty list whatever SearchOptionBean sets
                                    // tags to.
                                    if (selectedOptionBean.tags == null) {
                                        selectedOptionBean.tags = new ArrayList<>();
                                    }
                                    selectedOptionBean.tags.clear();

                                    for (int i = 0; i < allSelectedTagsJsonArray.length(); i++) {
                                        JSONObject tagJson = allSelectedTagsJsonArray.getJSONObject(i);

                                        UserTag tag = new UserTag();
                                        tag.checked = true;
                                        tag.name = tagJson.optString("name");
                                        tag.id = tagJson.optString("id");

                                        selectedOptionBean.tags.add(tag);
                                    }

                                    // Inserting at index 0 keeps the selected group ahead of the
                                    // "all_tag" groups, which are appended after it.
                                    SearchTagManager.getInstance().insert(0, selectedOptionBean);
                                }
                            }

                            if (dataJson.has("all_tag")) {

                                JSONArray allTagsJsonArray = dataJson.getJSONArray("all_tag");
                                for (int i = 0; i < allTagsJsonArray.length(); i++) {

                                    JSONObject tagsListJson = allTagsJsonArray.getJSONObject(i);

                                    SearchOptionBean searchOptionBean = new SearchOptionBean();
                                    // Group id and name come from the group entry itself, while
                                    // the tags come from its "info" array.
                                    searchOptionBean.groupId = tagsListJson.optString("id");
                                    searchOptionBean.groupName = tagsListJson.optString("name");
                                    searchOptionBean.type = 1;

                                    if (searchOptionBean.tags == null) {
                                        searchOptionBean.tags = new ArrayList<>();
                                    }
                                    searchOptionBean.tags.clear();

                                    // 解析分组标签数据
                                    JSONArray array = tagsListJson.optJSONArray("info");
                                    for (int j = 0; j < array.length(); j++) {
                                        JSONObject tagJson = array.getJSONObject(j);

                                        UserTag tag = new UserTag();
                                        // A tag is checked only when "checked" equals 1. A missing
                                        // field reads as 0 through optInt, so the tag is
                                        // unchecked.
                                        tag.checked = tagJson.optInt("checked") == 1;
                                        tag.name = tagJson.optString("name");
                                        tag.id = tagJson.optString("id");

                                        searchOptionBean.tags.add(tag);
                                    }

                                    SearchTagManager.getInstance().add(searchOptionBean);
                                }

                            }

                            // Called after both sections are parsed, even when neither key was
                            // present and nothing was added.
                            activity.onRetry();

                        } catch (Exception e) {

                        }

                    }

                    // Failures and errors are not reported to the activity by this callback,
                    // beyond what onFinish does.
                    @Override
                    public void onFailure(int statusCode, String msg, JSONObject rawJson, int tag) {

                    }

                    @Override
                    public void onNetworkError(String msg) {

                    }

                    @Override
                    public void onServerError(String msg) {

                    }

                    @Override
                    public void onParseError(String msg) {

                    }
                });
    }

}
