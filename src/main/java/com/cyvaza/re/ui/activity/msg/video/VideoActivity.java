/*
 * Runs an outgoing video call through the ECDevice VoIP SDK. onCreate reads the intent extras and,
 * unless "videokey" is missing, loads the control-bar animations, builds the remote and local
 * video surfaces, selects the front camera, places the call and starts listening to phone state.
 * SDK callbacks arrive in onCallEvents, which updates the status text, reveals the video area and
 * starts the timer on answer, redials on release unless a failure came first, and schedules
 * CallFailedTask after a failure. onStart takes a wake lock and disables the keyguard; onStop
 * undoes both and rejects the call, so callId, answered and callFailed are shared across the
 * lifecycle and the SDK callbacks.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.remote.net.VideoCallRequest;
import com.cyvaza.re.ui.activity.BaseActivity;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.yuntongxun.ecsdk.CameraCapability;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;
import com.yuntongxun.ecsdk.ECVoIPCallManager.VoIPCall;
import com.yuntongxun.ecsdk.ECVoIPSetupManager.Rotate;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

import java.util.Arrays;

import org.webrtc.videoengine.ViERenderer;

/**
 * Registers itself as click, VoIP, animation and chronometer listener, so all of those callbacks
 * run on this one instance and share its fields.
 */
