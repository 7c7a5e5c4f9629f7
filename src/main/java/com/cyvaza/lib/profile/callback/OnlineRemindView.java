/*
 * Loading-aware callback signalling that the online reminder was set successfully.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface OnlineRemindView extends LoadingListener {
    void onSetOnlineRemindSuccess();
}
