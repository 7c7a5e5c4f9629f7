/*
 * Posts a paged request for the charm ranking list, 10 rows per page, and turns the returned rows
 * into CharmUser objects for a CharmUserCallback. requestCharmList stores the requested uid in a
 * field, and parseCharmList reads it later to spot the viewer's own first row. So the uid of the
 * latest call is the one used. Parsed data goes to onUsersLoaded. An empty list, a result-code
 * response, an error or a failure each end in onRefreshFinished, and a toast message ends in
 * onLoadFailed. Every callback call is skipped when the callback is null.
 */
package com.cyvaza.lib.mine.charm.request;

import androidx.fragment.app.Fragment;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.charm.bean.CharmUser;
import com.cyvaza.lib.mine.charm.callback.CharmUserCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 魅力值列表数据的请求类
 *
 * @ClassName: CharmListRequest
 */
public class CharmListRequest {
    /**
     * May be null; every use below checks it first.
     */
    private CharmUserCallback callback;
    // 用于区分当前用户
    private String uid;

    public CharmListRequest(CharmUserCallback callback) {
        this.callback = callback;
    }

    // 获取列表
    public void requestCharmList(Fragment fragment, String uid, String sex, String workLocation, int order, int pageIndex) {
        // Stored for parseCharmList, which runs later inside the response callback and compares
        // rows against this uid.
        this.uid = uid;
        // order is sent as the "type" parameter, the page size is fixed at 10, and the login token
        // is added to each call.
        RequestFactory.postWithAgent()
                .bind(fragment)
                .setRequestDesc("该接口为魅力榜列表接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/charmList?")
                .addParam("quid", uid)
                .addParam("sex", sex)
                .addParam("work_location", workLocation)
                .addParam("type", String.valueOf(order))
                .addParam("page", String.valueOf(pageIndex))
                .addParam("page_num", String.valueOf(10))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        // The only path that parses rows; every other handler reports an end
                        // state.
                        parseCharmList(dataJson);
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        if (callback != null) {
                            callback.onRefreshFinished();
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        // A toast message is reported as a failed load, while errors and failures
                        // are reported as a finished refresh.
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }

                    @Override
                    public void showError(String message) {
                        if (callback != null) {
                            callback.onRefreshFinished();
                        }
                    }

                    @Override
                    public void showFailure(String message) {
                        if (callback != null) {
                            callback.onRefreshFinished();
                        }
                    }
                });
    }

    /**
     * data_finish is passed through unchanged; q_rank is used only when the viewer's own row is
     * marked.
     */
    private void parseCharmList(JSONObject dataJson) {
        // 是否加载完成
        int dataFinish = JsonUtil.getInt("data_finish", dataJson);
        // 获取用户排名
        int userRank = JsonUtil.getInt("q_rank", dataJson);
        // 用户列表
        JSONArray listArray = JsonUtil.getJsonArray(dataJson, "user_arr");

        ArrayList<CharmUser> users = new ArrayList<>();
        // An empty array skips parsing and reports onRefreshFinished instead of onUsersLoaded.
        if (listArray.length() > 0) {
            // 列表首项是否为当前用户
            boolean cornerMarked = false;
            for (int j = 0; j < listArray.length(); j++) {
                // A row that throws JSONException is logged and skipped, so the other rows still
                // load; if every row fails, onUsersLoaded still runs with an empty list.
                try {
                    JSONObject itemObject = (JSONObject) listArray.get(j);
                    // Numbered fields are copied only when their key is present, so missing keys
                    // leave the CharmUser defaults.
                    CharmUser charmUser = new CharmUser();
                    // 获取item
                    if (itemObject.has("uid")) {
                        charmUser.uid = JsonUtil.getString("uid", itemObject);
                    }
                    // 第一项
                    if (LoginCache.getSessionKey().equals(uid) && j == 0 && charmUser.uid.equals(uid)) {
                        // This applies only to row 0, and only when the requested uid equals the
                        // session key and that row's uid. For example, the viewer's own list with
                        // the viewer first gives rank = q_rank and cornerMarked true; with the
                        // viewer second, nothing is marked.
                        charmUser.rank = userRank;
                        cornerMarked = true;
                    }
                    // Numbered keys go into matching attr fields, some read as int and some as
                    // string; key 221 goes into photo.
                    if (itemObject.has(String.valueOf(2))) {
                        charmUser.attr2 = JsonUtil.getString(String.valueOf(2), itemObject);
                    }
                    if (itemObject.has(String.valueOf(3))) {
                        charmUser.attr3 = JsonUtil.getString(String.valueOf(3), itemObject);
                    }
                    if (itemObject.has(String.valueOf(4))) {
                        charmUser.attr4 = JsonUtil.getInt(String.valueOf(4), itemObject);
                    }
                    if (itemObject.has(String.valueOf(5))) {
                        charmUser.attr5 = JsonUtil.getString(String.valueOf(5), itemObject);
                    }
                    if (itemObject.has(String.valueOf(6))) {
                        charmUser.attr6 = JsonUtil.getString(String.valueOf(6), itemObject);
                    }
                    if (itemObject.has(String.valueOf(7))) {
                        charmUser.attr7 = JsonUtil.getInt(String.valueOf(7), itemObject);
                    }
                    if (itemObject.has(String.valueOf(21))) {
                        charmUser.attr21 = JsonUtil.getInt(String.valueOf(21), itemObject);
                    }
                    if (itemObject.has(String.valueOf(100))) {
                        charmUser.attr100 = JsonUtil.getString(String.valueOf(100), itemObject);
                    }
                    if (itemObject.has(String.valueOf(101))) {
                        charmUser.attr101 = JsonUtil.getString(String.valueOf(101), itemObject);
                    }
                    if (itemObject.has(String.valueOf(104))) {
                        charmUser.attr104 = JsonUtil.getInt(String.valueOf(104), itemObject);
                    }
                    if (itemObject.has(String.valueOf(105))) {
                        charmUser.attr105 = JsonUtil.getInt(String.valueOf(105), itemObject);
                    }
                    if (itemObject.has(String.valueOf(112))) {
                        charmUser.attr112 = JsonUtil.getString(String.valueOf(112), itemObject);
                    }
                    if (itemObject.has(String.valueOf(114))) {
                        charmUser.attr114 = JsonUtil.getInt(String.valueOf(114), itemObject);
                    }
                    if (itemObject.has(String.valueOf(221))) {
                        charmUser.photo = JsonUtil.getString(String.valueOf(221), itemObject);
                    }

                    if (itemObject.has(String.valueOf(274))) {
                        charmUser.attr274 = JsonUtil.getString(String.valueOf(274), itemObject);
                    }

                    // 用户的魅力值
                    charmUser.charm = JsonUtil.getInt("charm", itemObject);
                    // 用户的等级
                    charmUser.charmGrade = JsonUtil.getInt("charm_grade", itemObject);
                    // 用户的涨幅
                    charmUser.charmSpeed = JsonUtil.getString("charm_speed", itemObject);
                    // 用户的升值信息
                    charmUser.charmUp = JsonUtil.getInt("charm_up", itemObject) == 1;
                    // The value returned by shown() is what gets added to the list.
                    users.add(charmUser.shown());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
            // cornerMarked tells the callback whether the first row got the viewer's rank.
            if (callback != null) {
                // 是否加载完成，是否显示排名
                callback.onUsersLoaded(users, dataFinish, cornerMarked);
            }
        } else {
            if (callback != null) {
                callback.onRefreshFinished();
            }
        }
    }

}
