package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.store.FansRankStore;
import com.cyvaza.live.jyui.Interact.view.RankListView;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * Loads the users who follow the user (hylive/api/interact/fans, named by us) a page at a time: a
 * refresh awaits page 1 (the rows held before go), a load-more the page after the one held; the
 * answer's layer as
 * {@link RecordListPresenter#layerOf} reads it.
 */
public class FansPresenter {

    private final RankListView view;

    public FansPresenter(RankListView view) {
        this.view = view;
    }

    public void loadData(boolean isRefresh) {
        FansRankStore store = FansRankStore.getInstance();
        final int previousPage = store.getPage();
        store.setPage(isRefresh ? 1 : store.getPage() + 1);
        HttpClient.create("hylive/api/interact/fans").bind((Fragment) view).setRequestDesc("粉丝记录")
                .addParam("page", String.valueOf(store.getPage())).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        if (store.getPage() == 1) {
                            store.clear();
                        }
                        view.onDataLoaded(GuardListPresenter.parseRows(data.optJSONArray("list")),
                                RecordListPresenter.layerOf(data));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        store.setPage(previousPage);
                        view.onRequestFailed(msg);
                    }
                });
    }
}
