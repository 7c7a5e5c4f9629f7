/*
 * Outcomes the presenter reports back: a parsed page plus next cursor, failure, network error, or
 * empty result.
 */
package com.cyvaza.lib.mine.love;

import com.cyvaza.lib.mine.relation.bean.UserRelationBean;

import java.util.ArrayList;

public interface ReceiveLoveEncourageView {

    void onLoadSuccess(ArrayList<UserRelationBean> list, String lastId);

    void onLoadFailed(String msg);

    void onNetError();

    void onLoadEmpty();

}
