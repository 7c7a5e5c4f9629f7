/*
 * Runs the anchor's pre-broadcast screen: camera preview, beauty and music dialogs, a title field,
 * two start buttons, an agreement link and a free-count tip. onCreate builds the start presenter
 * and the free-count presenter. initViews wires the views and routes their clicks to onClick.
 * Either start button sends requestStartLive with mode 0 (normal) or 1 (muted), records the choice
 * in isMuteStart and disables the begin button. onStartLiveFailed or enableBeginButton makes it
 * clickable again. On success the countdown view runs, and CountDownFinishListener receives its
 * finish.
 */
package com.cyvaza.live.sdk.jy.ui.livestart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.base.ui.livestart.startview.DefaultStartView;
import com.cyvaza.live.sdk.base.ui.livestart.startview.StartView;
import com.cyvaza.live.sdk.base.ui.livestart.store.LiveTitleStore;
import com.cyvaza.live.sdk.base.ui.widget.LiveCountDownTextView;
import com.cyvaza.live.sdk.beans.StartLiveInfo;
import com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyDialog;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.handler.LiveMessageHandler;
import com.cyvaza.live.sdk.jy.ui.livestart.callback.FreeLiveCountCallback;
import com.cyvaza.live.sdk.jy.ui.livestart.callback.StartLiveCallback;
import com.cyvaza.live.sdk.jy.ui.livestart.presenter.FreeLiveCountPresenter;
import com.cyvaza.live.sdk.jy.ui.livestart.presenter.StartLivePresenter;
import com.cyvaza.live.sdk.player.LiveRoomPlayer;
import syvelio.mage.log.Logger;

public class JYLiveStartActivity extends LiveStartActivity implements StartLiveCallback, FreeLiveCountCallback {

    /**
     * Null until onCreate assigns it, which is why showFreeCountTips checks it before asking
     * whether the count is unlimited.
     */
    private FreeLiveCountPresenter freeCountPresenter;
    private StartLivePresenter presenter;

    LinearLayout bottomLayout;
    EditText titleEdit;

    // 翻转摄像头按钮
    private ImageView changeCameraButton;
    // 主播美颜按钮
    private ImageView beautyButton;
    // 第三方背景音乐按钮
    private ImageView musicButton;
    // 退出直播间
    private ImageView closeButton;
    // 开播按钮
    private ImageView beginButton;

    // 开播协议
    private TextView agreementText;

    // 开播倒计时
    protected LiveCountDownTextView countDownView;
    // 免费次数文本
    private TextView freeCountTips;
    // 禁音开播按钮
    private ImageView soundButton;

    @Override
    protected int getLayoutId() {
        return R.layout.live_ui_jy_activity_prepare;
    }

    @Override
    protected String getLiveTitle() {
        // Read at call time, so the result is whatever the field holds then, an empty string if
        // nothing was typed, never a stored value.
        return titleEdit.getText().toString();
    }

    @Override
    protected StartView createStartView(int type) {
        // Type 1 gets no start view at all (null); every other type gets a DefaultStartView.
        if (type == 1) {
            return null;
        }
        return new DefaultStartView(this);
    }

