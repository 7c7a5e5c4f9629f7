/*
 * Reads channelId and orderSource from the launching intent and hands them, under the same names,
 * as arguments to a new LiveRoomListChannelFragment shown in the container.
 */
package com.cyvaza.live.sdk.jy.ui.livelist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import syvelio.mage.jump.IntentHelper;

import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;

/**
 * <pre>
 * 直播列表类别Activity
 * </pre>
 */
public class LiveListChannelActivity extends JYBaseActivity {

    public static final String KEY_ID = "id";
    // 频道名称
    public static final String KEY_CHANNEL_NAME = "channelName";
    // 是否显示开始直播按钮
    public static final String KEY_LIVE_START_BTN_SHOW = "live_start_btn_show";
    /**
     * The key constants are public for callers; onCreate here reads its extras with literal names.
     */
    public static final String KEY_PAGE_NUM = "page_num";
    // 频道ID
    public static final String KEY_CHANNEL_ID = "channelId";

    private String channelId;

    private String orderSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and set as the whole content view.
        setContentView(View.inflate(this, R.layout.live_ui_jy_live_room_activity, null));
        channelId = IntentHelper.getString("channelId", getIntent());
        orderSource = IntentHelper.getString("orderSource", getIntent());
        Fragment fragment = new LiveRoomListChannelFragment();
        Bundle bundle = new Bundle();
        // Both values are stored exactly as read from the intent, so a missing extra is passed on
        // as whatever IntentHelper returned for it.
        bundle.putString("channelId", channelId);
        bundle.putString("orderSource", orderSource);
        fragment.setArguments(bundle);
        // replace leaves at most one fragment in the container. commitAllowingStateLoss avoids
        // failing if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

    }
}
