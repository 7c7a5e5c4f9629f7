package com.cyvaza.lib.profile.view;

import android.content.Context;

/** The verification loader's page under the package the education page imports: {@link com.cyvaza.lib.profile.behavior.AuthView}. */
public interface AuthView extends com.cyvaza.lib.profile.behavior.AuthView {

    /** A load's error, under the name the education page hears it by. */
    default void onError(String msg) {
        onErrorMessage(msg);
    }

    /** The page (an activity) is its own context. */
    @Override
    default Context getContext() {
        return (Context) this;
    }

    /** A load's error, under the name the identity page hears it by. */
    default void onRequestFailed(String msg) {
        showErrorToast(msg);
    }

    @Override
    default void onErrorMessage(String message) {
        onRequestFailed(message);
    }
}
