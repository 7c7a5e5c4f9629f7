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

    /** The page's views, added to the full-screen container (the layout a page inflates into it). */
    public void onCreateContentView(FrameLayout viewContainer) {
        inflateContentLayout(viewContainer);
    }

    public void inflateContentLayout(FrameLayout contentLayout) {
    }

    /** The permissions the page needs: asked now; granted, the page builds its views (initViews). */
    public void declarePermissions(String[] permissions) {
        checkPermissions(permissions);
    }

    @Override
    public void onPermissionGranted() {
        initViews();
    }

    @Override
    public void onPermissionDenied(String[] noPermission) {
        onPermissionsDenied(noPermission);
    }

    public void onPermissionsDenied(String[] deniedPermissions) {
    }

    /** Builds the page's views once its permissions are granted. */
    public void initViews() {
    }

    /** Whether the page's views are built; the engine's preview starts then. */
    public void setViewsReady(boolean ready) {
        setVoipReady(ready);
    }

    /** The page fills the window. */
    public void setupWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The page is drawn under the status bar. */
    public void setupSystemBars() {
        setupImmersiveWindow();
    }

    /** The screen's orientation mode: 0 keeps the page upright. */
    public void setScreenMode(int mode) {
        if (mode == 0) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onSaveState(Bundle savedInstanceState) {
        saveInstanceData(savedInstanceState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
        restoreInstanceData(savedInstanceState);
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

    /** Starts the engine with the app's key as the given uid (the device stand-in keeps no key). */
    public void initVoip(String appIdKey, int uid) {
    }

    /** Joins the call channel as the given uid; the engine reports the join (onJoinSuccess). */
    public void joinChannel(int uid, String channelName) {
        VoipDevice.get().join(channelName, uid, this);
        onJoinSuccess(channelName);
    }

    public void leaveChannel() {
        VoipDevice.get().leave(this);
    }

    public void onJoinSuccess(String msg) {
    }

    /** The engine's error; the other side leaving comes here with the SDK's reason as code. */
    public void onVoipError(String msg, int code) {
    }

    public void onVolumeChanged(int micVolume, String volumeString) {
    }

    public void onCameraCountChanged(int cameraCount) {
    }

    public void onDownsamplingChanged(int downsampling) {
    }

    public void onMessage(org.json.JSONObject msg) {
    }

    public void onIndexChanged(int index) {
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
        onVoipError("peer left", reason);
    }
}
