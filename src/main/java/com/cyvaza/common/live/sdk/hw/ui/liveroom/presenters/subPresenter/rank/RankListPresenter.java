package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.rank;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.callback.RankListCallback;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads an HW room's rank list (hwroom/api/rank/list, named by us): the gifts to the room's
 * anchor ("roomUid") of the day ("listType" 0) or the week (1), the anchor's own row first, then
 * the givers best first ("list": each "user" and its "value" in diamonds), at most "size" rows.
 */
public class RankListPresenter {

    private RankListCallback callback;

    public RankListPresenter() {
    }

    public RankListPresenter(RankListCallback callback) {
        this.callback = callback;
    }

    public void setCallback(RankListCallback callback) {
        this.callback = callback;
    }

    /** The day or week list of a rank page (its module's type is sent as given). */
    public void loadModuleRankList(Fragment fragment, int moduleType, int listType, String roomUid) {
        LiveHttp.create("hwroom/api/rank/list").bind(fragment).setRequestDesc("榜单")
                .addParam("roomUid", roomUid).addParam("moduleType", String.valueOf(moduleType))
                .addParam("listType", String.valueOf(listType)).send(new RankAnswer());
    }

    /** The week contribution list of the room, at most size rows (type sent as given). */
    public void loadRankList(Activity activity, int type, String roomUid, int size) {
        LiveHttp.create("hwroom/api/rank/list").bindActivity(activity).setDesc("贡献榜")
                .addParam("roomUid", roomUid).addParam("type", String.valueOf(type))
                .addParam("listType", "1").addParam("size", String.valueOf(size)).send(new RankAnswer());
    }

    private class RankAnswer extends ApiCallback {

        @Override
        public void onSuccess(ApiRequest request, JSONObject data) {
            List<RankItem> items = new ArrayList<>();
            JSONArray list = data.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject row = list.optJSONObject(i);
                LiveUser user = new LiveUser();
                user.instanceFromLiveEvent(row.optJSONObject("user"));
                RankItem item = new RankItem();
                item.setUserInfo(user);
                item.setRankValue(row.optLong("value"));
                items.add(item);
            }
            if (callback != null) {
                callback.onRankListLoaded(getResponseCode(), items);
            }
        }

        @Override
        public void onError(int code, String errorMessage) {
            if (callback != null) {
                callback.onRankListLoadFailed(code);
            }
        }
    }
}
