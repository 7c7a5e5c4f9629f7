/*
 * Hosts LiveRoomListFragment and, when a user is logged in, makes sure LiveRoomManager has been
 * initialized with that user's token.
 */
package com.cyvaza.live.sdk.jy.ui.livelist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;

/**
 * <pre>
 * 直播列表Activity
 * </pre>
 */
public class LiveListActivity extends JYBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_jy_live_room_activity);
        // commitAllowingStateLoss lets the replace go through even if state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new LiveRoomListFragment()).commitAllowingStateLoss();

        // 检查如果登录，GV信息是否初始化，没初始化就初始化一下
        if (StringUtils.isEmpty(LiveSdkManager.getInstance().getUserToken()) || LiveRoomManager.getInstance().isInitialized()) {
            // Returns early with no token or an already initialized manager, so init is not
            // repeated for the same manager.
            return;
        }

        LiveRoomManager.getInstance().init(LiveSdkManager.getInstance().getUserToken());
    }

}
