/*
 * Callbacks through which ContactMeRequester hands parsed results and error text back to the
 * screen; ContactMeActivity implements them.
 */
package com.cyvaza.lib.mine.contact.view;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;

import java.util.List;

public interface ContactMeView {
    void onSummaryLoaded(AttentMeBean data);
    void onListLoaded(List<UserRelationBean> data);
    void onLoadFailed(String message);
}
