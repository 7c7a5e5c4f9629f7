package com.cyvaza.youplus.listener;

import android.content.Context;

import com.cyvaza.youplus.model.FriendsHelperSettingBean;

/**
 * The friends helper page as its setting presenters see it: the loaded settings, a saved switch,
 * a switch whose save failed (put back), and the loading state.
 */
public interface FriendsHelperSettingListener {

    Context getContext();

    void showSettings(FriendsHelperSettingBean setting);

    void onSettingsLoaded();

    void refreshSettings();

    void onSettingSaved(FriendsHelperSettingBean setting, String toggle);

    void onSettingChanged(String settingTag, int settingValue, String settingType);

    void onRefreshDone();
}
