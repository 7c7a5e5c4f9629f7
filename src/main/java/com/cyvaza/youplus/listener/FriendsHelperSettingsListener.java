package com.cyvaza.youplus.listener;

/** The friends helper page's messages from the backend, by kind. */
public interface FriendsHelperSettingsListener {

    void onMessageMb(String message);

    void onMessageQb(String message);

    void onMessageYa(String message);
}
