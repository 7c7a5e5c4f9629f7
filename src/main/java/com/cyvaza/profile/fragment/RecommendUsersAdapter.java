package com.cyvaza.profile.fragment;

import com.syvelio.ui.adapters.CJ_AdapterForFragment;

import com.cyvaza.profile.behavior.RecommendUsersBehavior;
import com.cyvaza.profile.bean.RecommendUserInfo;

/** The recommended users' grid: every cell is a user (type {@link RecommendUserInfo#TYPE_RECOMMEND}). */
class RecommendUsersAdapter extends CJ_AdapterForFragment {

    RecommendUsersAdapter(RecommendUsersFragment fragment, RecommendUsersBehavior behavior) {
        super(fragment);
    }

    @Override
    public int getViewType(int position) {
        return RecommendUserInfo.TYPE_RECOMMEND;
    }
}
