/*
 * Builds its own room controller and forwards camera and beauty settings to the player behind it.
 * createRoomConfig creates the LiveRoomSdkImpl controller, keeps it in roomPresenter2 and
 * registers it with the SDK-wide options, using the fragment itself as the config. The exposure,
 * zoom, filter, callback, big-eye, countenance and soften handlers share one pattern: cast the
 * controller's player to LiveRoomPlayer and pass the value to its beauty processor when one
 * exists. The fragment's pause and resume are relayed to the same controller.
 */
package com.cyvaza.framework.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvaza.beauty.core.model.BeautyCallback;
import com.cyvaza.beauty.core.model.BeautyFilter;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.jy.ui.liveroom.fragment.JYLiveRoomFragment;
import com.cyvaza.live.sdk.player.LiveRoomPlayer;
import com.cyvaza.live.sdk.player.controller.LiveRoomController;
import com.cyvaza.live.sdk.player.controller.impl.room.LiveRoomSdkImpl;

public class LiveRoomFragmentImpl extends JYLiveRoomFragment {
    /**
     * Stays null until createRoomConfig runs. The beauty handlers use it without a check and rely
     * on the config having been created first, while onPause and onResume do check for null.
     */
    LiveRoomController roomPresenter2;

    @Override
    public void shouldHandleUserList(LiveRecommendItem liveRecommendItem) {
        super.shouldHandleUserList(liveRecommendItem);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },1000);
    }

    @Override
    public void onExposureChanged(float exposureValue) {
        // When the player has no beauty processor the call is skipped, so the value is neither
        // stored nor applied later.
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setExposure(exposureValue);
        }
    }

    @Override
    public void onZoomChanged(float zoomValue) {
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setZoom(zoomValue);
        }
    }

    @Override
    public LiveRoomFragment getLiveRoomFragment() {
        // Returns this because the fragment serves as both the room fragment and its config.
        return this;
    }

    @Override
    public LiveRoomConfig createRoomConfig(boolean showFloatButtonManager) {
        roomPresenter2 = new LiveRoomSdkImpl(getActivity());
        // The fragment is its own LiveRoomConfig, so setOptions and setController change this
        // fragment, and the returned config is this same object.
        LiveRoomConfig config = this;
        config.setOptions(LiveSdkManager.getInstance().getOptions())
                .setController(roomPresenter2);
        // The flag only chooses which RoomFragmentHelper setup runs; both receive the same
        // activity and config.
        if (showFloatButtonManager) {
            RoomFragmentHelper.configureWithFloatButton(getActivity(),config);
        } else {
            RoomFragmentHelper.configureWithoutFloatButton(getActivity(),config);
        }
        return config;
    }

    @Override
    public void applyBeautyFilter(BeautyFilter beautyFilterType) {
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setFilter(beautyFilterType);
        }
    }

    @Override
    public void applyBeautyCallback(BeautyCallback beautyCallback) {
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setCallback(beautyCallback);
        }
    }

    @Override
    public void onWhiteChanged(long whiteValue) {
    }

    @Override
    public void onBigEyeChanged(float bigEyeValue) {
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setBigEye(bigEyeValue);
        }
    }

    @Override
    public void onCountenanceChanged(float countenanceValue) {
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setCountenance(countenanceValue);
        }
    }

    @Override
    public void onSoftenChanged(float softenValue) {
        if (((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor() != null) {
            ((LiveRoomPlayer)roomPresenter2.getPlayer()).getBeautyProcessor().setSoften(softenValue);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls can arrive before createRoomConfig has made the controller, which is why
        // these calls check for null.
        if (roomPresenter2 != null) {
            roomPresenter2.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (roomPresenter2 != null) {
            roomPresenter2.resume();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
