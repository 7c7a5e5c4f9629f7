package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.contract;

/**
 * The single room's guard panel as GuardMedalNamePresenter tells it that the user's guard medal
 * has the new name.
 */
public interface MedalNameView {

    void onMedalNameUpdated(String medalName);
}
