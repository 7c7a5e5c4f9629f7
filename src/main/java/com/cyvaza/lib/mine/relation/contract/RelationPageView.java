/*
 * View contract for a UserRelationBean list: shows or hides progress, and shows the list, an error
 * or an empty state.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;

import java.util.ArrayList;

public interface RelationPageView {

    void showProgress();

    void hideProgress();

    void showRelations(ArrayList<UserRelationBean> list);

    void showError(String msg);

    void showEmpty();
}
