package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.data.GuardSourceHelper;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the anchors the user guards (hylive/api/interact/guard, named by us) a page at a time after
 * the last row's user: each row the anchor, the months bought and the days left. A refresh awaits
 * page 1, a load-more the page after the one held.
 */
public class GuardListPresenter {

    private final RankListView view;

    public GuardListPresenter(RankListView view) {
        this.view = view;
    }

    public void load(boolean isRefresh, String lastUserId) {
        GuardSourceHelper source = GuardSourceHelper.getInstance();
        source.setPage(isRefresh ? 1 : source.getPage() + 1);
        HttpClient.create("hylive/api/interact/guard").bind((Fragment) view).setRequestDesc("守护记录")
                .addParam("last_uid", isRefresh ? "" : lastUserId).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.onDataLoaded(parseRows(data.optJSONArray("list")), new RankOtherBean());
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
            bean.setRoomId(user.getRoomId());
            bean.setGuardDays(row.optString("days", "0"));
            bean.setGuardMonths(row.optString("months", "0"));
            list.add(bean);
        }
        return list;
    }
}
