package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.store.FollowRankStore;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import org.json.JSONObject;

/**
 * Loads a page of a record list that may lie behind the privilege layer (the watched and subscribed
 * lists; paths named by us): a refresh asks for page 1, a load-more for the page the list's store
 * awaits. The answer's "layer" ("2": behind the layer, whose highlight is "layerContent") and "more"
 * (rows after these) come in the cursor's bean as the lists read it: user id and avatar the layer,
 * subtitle its highlight, name non-empty while there is more.
 */
public class RecordListPresenter {

    private final RankListView view;
    private final String path;
    private final String desc;
    private final FollowRankStore store;

    RecordListPresenter(RankListView view, String path, String desc, FollowRankStore store) {
        this.view = view;
        this.path = path;
        this.desc = desc;
        this.store = store;
    }

    public void load(boolean isRefresh) {
        if (isRefresh) {
            store.setPage(1);
            store.setHasMore(true);
        }
        HttpClient.create(path).bind((Fragment) view).setRequestDesc(desc)
                .addParam("page", String.valueOf(store.getPage())).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.onDataLoaded(GuardListPresenter.parseRows(data.optJSONArray("list")), layerOf(data));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onLoadError(msg);
                    }
                });
    }

    static RankOtherBean layerOf(JSONObject data) {
        RankOtherBean other = new RankOtherBean();
        other.setUserId(data.optString("layer", RankOtherBean.TYPE_ONE));
        other.setAvatarUrl(other.getUserId());
        other.setSubtitle(data.optString("layerContent"));
        other.setName(data.optBoolean("more") ? "more" : "");
        return other;
    }
}
