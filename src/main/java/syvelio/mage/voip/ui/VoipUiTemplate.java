package syvelio.mage.voip.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.voip.callback.VoipCallback;

import com.cyvaza.standin.voip.VoipDevice;

/**
 * A call screen on the VoIP engine: the page's content goes into one full-screen container
 * (onCreateContentView), the preview, the channel and the room go to the engine (the device
 * stand-in here), and the engine's events come back to the on... hooks.
 */
public abstract class VoipUiTemplate extends ABUniversalActivity implements VoipDevice.Listener {

    private boolean voipReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onCreateContentView(container);
        if (savedInstanceState != null) {
            restoreInstanceData(savedInstanceState);
        }
        if (getVoipCallback() != null) {
            getVoipCallback().onInit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceData(outState);
    }

    /** The page's views, added to the full-screen container. */
    public void onCreateContentView(FrameLayout viewContainer) {
    }

    public void restoreInstanceData(Bundle savedInstanceState) {
    }

    public void saveInstanceData(Bundle savedInstanceState) {
    }

    /** Content under the status bar, edge to edge. */
    public void setupImmersiveWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Whether the page is ready for the engine (its presenter exists); the preview starts then. */
    public void setVoipReady(boolean ready) {
        voipReady = ready;
        if (ready) {
            VoipDevice.get().startPreview(this);
        }
    }

    public boolean isVoipReady() {
        return voipReady;
    }

    /** Joins a call channel (the flash chat) as the given uid. */
    public void joinChannel(String channelName, int uid) {
        VoipDevice.get().join(channelName, uid, this);
    }

    /** Joins a date's room as the given uid. */
    public void joinRoom(int uid, String roomId) {
        VoipDevice.get().join(roomId, uid, this);
    }

    public void leaveRoom() {
        VoipDevice.get().leave(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VoipDevice.get().release(this);
        if (getVoipCallback() != null) {
            getVoipCallback().onRelease();
        }
    }

    public VoipCallback getVoipCallback() {
        return null;
    }

    public void onCallMessage(int code, String message) {
    }

    public void onCallError(int code) {
    }

    public void onNetworkQuality(int quality) {
    }

    public void onLocalVideoStateChanged(int state) {
    }

    public void onRemoteVideoStateChanged(int state) {
    }

    @Override
    public void onPeerJoined(String uid) {
    }

    @Override
    public void onPeerLeft(String uid, int reason) {
    }
}
