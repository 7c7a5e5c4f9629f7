package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.store.FollowRankStore;
import com.cyvaza.live.jyui.Interact.view.RankListView;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;

import org.json.JSONObject;

/**
 * Loads the users the user follows (hylive/api/interact/follow, named by us) a page at a time: a
 * refresh awaits page 1, a load-more the page after the one held.
 */
public class FollowPresenter {

    private final RankListView view;

    public FollowPresenter(RankListView view) {
        this.view = view;
    }

    public void loadData(boolean isRefresh) {
        FollowRankStore store = FollowRankStore.getInstance();
        store.setPage(isRefresh ? 1 : store.getPage() + 1);
        HttpClient.create("hylive/api/interact/follow").bind((Fragment) view).setRequestDesc("关注记录")
                .addParam("page", String.valueOf(store.getPage())).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.onDataLoaded(GuardListPresenter.parseRows(data.optJSONArray("list")), new RankOtherBean());
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        if (!isRefresh) store.setPage(store.getPage() - 1);
                        view.onRequestFailed(msg);
                    }
                });
    }
}
