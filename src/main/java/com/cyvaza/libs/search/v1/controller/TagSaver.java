/*
 * Saves the tag list held by SearchTagManager to the server for the current login and reports back
 * to the managing activity. The list is read from the singleton at call time and joined into a
 * single tagids parameter. Any result data calls the activity's onReset, and each error, toast or
 * failure message is shown through showMessage. The activity's hideLoading2 runs when the request
 * finishes.
 */
package com.cyvaza.libs.search.v1.controller;

import syvelio.mage.network.result.DownloadResult;

import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.search.v1.activity.SearchTagManageActivity;
import com.cyvaza.libs.search.v1.manager.SearchTagManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 标签保存控制器
 */
public class TagSaver {

    /**
     * This activity receives the loading, message and reset calls, and the saver holds it for its
     * whole life.
     */
    private SearchTagManageActivity activity;

    public TagSaver(SearchTagManageActivity ac){
        activity = ac;
    }

    /**
     * 保存用户搜索标签
     */
    public void saveTags(){
        JYRequest request = RequestFactory
            .postWithAgent()
            .withContext(activity)
            .setDebugTag("搜索保存标签接口")
            .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/saveTag?")
            .addParam("token", LoginCache.getTokenValue());

        // A null list sends an empty tagids string, while an empty list sends "[]" from
        // joinTagIds, so the server receives two different values when there are no tags.
        if (SearchTagManager.getInstance().getTags() != null) {
            request.addParam("tagids", joinTagIds(SearchTagManager.getInstance().getTags()));
        } else {
            request.addParam("tagids", "");
        }

        request.withCallbackLogged(new ResponseCallback() {
                @Override
                public void onFailure(DownloadResult downloadResult) {
                    super.onFailure(downloadResult);
                    activity.showLoading2();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish calls hideLoading2 once the request has ended, after calling the
                    // base behaviour.
                    activity.hideLoading2();
                }

            @Override
            public void onResultCode(int errorCode, String errorMsg, JSONObject rawData, int errType) {

            }

            @Override
            public void onResultData(int errorCode, String errorMsg, JSONObject data, JSONObject parsedData) {
                // Any result data counts as success: the response body is not read before the
                // activity resets.
                activity.onReset();
            }

            @Override
            public void showToast(String error) {
                activity.showMessage(error, 0);
            }

            @Override
            public void showError(String error) {
                activity.showMessage(error, 0);
            }

            @Override
            public void showFailure(String error) {
                activity.showMessage(error, 0);
            }
        });
    }

    /**
     * 将搜索标签列表拼接为逗号分隔的字符串，空列表返回"[]"
     */
    private String joinTagIds(List<UserTag> tagList) {
        // Joins each tag's tagName, not an id field, with commas and no comma after the last one:
        // names a, b and c give "a,b,c", and a single tag gives just its name.
        if (tagList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                sb.append(tagList.get(i).tagName);
                if (i != tagList.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        } else {
            return "[]";
        }
    }
}
