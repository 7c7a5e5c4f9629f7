/*
 * View contract for a paged list of MyStartConversationBean items, extending LoadingListener; it
 * is told to show loading, an error or the items, and when a refresh or a load-more has finished.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.ArrayList;

/**
 * 会话列表View
 */
public interface ConversationListView extends LoadingListener {

    void showLoading();

    void showError(String msg);

    void showConversations(ArrayList<MyStartConversationBean> conversations);

    void onRefreshComplete();

    void onLoadMoreComplete();

}
