package com.cyvaza.search.presenter;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.search.behavior.UserInfoBehavior;
import com.cyvaza.search.beans.UserInfoBean;

/** Hands the logged-in user (the user cache's) to the search tab's header; no user, nothing. */
public class UserInfoPresenter {

    private final UserInfoBehavior owner;

    public UserInfoPresenter(UserInfoBehavior owner) {
        this.owner = owner;
    }

    public void load(UserInfoBehavior view) {
        UserInfo user = UserCache.getUser();
        if (user == null) {
            return;
        }
        UserInfoBean bean = new UserInfoBean();
        bean.uid = user.uid;
        bean.nickname = user.nickname;
        bean.avatarUrl = user.avatar;
        bean.sex = user.sex;
        view.addUser(bean);
    }
}
