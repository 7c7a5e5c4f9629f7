/*
 * Receives a RelationUser list with a success flag, an error message, or one AttentMeBean of user
 * info, each separately.
 */
package com.cyvaza.lib.mine.relation.contract;

import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;

import java.util.List;

public interface UserInfoView {

    void onListLoaded(boolean success, List<RelationUser> list);

    void onError(String errorMsg);

    void onUserInfo(AttentMeBean userInfo);
}
