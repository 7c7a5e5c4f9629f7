package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.List;
import java.util.Map;

/**
 * Success hands back the update map together with the pid and content lists.
 */
public interface UserInfoUpdateView extends LoadingListener {
    void onUpdateUserInfoSuccess(Map<String, String> map, List<Integer> pids , List<String> content);

    void onUpdateUserInfoFail();

    /** The kind of update the page sends (the monologue page's 0: the profile's text). */
    default int getRequestType() {
        return 0;
    }

}
