package com.cyvaza.live.jyui.ranklist.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.ranklist.view.RankListView;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the charm list (hylive/api/rank/charm, named by us) a page at a time after the cursor the
 * last page gave: its rows (the user, the score and the score's text) and the cursor ("other":
 * the last row's id and score).
 */
public class CharmListPresenter {

    private final RankListView view;
    private final String path;

    public CharmListPresenter(RankListView view) {
        this(view, "hylive/api/rank/charm");
    }

    protected CharmListPresenter(RankListView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void load(boolean isDown, String lastId, int page, long lastScore) {
        HttpClient.create(path).bind((Fragment) view).setRequestDesc("榜单")
                .addParam("last_id", lastId).addParam("page", String.valueOf(page))
                .addParam("last_score", String.valueOf(lastScore)).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.onLoadSuccess(parseRows(data.optJSONArray("list")), parseOther(data.optJSONObject("other")));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onLoadFailed(msg);
                    }
                });
    }

    static List<RankListBean> parseRows(JSONArray rows) {
        List<RankListBean> list = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            JSONObject userJson = row.optJSONObject("user");
            LiveUser user = new LiveUser();
            user.instanceFromLiveEvent(userJson);
            user.setRoomId(userJson.optString("roomId"));
            user.setProvinceName(userJson.optString("provinceName"));
            RankListBean bean = new RankListBean();
            bean.setUser(user);
            bean.setUserId(user.getUserId());
            bean.setAvatarUrl(user.getAvatarUrl());
            bean.setRoomId(user.getRoomId());
            bean.setScore(row.optLong("score"));
            bean.setNickname(row.optString("nickname"));
            list.add(bean);
        }
        return list;
    }

    static RankOtherBean parseOther(JSONObject other) {
        RankOtherBean bean = new RankOtherBean();
        if (other != null) {
            bean.setName(other.optString("name"));
            bean.setScore(other.optLong("score"));
        }
        return bean;
    }
}
