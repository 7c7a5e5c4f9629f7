/*
 * Fetches the brush-past list from the notify endpoint and turns the response into BrushPastBean
 * rows fed to a BrushPastDataManager. On success the manager is cleared first when refreshing,
 * then nearby users are appended, then, if any exist, a marker row followed by recommended users.
 * The activity is told when data is loaded, when a toast or error code comes back, and when the
 * request finishes. parseUser maps each user object's keys onto a bean.
 */
package com.cyvaza.libs.search.v1.miss.request;

import syvelio.mage.json.JsonUtil;
import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.search.v1.miss.BrushPastListActivity;
import com.cyvaza.libs.search.v1.miss.callback.BrushPastDataManager;
import com.cyvaza.libs.search.v1.miss.bean.BrushPastBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：擦肩而过的数据请求
 */
public class BrushPastLoader {

    /**
     * The screen the request is bound to; results, errors and loading state are reported back to
     * it.
     */
    private BrushPastListActivity activity;

    public BrushPastLoader(BrushPastListActivity activity) {
        this.activity = activity;
    }

    public void loadBrushPast(BrushPastDataManager dataManager, final boolean refresh) {
        // Posts the login token, flag 1 and the user's notification distance setting as maxDis.
        RequestFactory.postWithAgent()
            .setDebugTag("获取擦肩而过数据请求")
            .bindActivity(activity)
            .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/notify?")
            .addParam("token", LoginCache.getTokenValue())
            .addParam("flag", "1")
            .addParam("maxDis", UserPrefs.getDistanceNotification())
            .withCallbackLogged(new ResponseCallback() {

                // Failure and error callbacks are empty; only showToast, onResultCode and onFinish
                // reach the activity.
                @Override
                public void showFailure(String params) {

                }

                @Override
                public void showError(String params) {

                }

                @Override
                public void showToast(String params) {
                    activity.onRefreshFailed(params);
                }

                @Override
                public void onResultData(int code, String tip, JSONObject data, JSONObject info) {
                    try {
                        // 如果是刷新
                        if (refresh) {
                            // Clearing inside the success callback keeps the old rows until new
                            // data arrives; without it a refresh would add the new rows after the
                            // old ones.
                            dataManager.clearData();
                        }

                        // 解析擦肩而过数据
                        if (data.has("user") && JsonUtil.hasValue(data, "user")) {
                            // Nearby users are added before recommended ones, so they precede them
                            // in the manager.
                            JSONArray userJSONArray = data.optJSONArray("user");
                            ArrayList<BrushPastBean> temp = new ArrayList<>();
                            for (int i = 0; i < userJSONArray.length(); i++) {
                                JSONObject jsonObject = userJSONArray.getJSONObject(i);

                                BrushPastBean bean = new BrushPastBean();

                                // type is set before parsing and recommend after; parseUser
                                // touches neither, so this order does not matter.
                                bean.type = BrushPastBean.TYPE_NORMAL;

                                parseUser(bean, jsonObject);

                                bean.recommend = false;

                                temp.add(bean);
                            }

                            // 将解析的数据添加进去
                            dataManager.addList(temp);
                        }

                        // 解析推荐数据
                        if (data.has("recommend_user") && JsonUtil.hasValue(data, "recommend_user")) {
                            JSONArray userJSONArray = data.optJSONArray("recommend_user");
                            // The marker row is only added when at least one recommended user
                            // exists, so an empty recommend list leaves no stray marker.
                            if (userJSONArray.length() > 0) {

                                ArrayList<BrushPastBean> temp = new ArrayList<>();
                                for (int i = 0; i < userJSONArray.length(); i++) {
                                    JSONObject jsonObject = userJSONArray.getJSONObject(i);

                                    BrushPastBean bean = new BrushPastBean();
                                    bean.type = BrushPastBean.TYPE_NORMAL;
                                    bean.recommend = true;

                                    parseUser(bean, jsonObject);

                                    temp.add(bean);
                                }

                                // 在推荐数据之前插入一条类型为1的数据
                                BrushPastBean behaviorBean = new BrushPastBean();
                                // A bean with only its type set marks where recommended users
                                // start; every other field stays at its default.
                                behaviorBean.type = BrushPastBean.TYPE_LIVE;
                                dataManager.addItem(behaviorBean);

                                // 将解析的数据添加进去
                                dataManager.addList(temp);

                            }
                        }

                        // Called even when neither array was present, so the activity gets the tip
                        // either way.
                        activity.onDataLoaded(tip);

                    } catch (Exception exception) {
                        // A parse error skips onDataLoaded; rows added before the error stay in
                        // the manager.
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    // Loading is hidden after the callback's own finish handling.
                    super.onFinish();
                    activity.hideLoading();
                }

                @Override
                public void onResultCode(int code, String tip, JSONObject data, int alert) {
                    // Passes the tip to the activity's error handling; data and alert are not
                    // used.
                    activity.onLoadError(tip);
                }

            });
    }

    /**
     * Copies a user object's fields onto the bean; absent keys leave a field as it was, while ts
     * and intimate fall back to 0 through optLong and optInt.
     */
    private void parseUser(BrushPastBean bean, JSONObject jsonObject) {
        if (jsonObject.has("uid")) {
            bean.uid = JsonUtil.getString("uid", jsonObject);
        }
        // Profile fields arrive under numeric keys, each read into one bean field; 104 and 112
        // feed the height index and residence declared on BrushPastBean.
        if (jsonObject.has(String.valueOf(2))) {
            bean.sex = JsonUtil.getString(String.valueOf(2), jsonObject);
        }
        if (jsonObject.has(String.valueOf(3))) {
            bean.nickname = JsonUtil.getString(String.valueOf(3), jsonObject);
        }
        if (jsonObject.has(String.valueOf(21))) {
            bean.age = JsonUtil.getInt(String.valueOf(21), jsonObject);
        }
        if (jsonObject.has(String.valueOf(104))) {
            bean.height = JsonUtil.getInt(String.valueOf(104), jsonObject);
        }
        if (jsonObject.has(String.valueOf(112))) {
            bean.residence = JsonUtil.getString(String.valueOf(112), jsonObject);
        }
        if (jsonObject.has(String.valueOf(113))) {
            bean.hometown = JsonUtil.getString(String.valueOf(113), jsonObject);
        }
        if (jsonObject.has(String.valueOf(114))) {
            bean.income = JsonUtil.getInt(String.valueOf(114), jsonObject);
        }
        if (jsonObject.has("show_url")) {
            bean.tag = JsonUtil.getString("show_url", jsonObject);
        }
        if (jsonObject.has("right_show_type")) {
            // right_show_type becomes position, which picks the live or rank badge in the holder.
            bean.position = JsonUtil.getInt("right_show_type", jsonObject);
        }
        if (jsonObject.has("right_arr")) {
            // right_arr is read only when its string form is non-empty; its status, title, count,
            // roomid, go and link map to the detail's level, title, type, content, remark and
            // extra, which the holder uses for the live and rank taps.
            if (JsonUtil.isNotEmpty(jsonObject.optString("right_arr"))) {
                JSONObject right_arr = JsonUtil.getJSONObject(jsonObject, "right_arr");
                UserDetail detail = new UserDetail();
                detail.setLevel(JsonUtil.getInt("status", right_arr));
                detail.setTitle(JsonUtil.getString("title", right_arr));
                detail.setType(JsonUtil.getInt("count", right_arr));
                detail.setContent(JsonUtil.getString("roomid", right_arr));
                detail.setRemark(JsonUtil.getString("go", right_arr));
                detail.setExtra(JsonUtil.getString("link", right_arr));
                bean.detail = detail;
            }
        }
        if (jsonObject.has("is_like")) {
            // is_like lands in sortWeight, which the holder reads as the like state.
            bean.sortWeight = JsonUtil.getInt("is_like", jsonObject);
        }
        if (jsonObject.has("platform")) {
            bean.platform = JsonUtil.getString("platform", jsonObject);
        }
        bean.timestamp = jsonObject.optLong("ts");
        bean.intimacy = jsonObject.optInt("intimate");
    }

    /**
     * Returns null when the key is absent or not an array; if a later element fails to read, the
     * error is logged and the array comes back with that slot and the rest left at 0.
     */
    private int[] parseIntArray(JSONObject jsonObj, String key) {
        int result[] = null;
        if (jsonObj.has(key)) {
            try {
                JSONArray tagArray = jsonObj.getJSONArray(key);
                result = new int[tagArray.length()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = tagArray.getInt(i);
                }
            } catch (JSONException e) {
                Logger.d("json:" + jsonObj.toString() + " get property:" + key + " error!");
            }
        }
        return result;
    }
}
