package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the gifts the user sent (hylive/api/interact/gift_send, named by us) a page at a time after
 * the rows the list holds: each row the receiver, the gift's name ("tag"), picture ("level") and
 * count ("extra"); "other" carries the last gift's picture.
 */
public class GiftSendPresenter {

    private final RankListView view;

    public GiftSendPresenter(RankListView view) {
        this.view = view;
    }

    public void load(boolean isRefresh, String lastRoomId, String lastGender, int offset) {
        HttpClient.create("hylive/api/interact/gift_send").bind((Fragment) view).setRequestDesc("送礼记录")
                .addParam("last_room_id", lastRoomId).addParam("last_gender", lastGender)
                .addParam("offset", String.valueOf(isRefresh ? 0 : offset)).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        JSONObject other = data.optJSONObject("other");
                        RankOtherBean set = new RankOtherBean();
                        set.setAvatarUrl(other == null ? "" : other.optString("avatar"));
                        view.onDataLoaded(parseRows(data.optJSONArray("list")), set);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onLoadError(msg);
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
            RankListBean bean = new RankListBean();
            bean.setUser(user);
            bean.setUserId(user.getUserId());
            bean.setRoomId(row.optString("roomId"));
            bean.setGender(row.optString("gender"));
            bean.setTag(row.optString("tag"));
            bean.setLevel(row.optString("level"));
            bean.setExtra(row.optString("extra"));
            list.add(bean);
        }
        return list;
    }
}
