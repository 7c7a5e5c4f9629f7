/*
 * Fetches one page of the online-remind list and hands it to a RelationPageView as
 * UserRelationBean rows. loadPage binds the request to an activity and posts page, a fixed
 * pageSize and the token to the Relation onlineRemindList path. handleResponse reads countnum and
 * the list array from the full JSON, maps each element, then calls showRelations even after
 * showEmpty. A result code shows its message as an error, a toast hides progress, and errors and
 * failures show progress.
 */
package com.cyvaza.lib.mine.relation.request;

import android.app.Activity;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.mine.relation.contract.RelationPageView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API : 上线提醒列表
 */

public class OnlineRemindLoader {

    /**
     * Used unguarded by every callback and by showEmpty, so it must stay non-null for the whole
     * life of a request.
     */
    private RelationPageView listener;

    public OnlineRemindLoader(RelationPageView listener) {
        this.listener = listener;
    }

    /**
     * pageSize is always sent as "10"; callers can choose only the page.
     */
    public void loadPage(Activity activity, int page) {

        RequestFactory
                .postWithAgent()
                .bindTo(activity)
                .setDebugTag("上线提醒列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/onlineRemindList?")
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", "10")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject json, JSONObject data) {
                        handleResponse(json);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int dataVer) {
                        listener.showError(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        listener.hideProgress();
                    }

                    @Override
                    public void showError(String msg) {
                        listener.showProgress();
                    }

                    @Override
                    public void showFailure(String msg) {
                        listener.showProgress();
                    }
                });

    }

    private void handleResponse(JSONObject json) {
        JSONArray jsonArray = JsonUtil.getJsonArray(json, "list");
        // A count of 0 calls showEmpty without returning, so showRelations still runs afterwards
        // with whatever list was built, possibly an empty one.
        int count = JsonUtil.getInt("countnum", json);
        if (count == 0) {
            listener.showEmpty();
        }

        ArrayList<UserRelationBean> list = new ArrayList<>();
        // The null check sits in the loop condition, so a missing list array gives zero iterations
        // and an empty list.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {

            JSONObject arrayJsonObj = jsonArray.optJSONObject(i);
            UserRelationBean itemData = new UserRelationBean();

            itemData.uid = JsonUtil.getString("uid", arrayJsonObj);
            // Numeric keys are looked up as strings; for example, 2 becomes "2".
            itemData.city = JsonUtil.getString(String.valueOf(2), arrayJsonObj);
            itemData.title = JsonUtil.getString(String.valueOf(221), arrayJsonObj);
            itemData.photo = JsonUtil.getString(String.valueOf(3), arrayJsonObj);
            itemData.gender = JsonUtil.getString(String.valueOf(112), arrayJsonObj);
            itemData.age = JsonUtil.getInt(String.valueOf(21), arrayJsonObj);
            itemData.signature = JsonUtil.getString(String.valueOf(100), arrayJsonObj);
            itemData.remark = JsonUtil.getString(String.valueOf(101), arrayJsonObj);
            itemData.score = JsonUtil.getInt(String.valueOf(114), arrayJsonObj);
            itemData.extraFlag = JsonUtil.getBoolean(String.valueOf(299), json);
            // online and isOnline2 are true only when their int is exactly 1; 0, 2 or any other
            // value gives false.
            itemData.online = JsonUtil.getInt(String.valueOf(239), arrayJsonObj) == 1;

            itemData.followCount = JsonUtil.getInt(String.valueOf(244), arrayJsonObj);
            itemData.subtitle = JsonUtil.getString(String.valueOf(274), arrayJsonObj);
            itemData.isOnline2 = JsonUtil.getInt("isSur", arrayJsonObj) == 1;
            itemData.district = JsonUtil.getString(String.valueOf(233), arrayJsonObj);
            // the rows read the user under these names
            itemData.nickname = itemData.title;
            itemData.avatarUrl = itemData.photo;
            itemData.sex = itemData.gender;
            itemData.marriageCode = itemData.signature;
            itemData.contentCode = itemData.remark;
            itemData.income = itemData.score;
            // plat and lastLoginTime are kept as plain strings; lastLoginTime is not parsed into a
            // time.
            itemData.platform = JsonUtil.getString("plat", arrayJsonObj);
            itemData.lastLoginTime = JsonUtil.getString("lastLoginTime", arrayJsonObj);

            list.add(itemData);
        }
        if (listener != null) {
            listener.showRelations(list);
        }
    }
}
