package com.cyvaza.lib.profile.view;

/** The verification loader's page under the package the education page imports: {@link com.cyvaza.lib.profile.behavior.AuthView}. */
public interface AuthView extends com.cyvaza.lib.profile.behavior.AuthView {

    /** A load's error, under the name the education page hears it by. */
    default void onError(String msg) {
        onErrorMessage(msg);
    }
}
