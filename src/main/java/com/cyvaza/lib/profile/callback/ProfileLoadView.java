/*
 * Loading-aware view that is asked to refresh or to show an error message.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface ProfileLoadView extends LoadingListener {
    void refresh();

    void showError(String message);
}
