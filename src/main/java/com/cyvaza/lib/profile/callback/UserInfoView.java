package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import org.json.JSONObject;

/**
 * CompleteInfoPercentActivity calls data.toString(), so data must not be null.
 */
public interface UserInfoView extends LoadingListener {
    void showUserInfo(JYFUser user, JSONObject data);

    void showUserError(String error);

    /** The user under the name the own-profile page takes it by (its showUserInfo hands on here). */
    default void onUserInfoLoaded(JYFUser user, JSONObject data) {
    }
}
