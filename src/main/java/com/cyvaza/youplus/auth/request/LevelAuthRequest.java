package com.cyvaza.youplus.auth.request;

import android.app.Activity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.request.userinfo.AuthInfoLoader;
import com.cyvaza.global.SessionHelper;
import com.cyvaza.utils.ToastUtils;

/**
 * Asks for a user's real-name verification status and shows it.
 */
public class LevelAuthRequest implements DataLoadListener {

    public void request(Activity activity, String uid) {
        new AuthInfoLoader(this).load(activity, Long.parseLong(uid), 0, "", SessionHelper.getPlatform());
    }

    @Override
    public void onUserInfoRefreshed(UserInfo userInfo) {
        ToastUtils.show("idcard_status=" + userInfo.authInfo.idCardStatus, true);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message, false);
    }
}
