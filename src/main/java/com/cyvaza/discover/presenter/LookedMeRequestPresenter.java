package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.callback.DiscoverInterceptorCallback;
import com.cyvaza.discover.data.LookedMeDataManager;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONArray;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Asks for the who-looked-at-me list (one page of the visitors) and tells its page the outcome:
 * the rows go to {@link LookedMeDataManager}; a user without the service gets the buy-service prompt.
 */
public class LookedMeRequestPresenter {

    public static final String LOOKED_ME_URL = ApiPaths.BASE_URL + "Api/Relation/getWhoLookedMe";

    private static final int PAGE_SIZE = 20;

    private final DiscoverInterceptorCallback callback;

    public LookedMeRequestPresenter(DiscoverInterceptorCallback callback) {
        this.callback = callback;
    }

    /** source: the page the request is sent from, sent along for the backend's statistics. */
    public void requestList(Context context, int source) {
        callback.needShowLoading();
        final int page = LookedMeDataManager.getInstance().getPage();
        DownloadHelper.create().bind(context).setUrl(LOOKED_ME_URL).setRequestDesc("看过我")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(PAGE_SIZE))
                .addParam("source", String.valueOf(source))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        callback.needDismissLoading();
                        JSONObject answer;
                        try {
                            answer = new JSONObject(responseText);
                        } catch (Exception e) {
                            callback.onGetLookedMeListFail(e.getMessage());
                            return;
                        }
                        JSONObject data = answer.optJSONObject("data");
                        if (answer.optInt("retcode") != 1 || data == null) {
                            callback.onGetLookedMeListFail(answer.optString("msg"));
                        } else if (data.optInt("isSer") != 1) {
                            callback.requestLookedMeList();
                        } else {
                            JSONArray rows = data.optJSONArray("list");
                            if (page == 1) {
                                LookedMeDataManager.getInstance().clear();
                            }
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                LookedMeDataManager.getInstance().add(parse(rows.optJSONObject(i)));
                            }
                            if (LookedMeDataManager.getInstance().getCount() <= 0) {
                                callback.onGetLookedMeListEmpty();
                            } else {
                                callback.onGetLookedMeListSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.needDismissLoading();
                        callback.onGetLookedMeListFail(message);
                    }
                });
    }

    /** One visitor in the relation lists' numbered fields: 1 avatar, 2 nickname, 3 age, 5 height. */
    static UserInfo parse(JSONObject row) {
        UserInfo user = new UserInfo();
        user.uid = row.optLong("uid");
        user.platform = row.optString("plat");
        user.avatarUrl = row.optString("1");
        user.nickname = row.optString("2");
        user.age = row.optInt("3");
        user.height = row.optString("5");
        user.city = row.optString("city");
        user.lookTime = row.optString("lookTime");
        return user;
    }
}
