/*
 * Loading-aware view with separate hooks to show and to hide the saving state.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

public interface SavingView extends LoadingListener {
    void showSaving();

    void hideSaving();
}
