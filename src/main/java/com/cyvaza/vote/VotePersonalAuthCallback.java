package com.cyvaza.vote;

import android.app.Activity;

import com.cyvaza.framework.helpers.AuthHelper;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ToastUtils;

/**
 * 个人投票页看发起人的资料：已实名认证的打开其资料页，否则提示
 */
class VotePersonalAuthCallback implements AuthHelper.AuthCallback {

    private final VotePersonalActivity page;

    VotePersonalAuthCallback(VotePersonalActivity page) {
        this.page = page;
    }

    @Override
    public void onAuthPassed(Activity activity, long uid) {
        ProfileNavigator.openProfile(activity, uid, "cyvaza");
    }

    @Override
    public void onAuthRefused(Activity activity, long uid) {
        ToastUtils.show(page.getString(R.string.jy_vote_personal_not_authed), false);
    }
}
