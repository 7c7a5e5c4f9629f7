/*
 * Posts a paged advert request for the hot list, bound to a fragment. It sends the token plus the
 * current page and page size from ToplistDataManager. On success it reads the hot_list and
 * find_list arrays from the third callback argument.
 */
package com.cyvaza.lib.square.v1.toplist;

import androidx.fragment.app.Fragment;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 请求广场热文列表广告位服务
 */
public class ToplistAdvertRequest {

    private HotListView view;

    public ToplistAdvertRequest(HotListView view) {
        this.view = view;
    }

    public void loadAdverts(Fragment fragment) {

        RequestFactory.postWithAgent()
                .bind(fragment)
                .setDesc("广场热文列表广告接口")
                .setUrl(ApiUrls.W_HOST + "mkt/adapi2?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(ToplistDataManager.getInstance().getCurrentPage()))
                .addParam("pageNum", String.valueOf(ToplistDataManager.getInstance().getPageSize()))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, String error, JSONObject result, JSONObject response) {
                        try {
                            JSONArray hotArr = JsonUtil.getJSONArray(result, "hot_list");
                            for (int i = 0; i < hotArr.length(); i++) {
                                // getJSONObject throws JSONException for an element that is not an
                                // object; the catch then prints the stack trace, and the rest of
                                // onSuccess is skipped.
                                JSONObject json = hotArr.getJSONObject(i);
                            }

                            JSONArray findArr = JsonUtil.getJSONArray(result, "find_list");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String error, JSONObject responseHeaders, int statusCode) {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNetworkError(String msg) {

                    }

                    @Override
                    public void onParseError(String msg) {

                    }

                });

    }

}
