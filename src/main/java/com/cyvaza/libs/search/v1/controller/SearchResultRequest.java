/*
 * Sends the two search-result requests for a SearchResultFragment, one by keyword or rid and one
 * by tag id, and turns the user array of each reply into JYFilterUserBean objects through
 * UserJsonUtils. Both follow the same path: build a POST with the login token and page number,
 * attach a logged callback, hand parsed users to onUsersLoaded or report an error, and hide
 * loading when the request finishes. Only the keyword search also sends the location built by
 * getLocationJson.
 */
package com.cyvaza.libs.search.v1.controller;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.v1.fragment.SearchResultFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultRequest {

    /**
     * Receives every result, error and loading callback from both searches; set once in the
     * constructor.
     */
    private SearchResultFragment fragment;

    public SearchResultRequest(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 输入框搜索
     */
    public void searchByKeyword(String rid, String tagKeyword, final boolean isRefresh, int page) {
        // Only the login token is used, with no guest fallback. rid and keyword are added only
        // when non-empty, so either or both may be left out.
        JYRequest request = RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setTag("输入框搜索接口请求")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/keyWordSearch?")
                .addParam("token", LoginCache.getLoginToken())
                .addParam("loc", getLocationJson())
                .addParam("page", String.valueOf(page));
        if (!StringUtil2.isEmpty(rid)) {
            request.addParam("rid", rid);
        }
        if (!StringUtil2.isEmpty(tagKeyword)) {
            request.addParam("keyword", tagKeyword);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                fragment.hideLoading();
            }

            @Override
            public void onResultData(int statusCode, String msg, JSONObject data, JSONObject dataBlock) {
                try {
                    // A reply without user is reported as onRequestError with code 0; an empty
                    // array still reaches onUsersLoaded as an empty list. If user holds something
                    // other than an array, optJSONArray gives null and the resulting exception is
                    // caught and ignored.
                    if (data.has("user")) {
                        JSONArray jsonArray = data.optJSONArray("user");
                        ArrayList<JYFilterUserBean> datas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            datas.add(UserJsonUtils.parseFilterUserJson(new JYFilterUserBean(), json.toString()));
                        }
                        fragment.onUsersLoaded(datas);
                    } else {
                        fragment.onRequestError(msg, 0);
                    }

                    // After the users are handed over, a refresh shows loading again and a page
                    // load hides it.
                    if (isRefresh) {
                        fragment.showLoading();
                    } else {
                        fragment.hideLoading();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onResultCode(int statusCode, String msg, JSONObject data, int err) {
                // The err argument is replaced by the err field read from the reply body. 1007,
                // 900 and 901 each go to their own fragment method, and any other value goes to
                // onRequestError.
                err = JsonUtil.getInt("err", data);
                if (err == 1007) {
                    fragment.showLoadFailure(msg);
                } else if (err == 900) {
                    fragment.onDataError(msg);
                } else if (err == 901) {
                    fragment.onNetworkError(msg);
                } else {
                    fragment.onRequestError(msg, err);
                }
            }

            @Override
            public void showToast(String msg) {
                // In both searches a toast from the request layer is passed on as a login prompt.
                fragment.onLoginRequired(msg);
            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showFailure(String msg) {

            }
        });
    }

    /**
     * 标签搜索
     */
    public void searchByTag(String tagId, final boolean isRefresh, int page) {
        // The tag id is added even when empty, and the page_id value is fixed; no location is
        // sent.
        JYRequest request = RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setTag("标签搜索接口")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/searchTag?")
                .addParam("token", LoginCache.getLoginToken())
                .addParam("tag_id", tagId)
                .addParam("page", String.valueOf(page))
                .addParam("page_id", "product_1705");

        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                fragment.hideLoading();
            }

            @Override
            public void onResultData(int statusCode, String msg, JSONObject data, JSONObject dataBlock) {
                try {
                    if (data.has("user")) {
                        JSONArray jsonArray = data.optJSONArray("user");
                        ArrayList<JYFilterUserBean> datas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            datas.add(UserJsonUtils.parseFilterUserJson(new JYFilterUserBean(), json.toString()));
                        }
                        fragment.onUsersLoaded(datas);
                    } else {
                        fragment.onRequestError(msg, 0);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onResultCode(int statusCode, String msg, JSONObject data, int err) {
                // Every status code goes straight to onRequestError with the err value as passed
                // in, unlike the keyword search, which reads err from the reply body.
                fragment.onRequestError(msg, err);
            }

            @Override
            public void showToast(String msg) {
                fragment.onLoginRequired(msg);
            }

            @Override
            public void showError(String msg) {

            }

            @Override
            public void showFailure(String msg) {

            }
        });
    }

    /**
     * 搜索定位信息
     */
    protected static String getLocationJson() {
        // Same rule as the search page: both coordinates must be non-zero or "{}" is sent. Being
        // static, it reads only the stored location and no fragment state.
        JSONObject json = new JSONObject();
        UserLocation location = LocationStore.loadLocation();
        double lat = Double.parseDouble(location.getLatitude());
        double lng = Double.parseDouble(location.getLongitude());
        if (lat != 0.0 && lng != 0.0) {
            try {
                json.put("lng", lng);
                json.put("lat", lat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

}
