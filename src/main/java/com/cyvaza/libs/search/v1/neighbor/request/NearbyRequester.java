/*
 * Posts the nearby-people search for the list's current page with the login token and the stored
 * location. Each returned user is parsed into a PeopleNearbyBean, and the beans are appended to
 * the given NearbyDataList. Page one clears the list first. An empty page one shows the empty
 * view, while an empty later page ends paging. Results and errors go to the bound activity, and
 * onFinish ends either the refresh or the load-more indicator, chosen by needShowLoading.
 */
package com.cyvaza.libs.search.v1.neighbor.request;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.search.v1.neighbor.PeopleNearbyListActivity;
import com.cyvaza.libs.search.v1.neighbor.data.NearbyDataList;
import com.cyvaza.libs.search.v1.neighbor.bean.PeopleNearbyBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyRequester {

    private PeopleNearbyListActivity activity;

    /**
     * The activity binds the request and receives every result and error callback.
     */
    public NearbyRequester(PeopleNearbyListActivity activity) {
        this.activity = activity;
    }

    /**
     * needShowLoading only decides which indicator onFinish ends: true ends the refresh and false
     * ends load more.
     */
    public void loadNearby(final NearbyDataList dataList, final boolean needShowLoading) {
        // The location is sent as a small JSON text with lng then lat. The page is the list's
        // counter, which starts at 1.
        RequestFactory.postWithAgent()
                .setRequestDesc("获取附近的人")
                .bind(activity)
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/near?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", dataList.getPage() + "")
                .addParam("loc", "{\"lng\":" + LocationStore.loadLocation().getLongitude() + ",\"lat\":" + LocationStore.loadLocation().getLatitude() + "}")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject extendMap) {
                        try {
                            // A response without a user array counts as an error and shows the
                            // server message.
                            if (data.has("user")) {
                                JSONArray jsonArray = data.optJSONArray("user");
                                ArrayList<PeopleNearbyBean> beans = new ArrayList<>();

                                // Each field is copied only when its key is present, so absent
                                // keys leave the bean's defaults in place.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    PeopleNearbyBean bean = new PeopleNearbyBean();
                                    if (object.has("uid"))
                                        bean.uid = JsonUtil.getString("uid", object);

                                    if (object.has(String.valueOf(2)))
                                        bean.sex = JsonUtil.getString(String.valueOf(2), object);

                                    if (object.has(String.valueOf(3)))
                                        bean.nickname = JsonUtil.getString(String.valueOf(3), object);

                                    if (object.has(String.valueOf(21)))
                                        bean.age = JsonUtil.getInt(String.valueOf(21), object);

                                    // The holder uses the same key, 104, when it looks up the
                                    // weight text.
                                    if (object.has(String.valueOf(104)))
                                        bean.weight = JsonUtil.getInt(String.valueOf(104), object);

                                    if (object.has(String.valueOf(112)))
                                        bean.education = JsonUtil.getString(String.valueOf(112), object);

                                    if (object.has(String.valueOf(113)))
                                        bean.hometown = JsonUtil.getString(String.valueOf(113), object);

                                    if (object.has(String.valueOf(114)))
                                        bean.income = JsonUtil.getInt(String.valueOf(114), object);

                                    // 头像
                                    if (object.has("show_url"))
                                        bean.tag = JsonUtil.getString("show_url", object);

                                    // 右侧图标
                                    if (object.has("right_show_type"))
                                        bean.position = JsonUtil.getInt("right_show_type", object);

                                    // right_arr fills a UserDetail. The holder later reads content
                                    // as the live room id, and remark and extra as the go and link
                                    // of the rank jump.
                                    if (object.has("right_arr")) {
                                        JSONObject rightArr = JsonUtil.getJSONObject(object, "right_arr");
                                        UserDetail detail = new UserDetail();
                                        detail.setLevel(JsonUtil.getInt("status",rightArr));
                                        detail.setTitle(JsonUtil.getString("title",rightArr));
                                        detail.setType(JsonUtil.getInt("count",rightArr));
                                        detail.setContent(JsonUtil.getString("roomid",rightArr));
                                        detail.setRemark(JsonUtil.getString("go",rightArr));
                                        detail.setExtra(JsonUtil.getString("link",rightArr));
                                        bean.detail = detail;
                                    }

                                    // 是否喜欢
                                    if (object.has("is_like"))
                                        bean.sortWeight = JsonUtil.getInt("is_like", object);

                                    // 平台
                                    if (object.has("platform"))
                                        bean.platform = JsonUtil.getString("platform", object);

                                    // optDouble gives NaN and optInt gives 0 when dis or dir is
                                    // missing.
                                    bean.distance2 = object.optDouble("dis");

                                    bean.direction = object.optInt("dir");

                                    beans.add(bean);
                                }

                                // 清除数据列表
                                if (dataList.getPage() == 1) {
                                    dataList.clear();
                                }

                                // 没有数据
                                if (beans.size() == 0) {
                                    if (dataList.getPage() == 1) {
                                        activity.showEmptyView();
                                    } else {
                                        activity.setLoadMoreEnd(true);
                                        dataList.setHasMore(false);
                                    }
                                } else {
                                    dataList.addAll(beans);
                                }
                                // Called after every parsed page, empty pages included.
                                activity.onDataLoaded();
                            } else {
                                activity.showError(msg);
                            }
                        } catch (Exception e) {
                            activity.showError(msg);
                        }
                    }

                    @Override
                    public void showError(String s) {

                    }

                    @Override
                    public void showFailure(String s) {

                    }

                    // Runs the callback's own finish handling before ending the indicator.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (needShowLoading) {
                            activity.finishRefresh();
                        } else {
                            activity.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResultCode(int code, final String msg, final JSONObject dt, final int index) {
                        activity.showError(msg);
                    }

                    @Override
                    public void showToast(final String msg) {
                        activity.showFailure(msg);
                    }
                });
    }

}