    @Override
    protected void initViews() {
        // Restores the saved title; it is copied into titleEdit further down only when non-empty,
        // so an empty store leaves the field's hint showing.
        liveTitle = LiveTitleStore.getTitle(this);

        // 美颜弹框
        beautyDialog = new BeautyDialog(this);
        beautyDialog.setBeautyParams(beautyParams);
        beautyDialog.setOnDismissListener(new BeautyDismissListener(this));
        // Called after setBeautyParams so the reset works on the parameters just supplied.
        beautyDialog.resetBeauty();

        videoView = findViewById(R.id.live_view);
        videoView.setVisibility(View.VISIBLE);

        bottomLayout = findViewById(R.id.live_bottom_ll);
        // 翻转按钮
        changeCameraButton = findViewById(R.id.live_change_camera);
        // 美颜按钮
        beautyButton = findViewById(R.id.live_beauty);
        // 第三方背景音乐
        musicButton = findViewById(R.id.live_music);
        // 退出直播
        closeButton = findViewById(R.id.preview_close);
        // 开播
        beginButton = findViewById(R.id.ready_live_begin);
        titleEdit = findViewById(R.id.ready_live_add_title);
        // 禁音开播
        soundButton = findViewById(R.id.live_ui_start_sound);

        // 免费次数文本
        freeCountTips = findViewById(R.id.ready_live_free_count_tips);

        // The beauty button only appears when the player reports beauty as enabled; otherwise it
        // is GONE and takes no layout space.
        if (LiveRoomPlayer.isBeautyEnabled()) {
            beautyButton.setVisibility(View.VISIBLE);
        } else {
            beautyButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(liveTitle)) {
            titleEdit.setText(liveTitle);
        }

        titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));

        findViewById(R.id.activity_ready_live).setOnTouchListener(new RootTouchListener(this));

        changeCameraButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        beginButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        // musicDialog is not created here and is dereferenced without a check, so it must already
        // exist when initViews runs.
        musicDialog.setVolumeListener(this);
        countDownView = findViewById(R.id.ready_live_count_tv);
        // 倒计时使用主题颜色
        countDownView.setProgessTextColor(LiveSdkManager.getInstance().getThemeColor());
        countDownView.setRingColor(LiveSdkManager.getInstance().getThemeColor());
        countDownView.setCountDownListener(new CountDownFinishListener(this));

        agreementText = findViewById(R.id.ready_live_agreement);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.live_ui_jy_start_live_agreement));
        // The clickable span covers character index 9 to the end, so the first nine characters
        // stay plain text; the string resource must be at least nine characters long or setSpan
        // throws.
        spannableString.setSpan(new AgreementClickSpan(this), 9, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the span.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent)); // 设置点击后的颜色为透明

        // Visitors never request a free count; requestFreeLiveCount repeats this check itself, so
        // other callers are covered too.
        if (!LiveSdkManager.getInstance().isVisitor()) {
            requestFreeLiveCount();
        }
    }

    @Override
    protected void enableBeginButton() {
        // Counterpart to the setClickable(false) done by both start buttons in onClick.
        beginButton.setClickable(true);
    }

    // 请求免费直播次数
    protected void requestFreeLiveCount() {
        // Request URL is the SDK's API host followed by freeCountPath; the reply goes to
        // FreeCountRequestCallback.
        if (LiveSdkManager.getInstance().isVisitor()) {
            return;
        }
        ((HttpRequest) HttpClient.create()
                .setUrl(LiveSdkManager.getInstance().getApiHost() + freeCountPath).bind(this).setRequestDesc("获取免费次数"))
                .send(new FreeCountRequestCallback(this));
    }

    public StartLivePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onStartLiveSuccess(StartLiveInfo startLiveInfo) {
        // The base handling runs first. The local broadcast then tells any receiver listening for
        // "checkFreeLiveCount" to fetch the count again, and the countdown is made visible before
        // it starts.
        super.onStartLiveSuccess(startLiveInfo);
        // 发本地广播，通知重新获取免费次数
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("checkFreeLiveCount"));
        countDownView.setVisibility(View.VISIBLE);
        countDownView.startCountDown();
    }

    @Override
    protected void onResume() {
        // Screen mode 2 is used in back-camera mode and 1 otherwise, applied before super.onResume
        // so the base resume sees it.
        if (LiveSdkManager.getInstance().isBackCameraMode()) {
            LiveSdkManager.getInstance().setScreenMode(this, 2);
        } else {
            LiveSdkManager.getInstance().setScreenMode(this, 1);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_change_camera) { // 翻转摄像头
            switchCamera();
        } else if (v.getId() == R.id.live_beauty) { // 美颜点击
            beautyDialog.show();
            bottomLayout.setVisibility(View.GONE);
        } else if (R.id.live_music == v.getId()) { // 背景音乐
            musicDialog.show();
        } else if (R.id.preview_close == v.getId()) { // 退出直播间
            // 隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) titleEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            // Closing waits 200 ms after the keyboard is asked to hide, then DelayedCloseTask runs
            // on this thread's looper.
            new Handler().postDelayed(new DelayedCloseTask(this), 200);
        } else if (v.getId() == R.id.ready_live_begin) { // 开播按钮
            // Normal start: isMuteStart is cleared and mode 0 is sent. The begin button is
            // disabled so a second tap cannot send a duplicate request while the first is pending.
            isMuteStart = false;
            // 发开播请求
            requestStartLive(0, startLiveParams);
            beginButton.setClickable(false);
        } else if (v.getId() == R.id.live_ui_start_sound) {// 禁音开播
            // Muted start sets isMuteStart and sends mode 1; only beginButton, not soundButton, is
            // disabled.
            isMuteStart = true;
            // 发开播请求
            requestStartLive(1, startLiveParams);
            beginButton.setClickable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StartLivePresenter(this);
        // The start presenter is started right after it is built.
        presenter.start();
        // 请求免费直播次数的presenter
        freeCountPresenter = new FreeLiveCountPresenter(this, this);
        // 请求免费直播次数
        freeCountPresenter.requestFreeCount();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) titleEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard whenever the screen leaves the foreground, after the base pause work.
        inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
    }

    @Override
    public void onCustomMessage(CustomMessage customMessage) {
        // Only messages that handleLiveMessage accepts are passed on to LiveMessageHandler.
        if (handleLiveMessage(customMessage)) {
            if (customMessage != null) {
                LiveMessageHandler.handle(this, customMessage, false);
            }
        }
    }

    /**
     * 判断是否处理收到的消息
     *
     * @param customMessage
     * @return
     */
    @Override
    public boolean handleLiveMessage(ProtocolMessage customMessage) {
        // Returns true for any source other than "hnlive", including a null source, so those
        // messages are handled here; messages from "hnlive" itself are left alone.
        if (!"hnlive".equals(customMessage.getSource())) {
            return true;
        }
        return false;
    }

    /**
     * 显示或隐藏免费次数提示，没有次数限制时始终隐藏
     *
     * @param isShow  是否展示
     * @param message 文字提示
     */
    @Override
    protected void showFreeCountTips(boolean isShow, String message) {

        // An unlimited count overrides isShow: the tip stays hidden even when asked to show.
        if (freeCountPresenter != null && freeCountPresenter.isUnlimited()) {
            freeCountTips.setVisibility(View.GONE);
            return;
        }

        if (isShow) {
            freeCountTips.setVisibility(View.VISIBLE);
            freeCountTips.setText(message);
        } else {
            freeCountTips.setVisibility(View.GONE);
        }
    }

    // 开播失败
    @Override
    public void onStartLiveFailed(String message) {
        // Re-enables the begin button so the anchor can retry, then shows the error with code 1.
        beginButton.setClickable(true);
        showStartLiveError(message, 1);
    }

    // 获取免费开播次数
    @Override
    public void onFreeCountFailed(String message) {
        // A failed count lookup still re-enables the begin button, so starting is not blocked by
        // that lookup.
        beginButton.setClickable(true);
    }

    // 设置背景音乐音量
    @Override
    public void onMusicChanged(int volume) {
        // Only applies the volume; the music dialog stays open.
        Logger.d("" + volume);
        // 仅仅设置，不关闭弹框
        setMusicVolume(volume);
    }

    // 设置录音音量
    @Override
    public void onSoundChanged(int volume) {
        Logger.d("" + volume);
        setVoiceVolume(volume);
    }

    // 设置美颜
    @Override
    public void onBeautyChanged(int type) {
        Logger.d("" + type);
        setBeautyLevel(type);
    }

    // 开播类型（直播的种类，随开播请求发出）
    @Override
    protected String getLiveType() {
        // The numeric liveType field is sent as its decimal string, e.g. 3 becomes "3".
        return String.valueOf(liveType);
    }

    // 权限通过后创建开播的presenter
    @Override
    protected void initPresenters() {
        // Re-applies the current liveType through setLiveType.
        setLiveType(liveType);
    }

    @Override
    protected com.cyvaza.live.sdk.base.ui.livestart.presenter.LiveStartPresenter createPresenter(int liveType) {
        // The liveType argument is ignored; every type gets the base LiveStartPresenter bound to
        // this activity.
        return new com.cyvaza.live.sdk.base.ui.livestart.presenter.LiveStartPresenter(this);
    }

    // 免费次数的文字
    @Override
    protected void showLiveViewText(boolean isShow, String text) {
        // All live-view text goes into the free-count tip, under the same unlimited rule.
        showFreeCountTips(isShow, text);
    }
}
