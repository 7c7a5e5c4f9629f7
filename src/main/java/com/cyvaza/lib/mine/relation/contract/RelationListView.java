/*
 * View contract extending LoadingListener that switches between loading, content, hidden-content
 * and error states, and receives two RelationInfo lists together, the attention list and the
 * attention-me list.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.RelationInfo;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.ArrayList;

public interface RelationListView extends LoadingListener {

    void showLoading();

    void showContent();

    void hideContent();

    void showError(String msg);

    void showData(ArrayList<RelationInfo> attention, ArrayList<RelationInfo> attentionMe);
}
