/*
 * Runs the screen shown before the host goes live. It differs from the entertainment screen in
 * that both match buttons start directly. Video calls startLive(0, 1) at once and disables its
 * button, while voice disables its button, shows a hint and posts VoiceMatchDelayTask five seconds
 * later on countDownHandler. A LiveStartConfigPresenter is created and loaded in onCreate and
 * released in onDestroy, and its callbacks set whitening, green screen and smoothing on the
 * pusher. A successful start hides the start layout and runs the countdown, and incoming protocol
 * messages drive quick link-mic navigation and certification dialogs or notices.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivestart;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.router.builder.RouteBuilder;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CertMatchMessage;
import com.cyvaza.live.protocol.message.custom.CertRefuseMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.protocol.message.linkmic.QuickLinkMicMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.base.ui.livestart.presenter.BaseLiveStartPresenter;
import com.cyvaza.live.sdk.base.ui.widget.LiveCountDownTextView;
import com.cyvaza.live.sdk.beans.StartLiveInfo;
import com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyDialog;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivestart.presenter.LiveStartConfigPresenter;
import com.cyvaza.live.sdk.hn.ui.hnlivestart.presenter.LiveStartPresenter;
import com.cyvaza.live.sdk.hn.ui.hnlivestart.view.LiveStartCallback;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertDialogLauncher;
import com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters.CertNoticeLauncher;
import com.cyvaza.live.sdk.hn.ui.navigation.LiveNavigator;
import com.cyvaza.live.sdk.player.LiveRoomPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class HNLiveStartActivity extends LiveStartActivity implements View.OnClickListener, LiveStartCallback {

    private ImageView videoMatchButton;
    ImageView voiceMatchButton;
    TextView voiceHintText;
    private View startLayout;
    private EditText roomTitleEditText;
    View bottomLayout;
    private TextView agreementText;
    private ImageView changeCameraButton;
    private ImageView beautyButton;
    private ImageView musicButton;
    private ImageView previewCloseButton;
    /**
     * Hidden until onStartLiveSuccess shows and starts it; its finish listener is attached in
     * initViews.
     */
    protected LiveCountDownTextView countDownView;
    /**
     * Holds the delayed voice-match task. Because it is built during construction, it posts to
     * that thread's Looper, and onDestroy clears it so the task cannot run after the activity is
     * gone.
     */
    private Handler countDownHandler = new Handler();
    private int countDownSeconds = 20;

    /**
     * Created in onCreate after initLivePusher, loaded straight away, and released in onDestroy
     * after the base teardown.
     */
    private LiveStartConfigPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.live_hn_activity_live_start;
    }

    @Override
    protected String getRoomTitle() {
        // Only the trimmed text is used, so "  Night chat " is sent as "Night chat".
        return roomTitleEditText.getText().toString().trim();
    }

    @Override
    protected BaseLiveStartPresenter createPresenter(int type) {
        // The type argument is ignored; every start goes through a LiveStartPresenter that
        // receives this activity.
        return new LiveStartPresenter(this);
    }

    @Override
    protected void initViews() {
        // Whitening is set to 1 before any view lookup, through the same callback that
        // LiveStartCallback exposes.
        showVideoStatus(1);
        roomTitleEditText = (EditText) findViewById(R.id.live_hn_live_start_room_title);
        agreementText = (TextView) findViewById(R.id.live_hn_live_start_agreement);
        videoMatchButton = (ImageView) findViewById(R.id.live_hn_live_start_video_match);
        voiceMatchButton = (ImageView) findViewById(R.id.live_hn_live_start_voice_match);
        voiceHintText = (TextView) findViewById(R.id.live_hn_ui_live_start_voicehint);
        startLayout = findViewById(R.id.live_hn_live_start_layout);
        changeCameraButton = (ImageView) findViewById(R.id.live_change_camera);
        beautyButton = (ImageView) findViewById(R.id.live_beauty);
        musicButton = (ImageView) findViewById(R.id.live_music);
        previewCloseButton = (ImageView) findViewById(R.id.preview_close);
        bottomLayout = findViewById(R.id.live_hn_live_start_bottom_layout);

        changeCameraButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        previewCloseButton.setOnClickListener(this);
        videoMatchButton.setOnClickListener(this);
        voiceMatchButton.setOnClickListener(this);

        // The music dialog attaches to this activity, and the beauty dialog shares the preview's
        // live pusher. Its dismiss listener is set before init.
        musicDialog.attach(this);
        beautyDialog = new BeautyDialog(this);
        beautyDialog.setLivePusher(livePusher);
        beautyDialog.setOnDismissListener(new LiveStartBeautyDismissListener(this));
        beautyDialog.init();

        videoView = (TXCloudVideoView) findViewById(R.id.live_view);
        videoView.setVisibility(View.VISIBLE);

        // The beauty button is shown only when LiveRoomPlayer reports beauty as enabled; otherwise
        // it is GONE.
        if (LiveRoomPlayer.isBeautyEnabled()) {
            beautyButton.setVisibility(View.VISIBLE);
        } else {
            beautyButton.setVisibility(View.GONE);
        }

        findViewById(R.id.hn_activity_ready_live).setOnTouchListener(new LiveStartTouchListener(this));
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.live_ui_hn_start_live_agreement));
        // The span covers the agreement text from index 9 to the end; setSpan throws
        // IndexOutOfBoundsException if the resource text is shorter than 9 characters.
        spannableString.setSpan(new LiveStartAgreementSpan(this), 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the span, and the transparent highlight keeps tapped
        // text untinted.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));


        countDownView = (LiveCountDownTextView) findViewById(R.id.ready_live_count_tv);
        countDownView.setCountDownListener(new LiveStartCountDownListener(this));
    }

    @Override
    protected void onPreviewReady() {
        // Only the video button is enabled when the preview is ready.
        videoMatchButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_change_camera) {
            switchCamera();
        } else if (v.getId() == R.id.live_beauty) {
            beautyDialog.show();
            bottomLayout.setVisibility(View.GONE);
        } else if (R.id.live_music == v.getId()) {
            musicDialog.show();
        } else if (R.id.preview_close == v.getId()) {
            // The keyboard is hidden before closing, and the close task runs 200 ms later. It uses
            // a fresh Handler, so onDestroy's clearing of countDownHandler does not cancel it.
            InputMethodManager im = (InputMethodManager) roomTitleEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(roomTitleEditText.getWindowToken(), 0);
            new Handler().postDelayed(new LiveStartCloseTask(this), 200);
        } else if (v.getId() == R.id.live_hn_live_start_video_match) {
            // isVoiceLive is cleared before startLive with match type 1, and the button stays
            // disabled until onVideoMatchFailed re-enables it.
            isVoiceLive = false;
            startLive(0, 1);
            videoMatchButton.setClickable(false);
        } else if (v.getId() == R.id.live_hn_live_start_voice_match) {
            isVoiceLive = true;
            // The voice button is disabled and the hint shown at once. The task fires 5000 ms
            // later unless onDestroy removes it first.
            voiceMatchButton.setClickable(false);
            voiceHintText.setVisibility(View.VISIBLE);
            countDownHandler.postDelayed(new VoiceMatchDelayTask(this), 5000);
        }
    }

    @Override
    protected void onStartChecked(boolean success, String roomTitle) {
        // 此页面无需处理
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pusher must exist before the config presenter loads, since the callbacks it can
        // trigger set levels on the pusher.
        super.onCreate(savedInstanceState);
        initLivePusher();
        presenter = new LiveStartConfigPresenter(this);
        presenter.load();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown; then any pending voice-match task is
        // dropped.
        presenter.release();
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard opened for the room title is hidden whenever the screen leaves the
        // foreground.
        InputMethodManager im = (InputMethodManager) roomTitleEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(roomTitleEditText.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        // Registration with LiveSdkManager under code 3 happens before the base onResume runs.
        LiveSdkManager.getInstance().setCurrentActivity(this, 3);
        super.onResume();
    }

    @Override
    public void onCustomMessage(CustomMessage customMessage) {
        // Null messages are ignored. Others reach LiveNavigator only when handleCustomMessage
        // returns true.
        if (customMessage == null) {
            return;
        }
        if (handleCustomMessage(customMessage)) {
            LiveNavigator.handle(this, customMessage, false);
        }
    }

    @Override
    public void showVideoStatus(int start) {
        // Each of the three callbacks logs its value and then forwards it unchanged: a video
        // status of 2 becomes whitening level 2.
        Logger.d(start + "");
        setWhitenLevel(start);
    }

    @Override
    public void showVoiceStatus(int start) {
        Logger.d(start + "");
        // The voice status value is passed straight to setGreenScreen.
        setGreenScreen(start);
    }

    @Override
    public void showCountDown(int endDownTime) {
        Logger.d(endDownTime + "");
        // The countdown value is passed straight to setSmoothLevel; no timer is started here.
        setSmoothLevel(endDownTime);
    }

    @Override
    public void onStartLiveSuccess(StartLiveInfo info) {
        // The base class handles the start info first; then the countdown is shown and the start
        // controls are hidden.
        super.onStartLiveSuccess(info);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.start();
        startLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLiveMessageReceived(ProtocolMessage customMessage) {
        // Type 1009 is cast to QuickLinkMicMessage, so the type code must match the concrete
        // class. Only action 2 is acted on, and only if handleLiveMessageType accepts the room id.
        if (customMessage.getType() == 1009) {  //快速连麦
            QuickLinkMicMessage quickLinkMicMessage = (QuickLinkMicMessage) customMessage;
            if (quickLinkMicMessage.getAction() == 2) {
                if (!handleLiveMessageType(quickLinkMicMessage.getRoomId(), customMessage)) {
                    return;
                }

                String myUserId = LiveSdkManager.getInstance().getUserId();
                String liveId = quickLinkMicMessage.user.getUserId();

                // The room opens only when the message's user id equals the current user's. For
                // example, ids "42" and "42" navigate, while "42" and "7" do nothing.
                if (myUserId.equals(liveId)) {
                    RouteBuilder.create("LSDKHNLiveRoom")
                            .put("roomId", quickLinkMicMessage.getRoomId())
                            .put("channelId", "9")
                            .put("isQuickLinkMic", true)
                            .put("quickLinkMicParams", "9")
                            .go(this);
                }
            }
        } else if (customMessage.getType() == 1022) {
            // caseType selects one of four dialogs, and unmatched values show nothing. The video
            // cases also pass title and action.
            CertMatchMessage certMatchMessage = (CertMatchMessage) customMessage;
            int caseType = certMatchMessage.caseType;
            if (CertMatchMessage.VIDEO_UNCERTIFIED == caseType) {  //通知主播 对方视频未认证
                CertDialogLauncher.showVideoUncertifiedDialog(this, certMatchMessage.title, certMatchMessage.content, certMatchMessage.matchUser, certMatchMessage.action);

            } else if (CertMatchMessage.VIDEO_CERT_REFUSED == caseType) { //通知主播，对方视频认证已拒绝
                CertDialogLauncher.showVideoRefusedDialog(this, certMatchMessage.title, certMatchMessage.content, certMatchMessage.matchUser, certMatchMessage.action);
            } else if (CertMatchMessage.VOICE_UNCERTIFIED == caseType) {  //通知主播 对方语音未认证
                CertDialogLauncher.showVoiceUncertifiedDialog(this, certMatchMessage.content, certMatchMessage.matchUser);

            } else if (CertMatchMessage.VOICE_CERT_REFUSED == caseType) { //通知主播，对方语音认证已拒绝
                CertDialogLauncher.showVoiceRefusedDialog(this, certMatchMessage.content, certMatchMessage.matchUser);
            }

        } else if (customMessage.getType() == 1021) {
            // The same split applies to the host's own result. The video notices pass the action
            // and the voice notices do not.
            CertRefuseMessage certRefuseMessage = (CertRefuseMessage) customMessage;
            int caseType = certRefuseMessage.caseType;
            if (CertRefuseMessage.VIDEO_CERT_FAILED == caseType) {  //通知主播 您的视频认证未通过
                CertNoticeLauncher.showVideoFailedNotice(this, certRefuseMessage.title, certRefuseMessage.content, certRefuseMessage.action);
            } else if (CertRefuseMessage.VIDEO_CERT_REJECTED == caseType) { //通知主播，您的视频认证被拒绝了
                CertNoticeLauncher.showVideoRejectedNotice(this, certRefuseMessage.title, certRefuseMessage.content, certRefuseMessage.action);
            } else if (CertRefuseMessage.VOICE_CERT_FAILED == caseType) {
                CertNoticeLauncher.showVoiceFailedNotice(this, certRefuseMessage.title, certRefuseMessage.content);
            } else if (CertRefuseMessage.VOICE_CERT_REJECTED == caseType) {
                CertNoticeLauncher.showVoiceRejectedNotice(this, certRefuseMessage.title, certRefuseMessage.content);
            }

        }
    }

    @Override
    public boolean handleLiveMessage(ProtocolMessage customMessage) {
        // Because the constant is on the left, a null source returns false. Only the exact
        // "hnlive" returns true.
        if ("hnlive".equals(customMessage.getSource())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onVideoMatchFailed(String message) {
        // The video button is re-enabled for a retry, and the failure is reported with type 1,
        // matching the start in onClick.
        videoMatchButton.setClickable(true);
        showStartFailure(message, 1);
    }

    @Override
    public void onVoiceMatchFailed(String message) {
        // The voice button disabled in onClick is made clickable again, and the failure is
        // reported with type 2.
        voiceMatchButton.setClickable(true);
        showStartFailure(message, 2);
    }
}
