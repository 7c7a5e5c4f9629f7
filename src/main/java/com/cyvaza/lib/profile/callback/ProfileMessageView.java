package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * Separate success and failure message paths, plus inherited loading hooks.
 */
public interface ProfileMessageView extends LoadingListener {
    void showMessage(String message);

    void showFailure(String message);

    /** A success message, under the name the car upload page handles it. */
    default void showSuccess(String message) {
        showMessage(message);
    }
}
