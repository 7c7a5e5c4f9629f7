package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.UserInfoListView;
import com.cyvaza.lib.mine.relation.pager.ContactListLoader;

import java.util.List;

/**
 * 喜欢我的-列表数据 (Api/Relation/getLikeMe), a page at a time from ContactListLoader.
 */
public class LikeMeListRequest {

    private final UserInfoListView view;

    public LikeMeListRequest(UserInfoListView view) {
        this.view = view;
    }

    public void requestLikeMeList(Fragment fragment, boolean refresh, String eventId) {
        RelationPageRequest.load(fragment, "喜欢我的-列表数据", "Api/Relation/getLikeMe?", ContactListLoader.getInstance(), eventId, refresh, new RelationPageRequest.Answer() {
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
