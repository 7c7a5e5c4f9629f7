package com.cyvaza.common.live.sdk.base.ui.liveroom.config;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

import java.util.ArrayList;

/**
 * A room's look: its background, the top bar's colours, the chat area and the bottom bar's
 * triggers (in the order added). Each sub-style's done() returns to the theme.
 */
public class LiveRoomTheme {

    /** 0: none. */
    private int backgroundResource;
    private final TopBarStyle topBarStyle = new TopBarStyle();
    private final ChatStyle chatStyle = new ChatStyle();
    private final BottomBar bottomBar = new BottomBar();

    public LiveRoomTheme setBackgroundResource(int resId) {
        backgroundResource = resId;
        return this;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public TopBarStyle topBarStyle() {
        return topBarStyle;
    }

    public ChatStyle chatStyle() {
        return chatStyle;
    }

    public BottomBar bottomBar() {
        return bottomBar;
    }

    /** The trigger bar reads the bottom bar's triggers. */
    public BottomBar getTriggerConfig() {
        return bottomBar;
    }

    public class TopBarStyle {
        private int titleColor;
        private int iconColor;

        public TopBarStyle setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public TopBarStyle setIconColor(int color) {
            iconColor = color;
            return this;
        }

        public LiveRoomTheme done() {
            return LiveRoomTheme.this;
        }
    }

    public class ChatStyle {
        public LiveRoomTheme done() {
            return LiveRoomTheme.this;
        }
    }

    public class BottomBar {
        private final ArrayList<LiveRoomTrigger> triggers = new ArrayList<>();

        public BottomBar addTrigger(LiveRoomTrigger trigger) {
            triggers.add(trigger);
            return this;
        }

        public ArrayList<LiveRoomTrigger> getTriggers() {
            return triggers;
        }

        public LiveRoomTheme done() {
            return LiveRoomTheme.this;
        }
    }
}
