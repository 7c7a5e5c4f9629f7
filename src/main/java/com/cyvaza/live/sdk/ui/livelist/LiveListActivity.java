/*
 * Shows the live room list fragment in the shared container layout and initializes the room
 * manager with the SDK app key once.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.os.Bundle;
import android.support.annotation.Nullable;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.liveroom.manager.LiveRoomManager;

public class LiveListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_live_room_activity);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new LiveRoomListFragment())
                .commitAllowingStateLoss();

        //直播全局管理类是否已经初始化
        if (!StringUtils.isEmpty(LiveSdkManager.getInstance().getAppKey()) && !LiveRoomManager.getInstance().isInitialized()){
            // Runs only when an app key is set and the room manager is not yet initialized, so
            // reopening this activity doesn't initialize it again.
            LiveRoomManager.getInstance().init(LiveSdkManager.getInstance().getAppKey());
        }
    }
}