public class VideoActivity extends BaseActivity implements
        View.OnClickListener, ECVoIPCallManager.OnVoIPListener,
        Animation.AnimationListener, Chronometer.OnChronometerTickListener {

    private ImageView avatarView;
    private TextView nickNameText;
    private SurfaceView remoteSurface;
    private SurfaceView localSurface;
    private RelativeLayout localContainer;
    private TextView statusText;
    private Chronometer callTimer;

    private String nickName;
    private String avatarUrl;
    private String toUid;
    /**
     * Read from the "videokey" extra; -1 means the extra was absent and makes onCreate finish. It
     * is also sent with every redial request.
     */
    private int videoKey;

    private Animation leftInAnim;
    private Animation rightOutAnim;
    private Animation hideControlsAnim;
    private Animation showControlsAnim;

    private View waitingView;
    private RelativeLayout remoteContainer;
    private FrameLayout videoContainer;
    View controlBar;

    private int cameraCount;
    /**
     * Index into the front camera's capability list passed to each selectCamera call; stays 0
     * unless a 640x480 capability is found.
     */
    private int resolutionIndex;
    /**
     * Position in cameraInfos of the camera whose SDK index is 1; stays 0 when no camera matches,
     * and the last match wins if several do.
     */
    private int frontCameraIndex;
    private int selectedCameraIndex;
    private CameraInfo[] cameraInfos;

    private WakeLock wakeLock;
    private KeyguardLock keyguardLock = null;
    private KeyguardManager keyguardManager = null;

    private long lastBackPressTime = 0;
    /**
     * Set only on ECCALL_ANSWERED, so onDestroy stops the chronometer only if it was started.
     */
    private boolean answered = false;
    /**
     * Returned by makeCall and used by rejectCall and releaseCall; null until startCall has run.
     */
    String callId;

    /**
     * Counted up one per chronometer tick rather than derived from the chronometer base.
     */
    private int elapsedSeconds = 0;

    /**
     * Set on ECCALL_FAILED so the ECCALL_RELEASED that may follow does not trigger a redial.
     */
    private boolean callFailed = false;

    // Picks the index of the 640x480 capability, if the camera offers one
    private void selectCameraResolution(CameraCapability[] c) {

        // Maps each capability's pixel count into r by its own index, ignoring indices past the
        // array end, then takes the first slot equal to 307200. Example: index 0 at 320x240
        // (76800) and index 1 at 640x480 (307200) gives resolutionIndex 1; with no match the field
        // keeps its previous value.
        if (c != null) {
            int r[] = new int[c.length];
            int _r[] = new int[c.length];
            for (CameraCapability cia : c) {
                if (cia.index < r.length) {
                    r[cia.index] = cia.width * cia.height;
                }
            }
            System.arraycopy(r, 0, _r, 0, c.length);
            Arrays.sort(_r);

            for (int i = 0; i < c.length; i++) {
                if (r[i] == 640 * 480) {
                    resolutionIndex = i;
                    break;
                }
            }
        }
    }

    /**
     * Shows the loading indicator and sends a new call request for the same toUid and videoKey
     * with val; the response goes to CallRequestCallback.
     */
    final void redial(final int val) {
        showDefaultLoading();
        new VideoCallRequest(this, new CallRequestCallback(this)).request(
                toUid, videoKey, val);

    }

    private void initViews() {
        findViewById(R.id.Button_Hangup).setOnClickListener(this);
        findViewById(R.id.Button_SwitchCam).setOnClickListener(this);
        controlBar = findViewById(R.id.CallControlBar);

        callTimer = (Chronometer) findViewById(R.id.CallTimeShow);
        callTimer.setOnChronometerTickListener(this);

        remoteContainer = (RelativeLayout) findViewById(R.id.id_remote_container);

        localContainer = (RelativeLayout) findViewById(R.id.id_videocall_local_container);

        localContainer.setOnClickListener(this);

        // The remote frame spans the screen minus 30dp per side at a 3:4 aspect. Example: width
        // 1080 and dpToPx(30) = 90 give 900 wide and 1200 tall, with 90 on each side as margins.
        int width = ScreenSize.width;
        int height = ScreenSize.height;
        int padding = DensityUtil.dpToPx(30.0f);
        int frameWidth = width - (padding * 2);
        int frameHeight = (int) (frameWidth * 4.0f / 3f);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) remoteContainer.getLayoutParams();
        layoutParams.height = frameHeight;
        layoutParams.width = frameWidth;
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        remoteContainer.setLayoutParams(layoutParams);

        waitingView = findViewById(R.id.remote_waiting_view);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nickNameText = (TextView) findViewById(R.id.remote_nick_name);
        statusText = (TextView) findViewById(R.id.call_status);
        statusText.setText("正在链接....");

        remoteSurface = new SurfaceView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        remoteContainer.addView(remoteSurface, params);
        // Starts with a 240x320 buffer matching the portrait frame; onVideoRatioChanged later
        // resizes it to the incoming ratio.
        remoteSurface.getHolder().setFixedSize(240, 320);

        cameraInfos = ECDevice.getECVoIPSetupManager().getCameraInfos();
        // With no camera list, cameraCount stays 0, the loop below is skipped and frontCameraIndex
        // keeps 0.
        if (cameraInfos != null) {
            cameraCount = cameraInfos.length;
        }

        for (int i = 0; i < cameraCount; i++) {
            if (cameraInfos[i].index == 1) {
                frontCameraIndex = i;
                selectCameraResolution(cameraInfos[i].caps);
            }
        }

        localSurface = ViERenderer.CreateLocalRenderer(VideoActivity.this);
        FrameLayout.LayoutParams localParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        localSurface.getHolder().setFixedSize(240, 320);
        // Puts the small local preview above the remote surface, since both are SurfaceViews and
        // would otherwise compete for the same layer.
        localSurface.setZOrderOnTop(true);
        localContainer.addView(localSurface, localParams);

        selectedCameraIndex = frontCameraIndex;
        // Selects the chosen camera at 15 fps with automatic rotation; the same call is repeated
        // in swapVideoViews and onResume so the capture settings are restored.
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(selectedCameraIndex, resolutionIndex, 15,
                    Rotate.ROTATE_AUTO, true);
        }

    }

    private void startCall() {
        Glide.with(this).load(avatarUrl)
                .override(DensityUtil.dpToPx(100.0f), DensityUtil.dpToPx(100.0f))
                .listener(new AvatarLoadListener(this))
                .placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default)
                .into(avatarView);
        nickNameText.setText(nickName);

        // The renderer target and the VoIP listener are set before makeCall so that the video and
        // this call's state events reach this activity.
        ECDevice.getECVoIPSetupManager().setVideoView(remoteSurface, null);

        VoipHelper.getCallManager().setOnVoIPCallListener(this);

        UserInfo user = UserSession.getInstance();
        // Announces the caller by the session user's uid and nickname.
        VoIPCallUserInfo mInfo=new VoIPCallUserInfo(String.valueOf(user.uid),user.nickName);
        VoipHelper.getUserInfoManager().setVoIPCallUserInfo(mInfo);

        callId = VoipHelper.getCallManager().makeCall(ECVoIPCallManager.CallType.VIDEO, toUid);
    }

    private void loadAnimations() {
        showControlsAnim = AnimationUtils.loadAnimation(context2, R.anim.bottom_in);
        showControlsAnim.setAnimationListener(this);
        hideControlsAnim = AnimationUtils.loadAnimation(context2,
                R.anim.bottom_out);
        hideControlsAnim.setAnimationListener(this);
        leftInAnim = AnimationUtils.loadAnimation(context2, R.anim.left_in);
        leftInAnim.setAnimationListener(this);
        rightOutAnim = AnimationUtils.loadAnimation(context2,
                R.anim.right_out);
        rightOutAnim.setAnimationListener(this);
    }

    /**
     * Uses current widths to tell which surface sits in the large container: if the remote one is
     * wider it moves to the small container, otherwise they move back. Whichever surface ends up
     * in the small container is put on top so it is not hidden behind the large one.
     */
    private void swapVideoViews() {

        int remoteWidth = remoteSurface.getWidth();
        int localWidth = localSurface.getWidth();
        remoteContainer.removeAllViews();
        localContainer.removeAllViews();
        if (remoteWidth > localWidth) {
            remoteContainer.addView(localSurface);
            localContainer.addView(remoteSurface);
            remoteSurface.setZOrderOnTop(true);

            localSurface.setZOrderOnTop(false);
        } else {
            remoteContainer.addView(remoteSurface);
            localContainer.addView(localSurface);
            remoteSurface.setZOrderOnTop(false);

            localSurface.setZOrderOnTop(true);
        }


        selectedCameraIndex = frontCameraIndex;
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(selectedCameraIndex, resolutionIndex, 15,
                    Rotate.ROTATE_AUTO, true);
        }

    }

    /**
     * Message 1 is always queued 2000 ms ahead after removing any pending one, so each show or
     * answer restarts the delay.
     */
    private Handler uiHandler = new ControlsHandler(this);

    /**
     * Splits seconds into zero-padded fields. Example: 3725 gives hour 1, minute 125/60 = 2,
     * second 5, so "01:02:05"; hours above 99 print with more digits.
     */
    public String formatElapsed(int s) {
        String hour, minute, second;
        String str = null;
        hour = (s / 3600) > 9 ? (s / 3600) + "" : "0" + (s / 3600);
        if ((s % 3600) / 60 > 9) {
            minute = (s % 3600) / 60 + "";
        } else {
            minute = "0" + (s % 3600) / 60;
        }
        if ((s % 3600) % 60 > 9) {
            second = (s % 3600) % 60 + "";
        } else {
            second = "0" + (s % 3600) % 60;
        }
        str = hour + ":" + minute + ":" + second;
        return str;


    }

    /**
     * Called from onStart: acquires a screen-dim wake lock that also turns the screen on and
     * disables the keyguard, both tagged with the class name, so the call shows over the lock
     * screen.
     */
    protected void isLoginOrRegisterTransition() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "CALL_ACTIVITY#" + super.getClass().getName());
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("CALL_ACTIVITY#" + super.getClass().getName());
        keyguardLock.disableKeyguard();
        wakeLock.acquire();
    }

    /**
     * Called from onStop: releases only a held lock and re-enables the keyguard once, nulling it
     * so a second call skips it. Any exception, including a null wakeLock, is swallowed.
     */
    protected void isAdvertShadeTransition() {
        try {
            if (wakeLock.isHeld()) {
                if (keyguardLock != null) {
                    keyguardLock.reenableKeyguard();
                    keyguardLock = null;
                }

                wakeLock.release();
            }
        } catch (Exception e) {
        }
    }

    public void toggleControls() {
        // Showing slides the bar in and schedules message 1; hiding only starts the animation, and
        // onAnimationEnd marks the bar invisible afterwards.
        if (controlBar.getVisibility() == View.INVISIBLE) {
            controlBar.setVisibility(View.VISIBLE);
            controlBar.startAnimation(showControlsAnim);
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessageDelayed(1, 2000L);
        } else {
            controlBar.startAnimation(hideControlsAnim);
        }
    }


    /**
     * Registered in onCreate and unregistered with LISTEN_NONE in onDestroy.
     */
    private PhoneStateListener phoneStateListener = new CallPhoneStateListener(this);

    public void listenPhoneState() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        if (arg0 == showControlsAnim) {

        } else if (arg0 == hideControlsAnim) {
            // Visibility is changed only after the slide-out ends, so the bar stays drawn while it
            // animates.
            controlBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    /**
     * Needs two presses within 2 s to reject the call. Example: a press at 10000 ms shows the
     * toast; one at 11500 ms (diff 1500) rejects; one at 13000 ms instead (diff 3000) shows the
     * toast again. The activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        long second = System.currentTimeMillis();
        if (second - lastBackPressTime > 2 * 1000) {
            lastBackPressTime = second;
            ToastUtil.show("再按一次挂断",false);
        } else {
            ECVoIPCallManager mCallMgr = VoipHelper.getCallManager();
            mCallMgr.rejectCall(callId, 175486);
        }

    }

    @Override
    public void onCallEvents(VoIPCall call) {
        if (call != null) {
            String callId = call.callId;
            switch (call.callState) {
                case ECCALL_PROCEEDING :

                    statusText.setText("正在呼叫对方");

                    break;
                case ECCALL_ALERTING :

                    statusText.setText("正在等待对方接受邀请");

                    break;
                case ECCALL_ANSWERED :

                    statusText.setText("对方应答");

                    // Answer swaps the waiting view for the video area, resets the timer base to
                    // now and starts it, then schedules the control-bar message.
                    waitingView.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);


                    callTimer.setBase(SystemClock.elapsedRealtime());
                    callTimer.start();

                    answered = true;

                    uiHandler.removeMessages(1);
                    uiHandler.sendEmptyMessageDelayed(1, 2000L);
                    break;
                case ECCALL_PAUSED :
                    Toast.makeText(this, "暂停了", Toast.LENGTH_LONG).show();
                    break;
                case ECCALL_RELEASED :
                    // A release without an earlier failure redials with value 1.
                    if(!callFailed) {
                        redial(1);
                    }
                    break;
                case ECCALL_FAILED : {
                    callFailed = true;
                    // Maps the SDK reason to a string resource for the status text and runs
                    // CallFailedTask 2000 ms later.
                    int messageId = CallReasons.getMessageRes(call.reason);
                    statusText.setText(messageId);
                    uiHandler.postDelayed(new CallFailedTask(this,call),2000);
                    break;
                }
                default :
                    break;
            }
        }

    }

    @Override
    public void onChronometerTick(Chronometer arg0) {
        // Each tick replaces the chronometer's own text with the hh:mm:ss form of the tick count.
        elapsedSeconds += 1;
        callTimer.setText(formatElapsed(elapsedSeconds));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_videocall_local_container :
                StatisticsUtil.record(284000,R.string.record_video_view_swap);
                swapVideoViews();
                break;

            // This button toggles the control bar; the camera itself is not switched here.
            case R.id.Button_SwitchCam :
                toggleControls();
                break;

            case R.id.Button_Hangup :
                StatisticsUtil.record(284000,R.string.record_video_hangup);
                ECVoIPCallManager mCallMgr = VoipHelper.getCallManager();
                // Releases the call by the stored callId.
                mCallMgr.releaseCall(callId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);

        Intent intent = this.getIntent();
        // The nickname comes from the "nikeName" extra key as spelled.
        nickName = intent.getStringExtra("nikeName");
        avatarUrl = intent.getStringExtra("avatar");
        toUid = intent.getStringExtra("toUid");
        videoKey = intent.getIntExtra("videokey", -1);

        if (videoKey == -1) {
            finish();
        } else {
            // initViews must run before startCall, which fills avatarView and nickNameText and
            // renders into remoteSurface.
            loadAnimations();
            initViews();
            startCall();
            listenPhoneState();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chronometer was started only if the call was answered.
        if (answered) {
            callTimer.stop();
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

    }

    @Override
    public void onDtmfReceived(String arg0, char arg1) {
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.record(R.string.record_page_video_activity,
                284000,true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.record(R.string.record_page_video_activity,
                284000,false);

        // Reselects the front camera with the saved resolution each time the activity resumes.
        selectedCameraIndex = frontCameraIndex;
        if (ECDevice.getECVoIPSetupManager() != null) {
            ECDevice.getECVoIPSetupManager().selectCamera(selectedCameraIndex, resolutionIndex, 15,
                    Rotate.ROTATE_AUTO, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.isLoginOrRegisterTransition();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Drops the wake lock and keyguard state first, then rejects the call with the same code
        // as the double back press, so leaving the screen ends the call.
        isAdvertShadeTransition();
        ECVoIPCallManager mCallMgr = VoipHelper.getCallManager();
        mCallMgr.rejectCall(callId, 175486);

    }

    @Override
    public void onSwitchCallMediaTypeRequest(String arg0, CallType arg1) {


    }

    @Override
    public void onSwitchCallMediaTypeResponse(String arg0, CallType arg1) {


    }

    @Override
    public void onVideoRatioChanged(VideoRatio ratio) {
        // Resizes the remote buffer to the reported video ratio; ignored before the surface exists
        // or when no ratio is given.
        if (remoteSurface != null && ratio != null) {
            remoteSurface.getHolder().setFixedSize(ratio.getWidth(), ratio.getHeight());
        }
    }
}
