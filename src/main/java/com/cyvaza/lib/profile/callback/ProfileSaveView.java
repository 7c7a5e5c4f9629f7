/*
 * Loading-aware view told of a save, with its id and name, or asked to refresh.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface ProfileSaveView extends LoadingListener {
    void onSaved(String id, String name);

    void onRefresh2();
}
