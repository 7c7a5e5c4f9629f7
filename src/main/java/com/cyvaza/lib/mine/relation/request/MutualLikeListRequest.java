package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.UserInfoView;
import com.cyvaza.lib.mine.relation.pager.BlackListLoader;

import java.util.List;

/**
 * 相互喜欢-列表数据 (Api/Relation/getMutualLike), a page at a time from BlackListLoader.
 */
public class MutualLikeListRequest {

    private final UserInfoView view;

    public MutualLikeListRequest(UserInfoView view) {
        this.view = view;
    }

    public void requestMutualLikeList(Fragment fragment, boolean refresh, String eventId) {
        RelationPageRequest.load(fragment, "相互喜欢-列表数据", "Api/Relation/getMutualLike?", BlackListLoader.getInstance(), eventId, refresh, new RelationPageRequest.Answer() {
            @Override
            public void onList(boolean isRefresh, List<RelationUser> list) {
                view.onListLoaded(isRefresh, list);
            }

            @Override
            public void onSummary(AttentMeBean summary) {
                view.onUserInfo(summary);
            }

            @Override
            public void onError(String message) {
                view.onError(message);
            }
        });
    }
}
