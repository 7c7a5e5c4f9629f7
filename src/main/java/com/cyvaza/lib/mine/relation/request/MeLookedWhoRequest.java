package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.SimpleListView;
import com.cyvaza.lib.mine.relation.pager.MatchListLoader;

import java.util.List;

/**
 * 我看过谁-列表数据 (Api/Relation/getMeLooked), a page at a time from MatchListLoader.
 */
public class MeLookedWhoRequest {

    private final SimpleListView view;

    public MeLookedWhoRequest(SimpleListView view) {
        this.view = view;
    }

    public void requestMeLookedWho(Fragment fragment, boolean refresh) {
        RelationPageRequest.load(fragment, "我看过谁-列表数据", "Api/Relation/getMeLooked?", MatchListLoader.getInstance(), null, refresh, new RelationPageRequest.Answer() {
            @Override
            public void onList(boolean isRefresh, List<RelationUser> list) {
                view.onListLoaded(isRefresh, list);
            }

            @Override
            public void onSummary(AttentMeBean summary) {
                // the list of one's own visits is not behind the service
            }

            @Override
            public void onError(String message) {
                view.onError(message);
            }
        });
    }
}
