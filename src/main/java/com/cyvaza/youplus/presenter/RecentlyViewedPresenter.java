package com.cyvaza.youplus.presenter;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.data.UPlusDataManager2;
import com.cyvaza.youplus.listener.ContactListener;
import com.cyvaza.youplus.model.UPUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a page (UPlusDataManager2's page) of the users the current user has viewed, the relation
 * list "我看过谁" (Api/Relation/getMeLooked): uid, avatar (1), nickname (2), age (3), height (5),
 * city and whether the user likes them (liked, read as followed).
 */
public class RecentlyViewedPresenter {

    public static final String ME_LOOKED_URL = ApiPaths.BASE_URL + "Api/Relation/getMeLooked";
    static final int PAGE_SIZE = 10;

    private final ContactListener listener;

    public RecentlyViewedPresenter(ContactListener listener) {
        this.listener = listener;
    }

    public void load(ContactListener view) {
        DownloadHelper.create().bind(view.getContext()).setUrl(ME_LOOKED_URL).setRequestDesc("最近看过")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(UPlusDataManager2.getInstance().getPage()))
                .addParam("pageSize", String.valueOf(PAGE_SIZE))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") != 1) {
                                listener.onRefreshFailed();
                                return;
                            }
                            JSONObject data = answer.optJSONObject("data");
                            JSONArray rows = data == null ? null : data.optJSONArray("list");
                            List<UPUserInfo> users = new ArrayList<>();
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                users.add(parse(rows.getJSONObject(i)));
                            }
                            listener.onDataLoaded(users);
                        } catch (JSONException e) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onLoadFailed();
                    }
                });
    }

    public static UPUserInfo parse(JSONObject row) {
        UPUserInfo user = new UPUserInfo();
        user.uid = row.optLong("uid");
        user.avatarUrl = row.optString("1");
        user.nickname = row.optString("2");
        user.age = row.optInt("3");
        user.height = row.optString("5");
        user.areaCode = row.optString("city");
        user.followed = row.optInt("liked") == 1;
        return user;
    }
}
