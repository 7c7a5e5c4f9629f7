package com.cyvaza.live.jyui.ranklist.presenter;

import com.cyvaza.live.jyui.ranklist.view.RankListView;

/**
 * Loads the fate list (hylive/api/rank/relationship, named by us) as {@link CharmListPresenter}
 * loads the charm list.
 */
public class RelationshipListPresenter extends CharmListPresenter {

    public RelationshipListPresenter(RankListView view) {
        super(view, "hylive/api/rank/relationship");
    }
}
