/*
 * Hosts a LiveRoomListChannelFragment in the shared container layout, passing the channelId and
 * orderSource from the launching intent to the fragment as arguments.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import syvelio.mage.jump.JumpBuilder;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;

public class LiveListChannelActivity extends BaseActivity {
    private String channelId;

    private String orderSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.live_ui_live_room_activity, null));
        channelId = JumpBuilder.getString("channelId", getIntent());
        orderSource = JumpBuilder.getString("orderSource", getIntent());
        LiveRoomListChannelFragment fragment = new LiveRoomListChannelFragment();
        Bundle args = new Bundle();
        // These keys match the ones the fragment reads in its onCreate; the value from JumpBuilder
        // is stored even if it is null, and the fragment then uses it in place of its default
        // channel "1".
        args.putString("channelId", channelId);
        args.putString("orderSource", orderSource);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }
}
