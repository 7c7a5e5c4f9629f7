package com.cyvaza.vote;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.DataLoadListener;

/**
 * 个人投票页取到发起人的认证状态：实名认证过（idCardStatus 为 1）记在页面的 flagValue
 */
class VotePersonalAuthInfoCallback implements DataLoadListener {

    private final VotePersonalActivity page;

    VotePersonalAuthInfoCallback(VotePersonalActivity page) {
        this.page = page;
    }

    @Override
    public void onUserInfoRefreshed(UserInfo userInfo) {
        page.flagValue = userInfo.authInfo != null && userInfo.authInfo.idCardStatus == 1;
    }

    @Override
    public void onEmpty() {
        page.flagValue = false;
    }

    @Override
    public void showError(String message) {
        page.flagValue = false;
    }
}
