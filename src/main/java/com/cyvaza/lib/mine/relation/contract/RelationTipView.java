/*
 * Progress-and-list view for UserRelationBean items where the list arrives together with a tip
 * string; it also shows errors and an empty state.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;

import java.util.ArrayList;

public interface RelationTipView {

    void showProgress();

    void hideProgress();

    void showRelationsWithTip(ArrayList<UserRelationBean> list, String tip);

    void showError(String msg);

    void showEmpty();
}
