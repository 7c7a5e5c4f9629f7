package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.ListLoadView;
import com.cyvaza.lib.mine.relation.pager.VisitorListLoader;

import java.util.List;

/**
 * 我喜欢的-列表数据 (Api/Relation/getMyLike), a page at a time from VisitorListLoader.
 */
public class MyLikeListRequest {

    private final ListLoadView view;

    public MyLikeListRequest(ListLoadView view) {
        this.view = view;
    }

    public void requestMyLikeList(Fragment fragment, boolean refresh) {
        RelationPageRequest.load(fragment, "我喜欢的-列表数据", "Api/Relation/getMyLike?", VisitorListLoader.getInstance(), null, refresh, new RelationPageRequest.Answer() {
            @Override
            public void onList(boolean isRefresh, List<RelationUser> list) {
                view.onListLoaded(isRefresh, list);
            }

            @Override
            public void onSummary(AttentMeBean summary) {
                // the list of one's own likes is not behind the service
            }

            @Override
            public void onError(String message) {
                view.onError(message);
            }
        });
    }
}
