/*
 * Loading-aware view that receives a user together with its raw JSON, or a detail error message.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import org.json.JSONObject;

public interface UserDetailView extends LoadingListener {
    void showUserDetail(JYFUser user, JSONObject json);

    void showDetailError(String error);
}
