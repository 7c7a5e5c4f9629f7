/*
 * Links the live room fragment to a LiveRoomSdkImpl controller created in createRoomConfig. The
 * fragment acts as its own LiveRoomConfig, which it fills with SDK settings and the controller
 * before handing it to the playing or idle setup helper. Each beauty setter passes its value to
 * the player's beauty processor when one exists. pause and resume follow the fragment lifecycle
 * once a controller has been created.
 */
package com.cyvaza.framework.hnlive;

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
import com.cyvaza.live.sdk.player.LiveRoomPlayer;
import com.cyvaza.live.sdk.player.controller.LiveRoomController;
import com.cyvaza.live.sdk.player.controller.impl.sdk.LiveRoomSdkImpl;
import com.cyvaza.live.sdk.hn.ui.liveroom.fragment.HNLiveRoomFragment;

public class HNLiveRoomFragmentImpl extends HNLiveRoomFragment{

    /**
     * This stays null until createRoomConfig runs. The beauty setters below use it without a
     * check, so they may only be called after the config has been created.
     */
    LiveRoomController controller;


    @Override
    public void shouldHandleUserList(LiveRecommendItem recommendItem){
        super.shouldHandleUserList(recommendItem);
        // The Handler is bound to the looper of the calling thread, and the runnable, which is
        // given this fragment, runs 1000 ms after the superclass has handled the item.
        new Handler().postDelayed(new DelayedUserListRunnable(this), 1000L);
    }

    @Override
    public void setRuddyLevel(float progress) {
        // The processor is looked up twice, and the value is applied only when a processor exists,
        // so before the player has one the setting is dropped rather than stored. The same pattern
        // holds for each setter below.
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setRuddyLevel(progress);
        }
    }

    @Override
    public void setWhiteLevel(float progress) {
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setWhiteLevel(progress);
        }
    }

    @Override
    public void setSmoothLevel(float progress) {
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setSmoothLevel(progress);
        }
    }

    @Override
    public void setFaceSlimLevel(float progress) {
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setFaceSlimLevel(progress);
        }
    }

    @Override
    public void setEyeEnlargeLevel(float progress) {
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setEyeEnlargeLevel(progress);
        }
    }

    @Override
    public LiveRoomFragment getLiveRoomFragment(){
        return this;
    }

    /**
     * Room id changes are ignored here on purpose, since the body is empty.
     */
    @Override
    public void onRoomIdChanged(long id) {

    }

    @Override
    public void setBeautyFilter(BeautyFilter filter){
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setBeautyFilter(filter);
        }
    }

    @Override
    public void setBeautyCallback(BeautyCallback callback) {
        if(((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor()!=null){
            ((LiveRoomPlayer)controller.getPlayer()).getBeautyProcessor().setBeautyCallback(callback);
        }
    }

    @Override
    public LiveRoomConfig createRoomConfig(boolean startPlay) {
        // Every call builds a new controller and replaces the previous one, and the lifecycle
        // calls below then act on that new controller.
        controller = new LiveRoomSdkImpl(getActivity());
        // LiveRoomConfig is the interface the room fragment implements (LiveRoomBaseFragment), so
        // the fragment is its own config rather than a new LiveRoomConfig.
        LiveRoomConfig config = this;
        // The chained setters write into this fragment, which means the returned config and the
        // fragment are the same object.
        config.setSdkSettings(LiveSdkManager.getInstance().getSdkSettings()).setController(controller);

        // The startPlay flag decides whether the helper sets the config up for playback or for an
        // idle room.
        if (startPlay) {
            HNLiveRoomConfigHelper.configurePlaying(getActivity(), config);
        } else {
            HNLiveRoomConfigHelper.configureIdle(getActivity(), config);
        }

        return config;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume can arrive before createRoomConfig, which is why they are guarded
        // against a null controller.
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
