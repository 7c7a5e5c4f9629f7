/*
 * A pair of hooks, one fired on show and one on dismiss.
 */
package com.cyvaza.lib.profile.callback;

public interface ShowDismissCallback {
    void onShow();

    void onDismiss();
}
