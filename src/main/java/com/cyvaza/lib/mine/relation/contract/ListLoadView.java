/*
 * Receives a loaded RelationUser list along with a success flag, or an error message.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.RelationUser;

import java.util.List;

public interface ListLoadView {

    void onListLoaded(boolean success, List<RelationUser> list);

    void onError(String errorMsg);
}
