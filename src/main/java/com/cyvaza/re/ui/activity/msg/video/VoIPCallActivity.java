/*
 * Runs the screen for an incoming video call. It reads the call id and caller from the launching
 * intent, builds a large remote-video surface and a small local-camera thumbnail, picks a camera
 * and capture size, wakes the screen, requests the caller's profile and registers itself for call
 * callbacks. Button taps accept, end, swap views or toggle the controls, while onCallEvents
 * switches from the ringing layout to the connected layout on answer and closes the activity on
 * release or failure. The wake lock, phone-state listener and keyguard lock taken during the
 * session are given back in onDestroy.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.remote.net.ProfileRequest;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;
import com.yuntongxun.ecsdk.ECVoIPCallManager.OnVoIPListener;
import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;
import com.yuntongxun.ecsdk.ECVoIPSetupManager.Rotate;
import com.yuntongxun.ecsdk.VideoRatio;

import java.util.Arrays;

import org.webrtc.videoengine.ViERenderer;

public class VoIPCallActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener, Chronometer.OnChronometerTickListener, OnVoIPListener {
    private KeyguardManager keyguardManager;

    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Set to true once the call is answered.
     */
    private boolean connected = false;

    /**
     * Counts chronometer ticks since the call was answered and is shown as HH:MM:SS; it is never
     * reset.
     */
    private int elapsedSeconds = 0;

    /**
     * Time in milliseconds of the last back press that only showed the warning toast; starting at
     * zero makes the first press always warn.
     */
    private long lastBackPressTime = 0;

    /**
     * 唤醒加锁
     */
    private PowerManager powerManager;

    private PowerManager.WakeLock wakeLock;

    private View ringingView;

    private View connectedView;

    /**
     * Receives the remote video through setVideoView and starts in the large preview container.
     */
    private SurfaceView previewSurface;

    /**
     * Local camera renderer, which starts in the small thumbnail container.
     */
    private SurfaceView localRenderView;

    private CameraInfo[] cameraInfos;

    private ImageView avatarView;

    private TextView statusText;

    private TextView displayNameText;

    String displayName;

    String avatarUrl;

    private int cameraCount;

    /**
     * Position in cameraInfos of the camera whose own index is 1; stays 0 if no camera has that
     * index.
     */
    private int preferredCameraIndex;

    private int selectedCameraIndex;

    /**
     * Capability position whose area is 640x480; stays 0 if no such size is found.
     */
    private int captureSizeIndex;

    String callId;

    private String callerId;

    private View acceptButton;

    private RelativeLayout previewContainer;

    private RelativeLayout thumbContainer;

    private Animation showAnimation;

    Animation hideAnimation;

    View controlsView;

    private Chronometer callTimer;

    /**
     * Posted to the handler 2 seconds after the controls are shown or the call is answered, with
     * any pending copy removed first.
     */
    private final static int DISMISS_MESSAGE = 1;

    private PhoneStateListener phoneStateListener = new CallPhoneStateListener(this);

    private Handler handler = new ControlsHandler(this);

    /**
     * Builds a table of pixel areas keyed by each capability's own index field, then takes the
     * first slot whose area is 640*480 = 307200. Slots no capability fills stay 0, and with no
     * match captureSizeIndex keeps its previous value.
     */
    private void selectCaptureSize(CameraCapability[] caps) {
        if (caps == null) {
            return;
        }
        int[] sizes = new int[caps.length];
        int[] sizes2 = new int[caps.length];
        for (CameraCapability cap : caps) {
            // Skips capabilities whose index would fall outside the array instead of throwing
            // ArrayIndexOutOfBoundsException.
            if (cap.index < sizes.length) {
                sizes[cap.index] = cap.width * cap.height;
            }
        }
        System.arraycopy(sizes, 0, sizes2, 0, caps.length);
        Arrays.sort(sizes2);
        for (int i = 0; i < caps.length; i++) {
            if (sizes[i] == 640 * 480) {
                captureSizeIndex = i;
                return;
            }
        }
    }

    private void readCallExtras() {
        // Each extra is null if the launching intent did not supply it.
        callId = this.getIntent().getStringExtra("com.ccp.phone.callId");
        callerId = this.getIntent().getStringExtra("com.ccp.phone.caller");
    }

    private void initViews() {
        // End Call button
        View endcallBtn = findViewById(R.id.button_end_call);
        endcallBtn.setOnClickListener(this);

        // Timer chronometer
        callTimer = (Chronometer) findViewById(R.id.call_duration_timer);
        callTimer.setOnChronometerTickListener(this);

        // Ringing container
        ringingView = findViewById(R.id.incoming_call_container);

        // Connected container
        connectedView = (FrameLayout) findViewById(R.id.video_container);

        // Toggles the call controls
        View muteText = findViewById(R.id.tvMute);
        muteText.setOnClickListener(this);

        // Accept button
        acceptButton = findViewById(R.id.button_accept);
        acceptButton.setOnClickListener(this);

        controlsView = findViewById(R.id.ongoing_call_controls);

        previewContainer = (RelativeLayout) findViewById(R.id.preview);
        thumbContainer = (RelativeLayout) findViewById(R.id.thumbnail);
        thumbContainer.setOnClickListener(this);


        // Sizes the preview to the screen width minus a 30dp margin on each side with a 4:3
        // portrait height. For example, a 1080 px screen where 30dp is 90 px gives a width of 900
        // and a height of 1200.
        int width = ScreenSize.width;
        int height = ScreenSize.height;
        int i = DensityUtil.dpToPx(30f);
        width = width - i * 2;
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) previewContainer
                .getLayoutParams( );
        localLayoutParams.height = (int) (width * 4.0F / 3.0F);
        localLayoutParams.width = width;
        localLayoutParams.leftMargin = i;
        localLayoutParams.rightMargin = i;
        previewContainer.setLayoutParams(localLayoutParams);

        // Caller avatar view
        avatarView = (ImageView) findViewById(R.id.member_avatar);

        // Display name
        displayNameText = (TextView) findViewById(R.id.tvMemberName);

        // VoIP call status text
        statusText = (TextView) findViewById(R.id.call_status_text);
        statusText.setText("希望和你通话");

        previewSurface = new SurfaceView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        previewContainer.addView(previewSurface, params);
        // Starts with a 240x320 buffer; onVideoRatioChanged later resizes it to the remote
        // stream's ratio.
        previewSurface.getHolder().setFixedSize(240, 320);

        cameraInfos = ECDevice.getECVoIPSetupManager().getCameraInfos();
        if (cameraInfos != null) {
            cameraCount = cameraInfos.length;
        }
        // When cameraInfos is null, cameraCount stays 0 and the loop is skipped. If several
        // cameras report index 1, the last one wins.
        for (int idx = 0; idx < cameraCount; idx++) {
            if (cameraInfos[idx].index == 1) {
                preferredCameraIndex = idx;
                selectCaptureSize(cameraInfos[idx].caps);
            }
        }

        localRenderView = ViERenderer.CreateLocalRenderer(this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        localRenderView.getHolder().setFixedSize(240, 320);
        // Keeps the thumbnail drawn above the full-size preview surface, since both are
        // SurfaceViews.
        localRenderView.setZOrderOnTop(true);
        thumbContainer.addView(localRenderView, params1);

        // Applies the chosen camera and capture size at 15 frames per second with automatic
        // rotation.
        selectedCameraIndex = preferredCameraIndex;
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(selectedCameraIndex,
                    captureSizeIndex, 15,
                    Rotate.ROTATE_AUTO, true);
        }

    }

    /**
     * Both animations report back to this activity so onAnimationEnd can hide the controls once
     * the fade-out finishes.
     */
    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(context2,
                R.anim.fade_in_above_short);
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(context2,
                R.anim.fade_out_below_short);
        hideAnimation.setAnimationListener(this);
    }

    /**
     * Must run after initViews, because setVideoView needs previewSurface, and after
     * readCallExtras, because the profile request uses callerId.
     */
    private void startVoIPSession() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // Acquired with no timeout; only onDestroy releases it.
        wakeLock.acquire( );

        // Query contact info and display it
        ProfileRequest mReMessageRequest = new ProfileRequest(this);
        mReMessageRequest.fetchProfile(new ProfileCallback(this),
                callerId);

        // Set remote render for VoIP
        ECDevice.getECVoIPSetupManager( ).setVideoView(previewSurface, null);

        // Listen for VoIP call callbacks
        CallManager.getVoIPCallManager().setOnVoIPCallListener(this);
    }

    /**
     * Uses whatever avatarUrl and displayName hold when called. The default head icon shows while
     * the image loads and again if loading fails.
     */
    final void loadAvatar() {
        // Load the caller's avatar

        Glide.with(this)
                .load(avatarUrl)
                .override(DensityUtil.dpToPx(100f),
                        DensityUtil.dpToPx(100f))
                .listener(new ImageRequestListener(this)).placeholder(R.drawable.default_circle_head_icon)
                .error(R.drawable.default_circle_head_icon).into(avatarView);

        displayNameText.setText(displayName);

    }

    /**
     * Swap the views in response to a tap
     */
    private void swapVideoViews() {
        // The wider surface is the one in the large container. For example, if the preview is 900
        // px and the thumbnail 240 px, the local renderer moves to the large container.
        int width1 = previewSurface.getWidth();
        int width2 = localRenderView.getWidth();

        previewContainer.removeAllViews();
        thumbContainer.removeAllViews();

        if (width1 > width2) {
            previewContainer.addView(localRenderView);
            thumbContainer.addView(previewSurface);
            // Flips z-order so whichever surface is now small draws on top.
            previewSurface.setZOrderOnTop(true);
            localRenderView.setZOrderOnTop(false);
        } else {
            previewContainer.addView(previewSurface);
            thumbContainer.addView(localRenderView);
            previewSurface.setZOrderOnTop(false);
            localRenderView.setZOrderOnTop(true);

        }

        // Re-selects the camera after its renderer has been reattached to a new container.
        selectedCameraIndex = preferredCameraIndex;
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(selectedCameraIndex,
                    captureSizeIndex, 15,
                    Rotate.ROTATE_AUTO, true);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each part below 10 with a leading
     * zero. For example, 3725 gives 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
     */
    public String formatDuration(int i) {
        String hours;
        String minutes;
        String seconds;
        if (i / 3600 > 9) {
            hours = new StringBuilder(String.valueOf(i / 3600)).toString();
        } else {
            hours = "0" + i / 3600;
        }

        if (i % 3600 / 60 > 9) {
            minutes = new StringBuilder(String.valueOf(i % 3600 / 60)).toString();
        } else {
            minutes = "0" + i % 3600 / 60;
        }

        if (i % 3600 % 60 > 9) {
            seconds = new StringBuilder(String.valueOf(i % 3600 % 60)).toString();
        } else {
            seconds = "0" + i % 3600 % 60;
        }
        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * 来电拦截
     */
    public void isLoginOrRegisterTransition() {
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * If the controls are invisible, fades them in and schedules DISMISS_MESSAGE. Otherwise it
     * starts the fade-out, and onAnimationEnd hides them.
     */
    public void isAdvertShadeTransition() {
        if (controlsView.getVisibility() == View.INVISIBLE) {
            controlsView.setVisibility(View.VISIBLE);

            controlsView.startAnimation(showAnimation);

            handler.removeMessages(DISMISS_MESSAGE);
            handler.sendEmptyMessageDelayed(DISMISS_MESSAGE,
                    2000L);
        } else {
            controlsView.startAnimation(hideAnimation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the fade-out changes visibility, because the fade-in runs on views already made
        // visible.
        if (animation == showAnimation) {
        } else if (animation == hideAnimation) {
            controlsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Needs two presses within 2000 ms to hang up. For example, a first press at 10,000 ms warns;
     * a second at 11,500 ms (1500 ms later) rejects the call and closes, but one at 12,500 ms only
     * warns again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis( );
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.show("再按一次挂断", false);
        } else {
            CallManager.getVoIPCallManager().rejectCall(callId, 175486);
            super.onBackPressed( );
        }
    }

    @Override
    public void onCallEvents(VoIPCall call) {
        // Null events and any state other than the three handled here are ignored.
        if (call != null) {
            String callId1 = call.callId;
            switch (call.callState) {
                case ECCALL_RELEASED:
                    finish();
                    break;

                case ECCALL_FAILED:
                    int res = CallReasonText.getReasonResId(call.reason);
                    // The failure reason text is set just before finish, so the activity closes
                    // right after.
                    statusText.setText(res);
                    finish();
                    break;

                case ECCALL_ANSWERED:
                    ringingView.setVisibility(View.GONE);
                    connectedView.setVisibility(View.VISIBLE);
                    acceptButton.setVisibility(View.GONE);
                    // Start call timer
                    callTimer.setBase(SystemClock.elapsedRealtime());
                    callTimer.start();
                    connected = true;

                    handler.removeMessages(DISMISS_MESSAGE);
                    handler.sendEmptyMessageDelayed(DISMISS_MESSAGE,
                            2000L);
                    break;
            }
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Counts ticks instead of reading the chronometer base, so the shown time advances one
        // second per tick.
        ++elapsedSeconds;
        callTimer.setText(formatDuration(elapsedSeconds));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMute:
                isAdvertShadeTransition();
                break;

            case R.id.button_end_call:
                StatisticsUtil.trackEvent(285000, 2131428089);
                // Does not finish the activity here; only onBackPressed, onCallEvents or the
                // system closes it.
                CallManager.getVoIPCallManager().rejectCall(callId, 175603);
                break;

            case R.id.button_accept:
                StatisticsUtil.trackEvent(285000, 2131428090);
                // Disables the keyguard before accepting so the answered call is not hidden behind
                // the lock screen; onDestroy re-enables it.
                keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = keyguardManager.newKeyguardLock("unLock");
                keyguardLock.disableKeyguard();
                CallManager.getVoIPCallManager().acceptCall(callId);
                break;

            case R.id.thumbnail:
                StatisticsUtil.trackEvent(285000, 2131428088);
                swapVideoViews();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated so the call screen turns the display on and shows over
        // the lock screen.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        // The order matters: extras feed the profile request, animations must exist before the
        // controls can be toggled, and views must exist before the session attaches video to them.
        readCallExtras();
        setContentView(R.layout.main_video_chat_activity);

        loadAnimations();
        initViews();
        startVoIPSession();

        // Starts listening for phone call state through phoneStateListener; onDestroy stops it.
        isLoginOrRegisterTransition();

    }

    @Override
    public void onDtmfReceived(String callid, char code) {

    }

    @Override
    public void onPause() {
        super.onPause( );
        StatisticsUtil.trackPage(2131428087, 285000, true);

    }

    @Override
    protected void onResume() {
        super.onResume( );
        StatisticsUtil.trackPage(2131428087, 285000, false);
        // Re-applies the camera selection every time the activity returns to the foreground.
        selectedCameraIndex = preferredCameraIndex;
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(selectedCameraIndex,
                    captureSizeIndex, 15,
                    Rotate.ROTATE_AUTO, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop( );
        // Rejects the call whenever the activity stops, for example when the user leaves the
        // screen.
        CallManager.getVoIPCallManager().rejectCall(callId, 175486);
    }

    @Override
    protected void onDestroy() {
        // Releases only a lock that is still held, so a second release cannot occur.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Non-null only if the accept button was tapped.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy( );
    }

    @Override
    public void onSwitchCallMediaTypeRequest(String callId, CallType type) {
    }

    @Override
    public void onSwitchCallMediaTypeResponse(String callId, CallType type) {

    }

    @Override
    public void onVideoRatioChanged(VideoRatio ratio) {
        // Resizes the remote surface buffer to the new video size; a null ratio or a surface not
        // yet created is ignored.
        if (previewSurface != null && ratio != null) {
            previewSurface.getHolder().setFixedSize(ratio.getWidth(),
                    ratio.getHeight());
        }
    }
}
