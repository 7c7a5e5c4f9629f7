/*
 * Bridges VoIP call events from the VoipUiTemplate base into the video chat presenter, and leaves
 * most hooks empty. A subclass fills the presenter field, and until it does, peer join and leave
 * events are dropped. Each peer-left reason is mapped to a finish message and a flag for the
 * presenter's current state. A VoipCallback whose hooks do nothing is handed to the base class
 * through getVoipCallback.
 */
package com.cyvaza.sdk.vc.chat;

import android.os.Bundle;
import android.widget.FrameLayout;

import syvelio.mage.log.Logger;
import syvelio.mage.voip.callback.VoipCallback;
import syvelio.mage.voip.ui.VoipUiTemplate;

import com.cyvaza.sdk.vc.R;

import org.json.JSONObject;

public class VCFUVoIPActivity extends VoipUiTemplate {

    /**
     * super.onCreate runs before the restore check, so the base is set up even when the activity
     * closes straight away.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果activity被系统回收,则立即关闭
        if (savedInstanceState != null) {
            this.finish();
        }
    }

    /**
     * Package-private so that VideoChatActivity can assign it once permissions are granted; it is
     * null until then.
     */
    VideoChatPresenter presenter;

    @Override
    public void onReceiveParams(JSONObject jsonObject) {

    }

    @Override
    public void onCallMessage(int code, String message) {

    }

    @Override
    public void onCreateContentView(FrameLayout frameLayout) {

    }

    /**
     * VoIP 回调
     */
    VoipCallback callListener = new VoipCallback() {
        @Override
        public void onInit() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onRemoteSizeChanged(int remoteRgbWidth, int remoteRgbHeight) {
        }

        @Override
        public void onScreenSizeChanged(int screenWidth, int screenHeight) {
        }

        @Override
        public int onFrame(byte[] data, int w, int h, int size, float[] face_tracker_score, float[] face_tracker_x, long pts) {
            return 0;
        }
    };

    /**
     * Returns the same callListener instance on every call; all its hooks are empty and onFrame
     * returns 0.
     */
    @Override
    public VoipCallback getVoipCallback() {
        return callListener;
    }

    @Override
    public void onCallError(int i) {

    }

    @Override
    public void onNetworkQuality(int i) {

    }

    @Override
    public void onLocalVideoStateChanged(int i) {

    }

    @Override
    public void onRemoteVideoStateChanged(int i) {

    }

    @Override
    public void onPeerJoined(String uid) {
        // Events that arrive before the presenter exists are ignored.
        if (presenter == null) {
            return;
        }

        presenter.currentState.onPeerJoined();

    }

    @Override
    public void onPeerLeft(String uid, int reason) {

        if (presenter == null) {
            return;
        }


        Logger.debug("uu", "voip 挂断，reason：" + reason);

        // reason 为 21 时不做处理
        if (reason == 21) {
        } else if (reason == 22) {
            // Reason 22 is the only case that passes true, with the network-error text. Reasons 11
            // and 12 pass false with the hung-up and offline texts, and any other reason except 21
            // passes false with no text.
            presenter.currentState.onChatFinished(true, getString(R.string.lib_vc_chatting_network_error));

        } else if (reason == 11) {
            presenter.currentState.onChatFinished(false, getString(R.string.lib_vc_chatting_other_hung_up));

        } else if (reason == 12) {
            presenter.currentState.onChatFinished(false, getString(R.string.lib_vc_chatting_other_offline));

        } else {

            presenter.currentState.onChatFinished(false, null);
        }

    }

}
