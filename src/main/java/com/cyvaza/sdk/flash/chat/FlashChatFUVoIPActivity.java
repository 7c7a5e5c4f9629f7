/*
 * Base activity that wires the VoIP UI template to the chat screen: it supplies a fixed callback
 * object, builds a beauty controller and a room-list load listener in onCreate, and routes join
 * and error events to the presenter manager that a subclass assigns. Most other template callbacks
 * are left empty.
 */
package com.cyvaza.sdk.flash.chat;

import android.os.Bundle;
import android.widget.FrameLayout;

import syvelio.mage.log.Logger;
import syvelio.mage.voip.callback.VoipCallback;
import syvelio.mage.voip.ui.VoipUiTemplate;

import com.cyvaza.beauty.core.BeautyController;
import com.cyvaza.sdk.flash.chat.listener.RoomListLoadListener;

import org.json.JSONObject;

/**
 * desc：FU voip 的入口类
 */

public class FlashChatFUVoIPActivity extends VoipUiTemplate {
    /**
     * Created with the activity and returned unchanged by every getVoipCallback call.
     */
    VoipCallback callListener = new VoipCallbackImpl(this);

    @Override
    public VoipCallback getVoipCallback() {
        return callListener;
    }

    private RoomListLoadListener presenter;//美颜加载监听

    public BeautyController config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从保存的状态重建时直接结束
        if (savedInstanceState != null) {
            // finish() only schedules the close; the controller and listener below are still built
            // on this pass.
            finish();
        }

        // 初始化美颜控制器
        config = new BeautyController.BeautyControllerBuilder(this)
                .setMaxFaces(4)
                .setInputType(1)
                .setDebug(false)
                .setLogEnabled(false)
                .setEffectListener(null)
                .setStateListener(null)
                .setAuthListener(new AuthResultHandler(this))
                .build();

        // Takes the controller built above, so it must come after build().
        presenter = new RoomListLoadListener(this, config);
        presenter.init();
    }

    /**
     * Package-private so the subclass can assign it; null until then, which is why the VoIP
     * callbacks check it first.
     */
    FCPresenterManager presenterManager;

    @Override
    public void inflateContentLayout(FrameLayout contentLayout) {

    }

    @Override
    public void onVolumeChanged(int micVolume, String volumeString) {

    }

    @Override
    public void onCameraCountChanged(int cameraCount) {

    }


    @Override
    public void onDownsamplingChanged(int downsampling) {

    }


    @Override
    public void onJoinSuccess(String msg) {
        if (presenterManager != null) {
            presenterManager.onVoipJoined();
        }
    }

    @Override
    public void onVoipError(String msg, int code) {
        if (presenterManager == null) {
            return;
        }
        Logger.log("", code + "");
        // Code 21 is ignored, 22 reports a disconnect with true, and any other code with false;
        // for example code 5 calls onDisconnected(false).
        switch (code) {
            case 21:
                break;
            case 22:
                presenterManager.onDisconnected(true);
                break;
            default:
                presenterManager.onDisconnected(false);
                break;
        }
    }


    @Override
    public void onMessage(JSONObject msg) {

    }


    @Override
    public void onNetworkQuality(int quality) {

    }


    @Override
    public void onIndexChanged(int index) {

    }
}
