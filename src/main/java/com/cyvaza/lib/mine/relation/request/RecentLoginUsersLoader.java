/*
 * Fetches the list of recently used accounts and hands it, with an optional tip text, to a
 * RelationTipView as UserRelationBean rows. loadPage binds the request to an activity and posts
 * only the token to the Reglogin lastLoginTimeList path under NAPI_HOST_2, so there is no paging.
 * handleResponse reads desc and the info array from the full JSON. An empty or missing array calls
 * showEmpty. Otherwise every element is mapped with the same keys as in OnlineRemindLoader and
 * sent with desc through showRelationsWithTip.
 */
package com.cyvaza.lib.mine.relation.request;

import android.app.Activity;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.lib.mine.relation.contract.RelationTipView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API : 最近使用过的人
 */

public class RecentLoginUsersLoader {

    /**
     * showEmpty is called on it without a null check, so it must be non-null whenever a reply can
     * arrive.
     */
    private RelationTipView listener;

    public RecentLoginUsersLoader(RelationTipView listener) {
        this.listener = listener;
    }

    /**
     * Takes no page: the request carries only the token, so repeated calls for one login send the
     * same parameters.
     */
    public void loadPage(Activity activity) {

        RequestFactory
                .postWithAgent()
                .bindTo(activity)
                .setDebugTag("最近使用过的人")
                .setUrl(ApiUrls.NAPI_HOST_2 + "Api/Reglogin/lastLoginTimeList?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject json, JSONObject data) {
                        handleResponse(json);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int dataVer) {
                        if (listener != null) {
                            listener.showError(msg);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        // A toast shows progress, while errors and failures hide it; this is the
                        // reverse of the mapping in OnlineRemindLoader.
                        if (listener != null) {
                            listener.showProgress();
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (listener != null) {
                            listener.hideProgress();
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (listener != null) {
                            listener.hideProgress();
                        }
                    }
                });

    }

    private void handleResponse(JSONObject jsonObject) {
        // desc stays null unless the reply has a desc key, and that null then reaches
        // showRelationsWithTip as the tip.
        String desc = null;
        if (jsonObject.has("desc")) {
            desc = JsonUtil.getString("desc", jsonObject);
        }

        JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, "info");
        // Null and empty info are treated alike: showEmpty is called and showRelationsWithTip is
        // not, so no tip reaches the view in that case.
        if (jsonArray == null || jsonArray.length() == 0) {
            listener.showEmpty();
        } else {

            ArrayList<UserRelationBean> lists = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject arrayJsonObj = jsonArray.optJSONObject(i);
                UserRelationBean itemData = new UserRelationBean();

                itemData.uid = JsonUtil.getString("uid", arrayJsonObj);
                itemData.city = JsonUtil.getString(String.valueOf(2), arrayJsonObj);
                itemData.title = JsonUtil.getString(String.valueOf(221), arrayJsonObj);
                itemData.photo = JsonUtil.getString(String.valueOf(3), arrayJsonObj);
                itemData.gender = JsonUtil.getString(String.valueOf(112), arrayJsonObj);
                itemData.age = JsonUtil.getInt(String.valueOf(21), arrayJsonObj);
                itemData.signature = JsonUtil.getString(String.valueOf(100), arrayJsonObj);
                itemData.remark = JsonUtil.getString(String.valueOf(101), arrayJsonObj);
                itemData.score = JsonUtil.getInt(String.valueOf(114), arrayJsonObj);
                itemData.extraFlag = JsonUtil.getBoolean(String.valueOf(299), jsonObject);
                // online and isOnline2 are true only for the int 1 at "239" and isSur; any other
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
                // The same plat and lastLoginTime keys as in OnlineRemindLoader are read, so both
                // loaders fill UserRelationBean with the same mapping.
                itemData.platform = JsonUtil.getString("plat", arrayJsonObj);
                itemData.lastLoginTime = JsonUtil.getString("lastLoginTime", arrayJsonObj);

                lists.add(itemData);

            }

            if (listener != null) {
                // The tip and the rows arrive in one call, so the view gets desc only together
                // with a non-empty list.
                listener.showRelationsWithTip(lists, desc);
            }
        }

    }
}
