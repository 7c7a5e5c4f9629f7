/*
 * Sends the search result screen's two user searches, one by keyword and one by tag, and turns the
 * "user" array of each response into JYFilterUserBean objects kept in the shared
 * SearchFilterUserStore singleton. The store's page number is read twice: once when the request is
 * built and again when the response arrives. On page 1 the store is cleared before new users are
 * appended, and an empty page ends in either a no-result or a no-more-data state. Every outcome is
 * reported to the SearchResultActivity passed to the constructor, and the refresh flag decides
 * whether the activity closes its refresh or its load-more state.
 */
package com.cyvaza.libs.search.v1.controller;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.v1.activity.SearchResultActivity;
import com.cyvaza.libs.search.v1.manager.SearchFilterUserStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：搜索结果页，请求接口
 */
public class SearchResultRequester {

    /**
     * Used both to bind each request (bind) and as the receiver of every result callback, so it
     * must stay valid until the responses arrive.
     */
    private SearchResultActivity activity;

    public SearchResultRequester(SearchResultActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据关键字查询用户
     */
    public void searchByKeyword(String rid, final String keyword, final boolean refresh) {

        // Unlike searchByTag, this method never resets the store's page. The page sent is whatever
        // the store holds at call time, so a refresh relies on the page already being 1.
        JYRequest request = RequestFactory
                .postWithAgent()
                .bind(activity)
                .setRequestDesc("输入框搜索接口请求")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/keyWordSearch?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("loc", SearchResultRequester.getLocationJson())
                .addParam("page", "" + SearchFilterUserStore.getInstance().getPage());

        // Optional parameters are added only when non-empty, so the server gets no parameter at
        // all instead of an empty value.
        if (!StringUtil2.isEmpty(rid)) {
            // 如果rid不为空
            request.addParam("rid", rid);
        }

        if (!StringUtil2.isEmpty(keyword)) {
            request.addParam("keyword", keyword);
        }

        // Both onFinish and onSuccess close the refresh or load-more state chosen by the refresh
        // flag.
        request.send(new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (refresh) {
                    activity.finishRefresh();
                } else {
                    activity.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, String msg, JSONObject dataJson, JSONObject rawJson) {
                try {
                    // A response without a "user" key goes to onLoadFailedWithCode with code 0,
                    // not to the empty-result branch.
                    if (dataJson.has("user")) {
                        JSONArray jsonArray = dataJson.optJSONArray("user");

                        ArrayList<JYFilterUserBean> users = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // 解析用户
                            JYFilterUserBean mUser = UserJsonUtils.parseFilterUserJson(new JYFilterUserBean(), jsonObject.toString());

                            users.add(mUser);
                        }

                        // 第一页的时候，会清空已有数据
                        if (SearchFilterUserStore.getInstance().getPage() == 1) {
                            // The store is cleared only after parsing has finished, so a page-1
                            // response replaces the old list while later pages keep it and append.
                            SearchFilterUserStore.getInstance().clear();
                        }

                        // 判断是否加载到空数据
                        if (users.size() == 0) {
                            // The store page decides how an empty result is treated. With page 1
                            // and 0 users the list is already cleared and onNoResult is shown.
                            // With page 3 and 0 users the earlier users stay and paging is marked
                            // finished on both the activity and the store.
                            if (SearchFilterUserStore.getInstance().getPage() == 1) {
                                activity.onNoResult();
                            } else {
                                activity.setNoMoreData(true);
                                SearchFilterUserStore.getInstance().setHasMore(false);
                            }
                        }
                        // 其他情况下，只向集合中追加数据
                        else {
                            SearchFilterUserStore.getInstance().addUsers(users);

                        }

                        // onLoadSuccess runs for both empty and non-empty results, after the store
                        // has been updated.
                        activity.onLoadSuccess();
                    } else {
                        activity.onLoadFailedWithCode(msg, 0);
                    }

                    if (refresh) {
                        activity.finishRefresh();
                    } else {
                        activity.finishLoadMore();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, String msg, JSONObject rawJson, int tag) {
                // The "err" value from the raw JSON picks the activity method. 1007 goes to
                // showEmptyError, 900 to onLoadFailed, 901 to onLoadEmpty, and any other value to
                // onLoadFailedWithCode together with that value.
                int err = JsonUtil.getInt("err", rawJson);

                if (err == 1007) {
                    activity.showEmptyError(msg);
                } else if (err == 900) {
                    activity.onLoadFailed(msg);
                } else if (err == 901) {
                    activity.onLoadEmpty(msg);
                } else {
                    activity.onLoadFailedWithCode(msg, err);
                }
            }

            @Override
            public void onNetworkError(String msg) {
                // Server and parse errors are not forwarded to the activity by this callback.
                activity.onLoadNetworkError(msg);
            }

            @Override
            public void onServerError(String msg) {

            }

            @Override
            public void onParseError(String msg) {

            }

        });
    }

    /**
     * A refresh first sets the store page to 1, so page-1 clearing applies when the response
     * arrives. A load-more sends the page the store currently holds.
     */
    public void searchByTag(final String tagId, final boolean refresh) {
        if (refresh) {
            SearchFilterUserStore.getInstance().setPage(1);
        }

        // Unlike the keyword search, this request sends no location or rid; page_id is a fixed
        // value sent as is.
        RequestFactory
                .postWithAgent()
                .bind(activity)
                .setRequestDesc("标签搜索接口")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/searchTag?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("tag_id", tagId)
                .addParam("page", "" + SearchFilterUserStore.getInstance().getPage())
                .addParam("page_id", "product_1705")
                .send(new ResponseCallback() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refresh) {
                            activity.finishRefresh();
                        } else {
                            activity.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String msg, JSONObject dataJson, JSONObject rawJson) {
                        try {
                            if (dataJson.has("user")) {
                                JSONArray jsonArray = dataJson.optJSONArray("user");

                                ArrayList<JYFilterUserBean> users = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // 解析用户
                                    JYFilterUserBean mUser = UserJsonUtils.parseFilterUserJson(new JYFilterUserBean(), jsonObject.toString());


                                    users.add(mUser);

                                }

                                // 第一页的时候，会清空已有数据
                                if (SearchFilterUserStore.getInstance().getPage() == 1) {
                                    SearchFilterUserStore.getInstance().clear();
                                }

                                if (users.size() == 0) {
                                    if (SearchFilterUserStore.getInstance().getPage() == 1) {
                                        activity.onNoResult();
                                    } else {
                                        SearchFilterUserStore.getInstance().setHasMore(false);
                                        activity.setNoMoreData(true);
                                    }
                                } else { // 否则，直接向集合中追加数据
                                    SearchFilterUserStore.getInstance().addUsers(users);
                                }


                                activity.onLoadSuccess();
                            } else {
                                activity.onLoadFailedWithCode(msg, 0);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String msg, JSONObject rawJson, int tag) {
                        // Failures are not split by error code here: the callback's tag argument
                        // reaches the activity as the code.
                        activity.onLoadFailedWithCode(msg, tag);
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        activity.onLoadNetworkError(msg);
                    }

                    @Override
                    public void onServerError(String msg) {

                    }

                    @Override
                    public void onParseError(String msg) {

                    }
                });
    }

    /**
     * Builds the "loc" parameter from the stored location. Both coordinates are strings parsed
     * with Double.parseDouble, so a value that is not numeric throws NumberFormatException to the
     * caller. If either coordinate is 0, the result is "{}". For example, lat "31.2" with lng "0"
     * gives "{}", while "31.2" with "121.5" gives an object holding lng 121.5 and lat 31.2.
     */
    protected static String getLocationJson() {
        // 获取坐标
        JSONObject jsonObject = new JSONObject();
        UserLocation myLocation = LocationStore.loadLocation();

        double currentLatitude = Double.parseDouble(myLocation.getLatitude());
        double currentLongitude = Double.parseDouble(myLocation.getLongitude());

        // 经纬度非0的时候，才加入请求参数。
        if (currentLatitude != 0 && currentLongitude != 0) {
            try {
                // org.json put rejects NaN or infinite doubles with JSONException. In that case
                // the trace is printed and the object keeps only what was already put, since lng
                // is written before lat.
                jsonObject.put("lng", currentLongitude);
                jsonObject.put("lat", currentLatitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

}
