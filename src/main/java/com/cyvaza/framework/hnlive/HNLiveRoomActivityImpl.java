/*
 * Hosts the live room, supplying a single HNLiveRoomFragmentImpl as its room fragment, status-bar
 * style 0 with the room's main colour, and keeping the screen on while the activity's window is
 * visible.
 */
package com.cyvaza.framework.hnlive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cyvaza.framework.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.HNLiveRoomActivity;

public class HNLiveRoomActivityImpl extends HNLiveRoomActivity{
    private LiveRoomFragment liveRoomFragment;

    @Override
    public LiveRoomFragment getRoomFragment() {
        // The fragment is created lazily on the first call, and every later call returns that same
        // instance.
        if(liveRoomFragment==null){
            liveRoomFragment = new HNLiveRoomFragmentImpl();
        }
        return liveRoomFragment;
    }

    @Override
    public int getStatusBarStyle() {
        return 0;
    }

    @Override
    public int getStatusBarColor(){
        return getResColor(R.color.live_ui_hn_live_room_main);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // 防止屏幕休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
