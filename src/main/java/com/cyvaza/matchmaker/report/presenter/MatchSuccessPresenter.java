package com.cyvaza.matchmaker.report.presenter;

import com.cyvaza.matchmaker.report.data.MatchFriendsDataManager;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 相配好友（Api/Matchmaker/matchFriends）：取 {@link MatchFriendsDataManager} 的当前页，收进列表。
 */
public class MatchSuccessPresenter {

    private MatchSuccessView view;

    public MatchSuccessPresenter(MatchSuccessView view) {
        this.view = view;
    }

    /** 接上页面并取当前页 */
    public void attachView(MatchSuccessView view) {
        this.view = view;
        loadPage();
    }

    public void loadPage() {
        MatchSuccessView page = view;
        page.needShowLoading();
        MatchmakerRequest.post(page.getContext(), "相配好友", "matchFriends", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                page.needDismissLoading();
                MatchFriendsDataManager.getInstance().addPage(MatchmakerRequest.parseUsers(data.optJSONArray("list")));
                page.onRefreshFinished();
                page.onDataLoaded(data.optString("msg"));
            }

            @Override
            public void onFail(String msg) {
                page.needDismissLoading();
                page.onRefreshFinished();
                page.onDataLoaded(msg);
            }
        }, "page", String.valueOf(MatchFriendsDataManager.getInstance().getPage()));
    }
}
