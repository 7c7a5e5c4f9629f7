package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.UserDetailView;
import com.cyvaza.lib.mine.relation.pager.AttentionListLoader;

import java.util.List;

/**
 * 谁看过我-列表数据 (Api/Relation/getWhoLookedMe), a page at a time from AttentionListLoader.
 */
public class WhoLookedMeRequest {

    private final UserDetailView view;

    public WhoLookedMeRequest(UserDetailView view) {
        this.view = view;
    }

    public void requestWhoLookedMe(Fragment fragment, boolean refresh, String eventId) {
        RelationPageRequest.load(fragment, "谁看过我-列表数据", "Api/Relation/getWhoLookedMe?", AttentionListLoader.getInstance(), eventId, refresh, new RelationPageRequest.Answer() {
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
