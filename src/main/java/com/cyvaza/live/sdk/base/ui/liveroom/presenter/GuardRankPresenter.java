package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.liveroom.interfaces.GuardRankCallback;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a page of a user's guard rank (hylive/api/guard/rank, named by us: the rows after the
 * cursor, and whether the user asking guards the rank's owner).
 */
public class GuardRankPresenter {

    private final Fragment fragment;
    private final GuardRankCallback callback;

    public GuardRankPresenter(Fragment fragment, GuardRankCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public void loadGuardRank(boolean refresh, String uid, String cursor, int pageSize) {
        HttpClient.create("hylive/api/guard/rank").bind(fragment).setRequestDesc("守护榜")
                .addParam("to_uid", uid).addParam("cursor", cursor)
                .addParam("page_size", String.valueOf(pageSize))
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<RankListBean> rows = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            rows.add(row(list.optJSONObject(i)));
                        }
                        callback.onGuardRankLoaded(rows, data == null ? "0" : data.optString("isGuard", "0"));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.onGuardRankFailed(msg);
                    }
                });
    }

    /** A row of the answer: the guard (the live user's keys, its province) and what it gave. */
    private static RankListBean row(JSONObject json) {
        LiveUser user = new LiveUser();
        user.instanceFromLiveEvent(json);
        user.setProvinceName(json.optString("provinceName"));
        RankListBean bean = new RankListBean();
        bean.setUser(user);
        bean.setUserId(user.getUserId());
        bean.setNickname(user.getNickName());
        bean.setAvatarUrl(user.getAvatarUrl());
        bean.setWealth(json.optString("wealth"));
        return bean;
    }
}
