package com.cyvaza.youplus.listener;

/** The friends helper page's messages from the backend, by kind (nothing by default). */
public interface FriendsHelperSettingsListener {

    default void onMessageMb(String message) {
    }

    default void onMessageQb(String message) {
    }

    default void onMessageYa(String message) {
    }

    default void onShowError(String errorMsg) {
    }
}
