package com.cyvaza.youplus.listener;

import android.content.Context;

import com.cyvaza.youplus.model.FriendsHelperSettingBean;

/**
 * The friends helper pages as their setting presenters see them: the loaded settings, a saved
 * switch, a switch whose save failed (put back), and the loading state. The helper's main page
 * hears them as showSettings, onSettingSaved and onSettingChanged; its single pages (send limit,
 * women's privilege, real-name question) as onSettingsLoaded(bean), onSettingsUpdated and
 * toggleSwitch; each page overrides the names it uses.
 */
public interface FriendsHelperSettingListener {

    Context getContext();

    default void showSettings(FriendsHelperSettingBean setting) {
    }

    /** The load has ended (the main page's loading state). */
    default void onSettingsLoaded() {
    }

    default void refreshSettings() {
    }

    default void onSettingSaved(FriendsHelperSettingBean setting, String toggle) {
    }

    /** A switch whose save failed, to be put back. */
    default void onSettingChanged(String settingTag, int settingValue, String settingType) {
    }

    void onRefreshDone();

    default void onSettingsLoaded(FriendsHelperSettingBean bean) {
    }

    default void onSettingsUpdated(FriendsHelperSettingBean bean, String errorMsg) {
    }

    /** A switch whose save failed, to be put back: the setting's key is its remindType. */
    default void toggleSwitch(String checkType, int opencount, String remindType) {
    }

    default void onRequestStart() {
    }

    default void onRequestEnd() {
    }

    default void onShowToast(String msg) {
    }
}
