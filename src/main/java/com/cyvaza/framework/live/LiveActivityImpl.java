/*
 * Hosts the live room screen by plugging LiveRoomFragmentImpl into the base room activity, keeping
 * the display awake while it is open and taking the status bar color from resources.
 */
package com.cyvaza.framework.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cyvaza.framework.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.jy.ui.liveroom.JYLiveRoomActivity;

public class LiveActivityImpl extends JYLiveRoomActivity
{
    private LiveRoomFragment roomFragment;

    /**
     * Creates the fragment on the first call and returns that same instance afterwards, so
     * repeated calls never build a second room fragment.
     */
    @Override
    public LiveRoomFragment getRoomFragment()
    {
        if (roomFragment == null)
        {
            roomFragment = new LiveRoomFragmentImpl();
        }

        return roomFragment;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getStatusBarColor() {
        return getResourceColor(R.color.live_ui_jy_live_room_main);
    }

    @Override
    public int getStatusBarStyle() {
        return 0;
    }
}
