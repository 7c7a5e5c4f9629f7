/*
 * Receives a RelationUser list with a success flag, an error message, or a single AttentMeBean of
 * user info, each through its own callback.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;

import java.util.List;

public interface RelationDataView {

    void onListLoaded(boolean success, List<RelationUser> list);

    void onError(String errorMsg);

    void onUserInfo(AttentMeBean userInfo);
}
