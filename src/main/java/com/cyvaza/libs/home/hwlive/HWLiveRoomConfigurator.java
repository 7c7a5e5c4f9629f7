/*
 * Fills a LiveRoomTheme for the HW live room and for its video variant through the theme's fluent
 * builder. Each method sets the room background and a white top-bar title and icons. It opens and
 * closes the chat style without setting anything, then appends a fixed list of bottom-bar
 * triggers. It returns the very theme object it was given. The three constants hold the shared
 * trigger metrics, and HWLiveRoomFragmentImpl calls configureLiveRoom on a fresh theme.
 */
package com.cyvaza.libs.home.hwlive;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.cyvaza.common.live.sdk.base.ui.liveroom.config.LiveRoomTheme;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.GiftComboTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.GiftTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.LinkApplyTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.LinkMicTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.MicStatusTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.ShareTrigger;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.trigger.TaskTrigger;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.trigger.VideoExpandTrigger;
import com.cyvaza.libs.home.R;

/**
 * 直播间的配置类
 */

public class HWLiveRoomConfigurator {

    /**
     * Left and right margin of every bottom-bar trigger; the top and bottom margins are 0. As a
     * static final int it is copied into classes that read it at compile time, so those classes
     * must be recompiled after a change.
     */
    public static final int BUTTON_MARGIN = 5;
    /**
     * Used as both width and height of every trigger in both methods, so each trigger is square,
     * 36 by 36, in the units the bottom bar applies.
     */
    public static final int BUTTON_SIZE = 36;
    public static final int PANEL_SIZE = 55;

    /**
     * Mutates and returns the same theme it receives, so a theme shared with other holders changes
     * for them too. The theme must be non-null, since the chain starts by calling it.
     */
    public static LiveRoomTheme configureLiveRoom(Context context, LiveRoomTheme theme) {
        // Each section opened with topBarStyle, chatStyle or bottomBar is closed with done()
        // before the next is opened; the last done() closes the bottom bar. Seven triggers are
        // appended in this order: task, gift combo, gift, link mic, share, link apply, mic status.
        // All are unselected and visible, with BUTTON_SIZE sides, margins (5, 0, 5, 0) and bottom
        // gravity. Gift and link mic pass -1 as icon resource, and gift, share and link apply also
        // get request code 1801.
        theme
                .setBackgroundResource(R.drawable.hw_live_ui_liveroom_bg)
                .topBarStyle().setTitleColor(Color.WHITE)
                .setIconColor(Color.WHITE)
                .done()
                .chatStyle().done()
                .bottomBar().addTrigger(new TaskTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_expanded)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .addTrigger(new GiftComboTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_message)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .addTrigger(new GiftTrigger()
                        .setIconResource(-1)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new LinkMicTrigger()
                        .setIconResource(-1)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .addTrigger(new ShareTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_change_camera)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new LinkApplyTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_beauty)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new MicStatusTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_gift)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .done();
        return theme;
    }

    /**
     * Video-room counterpart with the same background, top bar and chat handling, but eight
     * triggers. Its task trigger uses the room-specific expanded icon, and a VideoExpandTrigger
     * with the plain expanded icon and request code 1801 comes second. The remaining six triggers
     * match configureLiveRoom's one for one, so a change to a shared trigger setting has to be
     * made in both chains.
     */
    public static LiveRoomTheme configureVideoLiveRoom(Context context, LiveRoomTheme theme) {
        // Order here is task, video expand, gift combo, gift, link mic, share, link apply, mic
        // status. Request code 1801 is set on video expand, gift, share and link apply, and -1
        // icons again go to gift and link mic.
        theme
                .setBackgroundResource(R.drawable.hw_live_ui_liveroom_bg)
                .topBarStyle().setTitleColor(Color.WHITE)
                .setIconColor(Color.WHITE)
                .done()
                .chatStyle().done()
                .bottomBar().addTrigger(new TaskTrigger()
                        .setIconResource(R.drawable.hw_live_ui_room_trigger_expanded)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .addTrigger(new VideoExpandTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_expanded)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new GiftComboTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_message)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .addTrigger(new GiftTrigger()
                        .setIconResource(-1)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new LinkMicTrigger()
                        .setIconResource(-1)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .addTrigger(new ShareTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_change_camera)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new LinkApplyTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_beauty)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true)
                        .setRequestCode(1801))
                .addTrigger(new MicStatusTrigger()
                        .setIconResource(R.drawable.hw_live_ui_trigger_gift)
                        .setSelected(false)
                        .setWidth(BUTTON_SIZE)
                        .setHeight(BUTTON_SIZE)
                        .setMargins(BUTTON_MARGIN, 0, BUTTON_MARGIN, 0)
                        .setGravity(Gravity.BOTTOM)
                        .setVisible(true))
                .done();
        return theme;
    }
}
