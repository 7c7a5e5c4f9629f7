/*
 * Drives the screen where a host gets ready to broadcast: it asks for camera, storage and
 * microphone permissions, runs a local camera preview with optional beauty filtering, lets the
 * host pick and audition background music, and then starts the live session. Starting is a chain
 * of callbacks: an IM login when needed, creation or reuse of a chat room, a start request through
 * LiveStartPresenter, a confirm call once room info arrives, and a countdown whose end opens the
 * live room screen and closes this one. Fields such as liveInfo, musicPath, musicVolume,
 * orderSource and isFrontCamera carry state from these steps into the route sent to the live room.
 * Lifecycle callbacks pause, resume and release the preview, and onDestroy leaves the chat room
 * unless the start went through.
 */
package com.cyvaza.live.sdk.ui.livestart;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.JumpUtils;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.FileUtils;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.beauty.ui.manager.BeautyManagerIml;
import com.cyvaza.live.im.bean.ImChatRoom;
import com.cyvaza.live.im.engine.callback.ImCallback;
import com.cyvaza.live.im.engine.callback.ImCreateRoomCallback;
import com.cyvaza.live.protocol.model.ProtocolMessage;
import com.cyvaza.live.sdk.beans.StartLiveInfo;
import com.cyvaza.live.sdk.beauty.BeautyManager;
import com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyDialog;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.http.RequestCallback;
import com.cyvaza.live.sdk.ui.utils.FileDownloader;
import com.cyvaza.live.sdk.ui.utils.Md5Utils;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.livestart.bean.BackgroundMusicItem;
import com.cyvaza.live.sdk.ui.livestart.cache.LiveTitleCache;
import com.cyvaza.live.sdk.ui.livestart.dialog.MusicDialog;
import com.cyvaza.live.sdk.ui.livestart.listener.LiveMusicView;
import com.cyvaza.live.sdk.ui.livestart.listener.LivePageView;
import com.cyvaza.live.sdk.ui.livestart.listener.LiveStartView;
import com.cyvaza.live.sdk.ui.livestart.listener.LiveVolumeView;
import com.cyvaza.live.sdk.ui.livestart.manager.BackgroundMusicManager;
import com.cyvaza.live.sdk.ui.livestart.manager.MatchConditionManager;
import com.cyvaza.live.sdk.ui.livestart.manager.SelfIntroductionManager;
import com.cyvaza.live.sdk.ui.livestart.presenter.FocusPresenter;
import com.cyvaza.live.sdk.ui.livestart.presenter.PermissionPresenter;
import com.cyvaza.live.sdk.ui.livestart.presenter.StartPresenter;
import com.cyvaza.live.sdk.ui.widget.JYLiveCountDownTextView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 开播准备页面
 */

public class LiveStartActivity extends BaseActivity implements View.OnClickListener,
        FileDownloader.DownloadListener,
        MusicDialog.OnMusicListener,
        LiveStartView, LiveVolumeView, LiveMusicView, LivePageView {


    /**
     * Path of the HTTP request that loadFreeCount builds; it is read only at the moment that
     * request is created.
     */
    public String freeCountPath = "hylive/props/user_free_count";

    // 背景音乐
    private MusicDialog musicDialog;

    /**
     * View the recorder renders into; both startCameraSimplePreview calls pass it.
     */
    private TXCloudVideoView previewView;

    // 美颜页面
    private BeautyDialog beautyDialog; // 美颜框
    private BeautyManager beautyManager; // 美颜管理
    /**
     * State of the custom texture filter, read on each frame by the process listener set in
     * startPreview: 0 means the renderer must be initialised, 1 means frames are filtered, 2 means
     * the renderer must be released, 3 means frames pass through untouched. Its default of 0 makes
     * the first frame of the first preview initialise the renderer.
     */
    private int beautyState;

    /**
     * Created in startPreview and set back to null in releaseRecorder; the other preview methods
     * check it for null because the preview only starts after permissions are granted.
     */
    private TXUGCRecord recorder; // 摄像机预览
    private TXRecordCommon.TXUGCSimpleConfig recordConfig; // 摄像机预览配置
    /**
     * Shared by the preview config, switchCamera and the route to the live room; it starts true,
     * so the first preview opens on the front camera.
     */
    private boolean isFrontCamera = true;
    private StartLiveInfo liveInfo;
    /**
     * Set by every pausePreview call, cleared by resumePreview after a restart and by
     * releaseRecorder.
     */
    private boolean isCameraPaused = false; // 是否预览暂停
    /**
     * Guards startPreview so the recorder is set up once while it is true; pausePreview clears it
     * only when it actually stopped a recorder, and releaseRecorder clears it too.
     */
    private boolean isRecording = false; // 是否已经开始预览录制
    /**
     * Set just before finish when the countdown ends; while it is false, onDestroy quits the chat
     * room created for this attempt.
     */
    private boolean isLiveStarted = false; // 是否开播成功
    /**
     * Set in onMusicDownloaded and forwarded to the live room; it stays null when no music was
     * played, and choosing no music later does not clear it.
     */
    private String musicPath; // 背景音乐的路径
    /**
     * Set from the position argument of onMusicSelect and forwarded as music_volume.
     */
    private float musicVolume; // 背景音乐的音量
    /**
     * Last value received by onVolumeChanged; it goes out with the start request.
     */
    private int liveVolume;
    /**
     * Room id from the first successful createChatRoom; kept so a retried start reuses the same
     * room, and used by onDestroy to quit it.
     */
    private String chatRoomId;

    private EditText titleEdit; // 编辑标题

    // 用户免费次数的显示
    private TextView freeCountTips;

    // 按钮
    private ImageView changeCameraButton; // 切换摄像机按钮
    private ImageView soundButton; // 语音直播按钮
    private ImageView beautyButton; // 美颜按钮
    private ImageView musicButton; // 音乐按钮
    private ImageView closeButton; // 关闭按钮
    private LinearLayout bottomLayout; // 底部菜单
    private ImageView beginButton;  // 开播按钮
    private boolean isSoundMode; // 是否打开音频模式

    /**
     * Created in onCreate before initViews, because updateFreeCountTips asks it for its tips view.
     */
    private PermissionPresenter permissionPresenter;
    private StartPresenter startPresenter;

    // 免责声明
    TextView agreementText; // 免责声明文字

    JYLiveCountDownTextView countDownView;

    /**
     * Sends the start request in requestStartLive and the confirm request in onLiveInfoLoaded.
     */
    LiveStartPresenter liveStartPresenter;
    FocusPresenter focusPresenter;
    /**
     * Downloads music files; onMusicSelect passes this activity as the listener, so the download
     * callbacks below receive the results.
     */
    FileDownloader uploadPresenter;
    /**
     * Title cached by the last successful start, loaded in initViews to prefill the title field.
     */
    private String defaultTitle;
    /**
     * Read from the launch intent in requestStartLive, replaced by a non-empty value in
     * onStartSuccess, and forwarded to the confirm call and the live room route.
     */
    private String orderSource;

    /**
     * The steps run in an order the later ones need: the beauty manager exists before initViews
     * hands it to the beauty dialog, the permission presenter exists before updateFreeCountTips
     * can query it, and the views exist before requestPermissions, since a grant starts the
     * preview into previewView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.live_ui_activity_prepare);

        // 启动美颜服务
        BeautyManagerIml.init();

        beautyManager = new BeautyManager();
        beautyManager.bind(this);

        musicDialog = new MusicDialog(this, true);

        liveStartPresenter = new LiveStartPresenter(this);
        focusPresenter = new FocusPresenter(this);

        uploadPresenter = new FileDownloader();
        uploadPresenter.init(this);

        focusPresenter.setListener(this);

        startPresenter = new StartPresenter(this);
        startPresenter.init();

        // 请求权限
        permissionPresenter = new PermissionPresenter(this, this);
        permissionPresenter.init();

        // 初始化
        initViews();

        // 获取权限，申请成功之后回启动摄像机预览界面
        requestPermissions();
    }

    /**
     * Looks up the views, wires listeners and dialogs, and fires the free-count request unless the
     * SDK disables it; called once from onCreate.
     */
    protected void initViews() {

        // 获取上次保存的标题
        defaultTitle = LiveTitleCache.getTitle(this);

        // 美颜页面
        beautyDialog = new BeautyDialog(this);
        beautyDialog.setBeautyManager(beautyManager);
        // The bottom menu is hidden when the beauty button is clicked, so it is restored here
        // however the dialog is closed.
        beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        beautyDialog.initDefaultBeauty(); // 初始化默认美颜

        previewView = (TXCloudVideoView) findViewById(R.id.live_view);
        previewView.setVisibility(View.VISIBLE);

        bottomLayout = (LinearLayout) findViewById(R.id.live_bottom_ll);
        changeCameraButton = (ImageView) findViewById(R.id.live_change_camera);
        beautyButton = (ImageView) findViewById(R.id.live_beauty);
        musicButton = (ImageView) findViewById(R.id.live_music);
        closeButton = (ImageView) findViewById(R.id.preview_close);
        beginButton = (ImageView) findViewById(R.id.ready_live_begin);
        titleEdit = (EditText) findViewById(R.id.ready_live_add_title);
        soundButton = (ImageView) findViewById(R.id.live_ui_start_sound);
        freeCountTips = (TextView) findViewById(R.id.ready_live_free_count_tips);


        // Matches the check in startPreview that installs the texture listener, so the beauty
        // button only appears where filtering can run.
        if (BeautyManager.isSupported()) {
            beautyButton.setVisibility(View.VISIBLE);
        } else {
            beautyButton.setVisibility(View.GONE);
        }

        // An empty cached title leaves the field showing its hint.
        if (!TextUtils.isEmpty(defaultTitle))
            titleEdit.setText(defaultTitle);

        // The hint turns transparent while the field has focus and white when it loses focus, so
        // it stays hidden while the host types.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Logger.debug(hasFocus + "");

                if (hasFocus) {
                    titleEdit.setHintTextColor(getResources().getColor(R.color.transparent));
                } else {
                    titleEdit.setHintTextColor(getResources().getColor(R.color.color_white));
                }

            }
        });

        // Touching anywhere on the root layout makes it take focus, pulling focus off the title
        // field so its hint comes back; returning false lets the touch reach other handlers.
        findViewById(R.id.activity_ready_live).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();

                return false;
            }
        });

        changeCameraButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        beginButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        musicDialog.setOnMusicListener(this);

        // 开播倒计时
        countDownView = (JYLiveCountDownTextView) findViewById(R.id.ready_live_count_tv);
        // Reads liveInfo, filled in by onLiveInfoLoaded, together with the music, camera and order
        // source state gathered on this screen.
        countDownView.setCountDownListener(new JYLiveCountDownTextView.CountDownListener() {
            @Override
            public void onCountDownFinish() {
                countDownView.setVisibility(View.GONE);
                // 启动主播界面
                RouteBuilder.create("LSDKLiveRoom")

                        // 是否作为主播
                        .put("isSelf", true)
                        // 推流地址
                        .put("pushStringUrl", liveInfo.pushUrl)
                        .put("pushStreamUrl", liveInfo.pushUrl)
                        // 房间号
                        .put("roomId", liveInfo.roomId)
                        // 背景音乐的路径
                        .put("music_path", musicPath)
                        // 背景音的音量
                        .put("music_volume", musicVolume)
                        // 主播的UID
                        .put("anchorUid", LiveSdkManager.getInstance().getUid())
                        .put("isFontCamera", isFrontCamera)
                        .put("orderSource", orderSource)

                        // 跳转
                        .go(LiveStartActivity.this);

                // 标记开播成功
                isLiveStarted = true;

                // isLiveStarted is set before finish so the onDestroy that follows keeps the chat
                // room the live room now uses.
                finish();
            }
        });

        // 声明正文
        agreementText = (TextView) findViewById(R.id.ready_live_agreement);
        // The clickable span runs from character index 7 to the end of the agreement string, so
        // only that tail opens the agreement page with the user's uid appended.
        SpannableString ss = new SpannableString(getResources().getString(R.string.live_ui_start_live_agreement));
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                LiveSdkManager.getInstance().getWebPageHandler().openWebPage(getActivity(), "http://w.live.example/w/hylive/common/agreement.jsp?uid=" + LiveSdkManager.getInstance().getUid());
            }

            // Drops the underline and recolours the link text instead of the default link look.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.live_ui_agreement_textColor));
            }

        }, 7, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the span receive clicks; the transparent highlight
        // colour removes the colour flash on tap.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ss);
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // 获取当前用户的免费开播次数
        if (!LiveSdkManager.getInstance().isFreeCountDisabled()) {
            loadFreeCount();
        }

    }

    /**
     * Dispatches by view id. Both start buttons go through startLiveWithType, with type 0 for the
     * normal button and 1 for the voice button, and both disable beginButton afterwards.
     */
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

            // 立即关闭键盘
            InputMethodManager imm = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard, then finishes the page 200 ms later through a Handler on the
            // thread running this click.
            imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);

            // 200毫秒后关闭当前页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);


        } else if (v.getId() == R.id.ready_live_begin) {

            isSoundMode = false;
            startLiveWithType(0);

            // Stays unclickable until a failure path re-enables it: the IM login or chat room
            // errors, onStartFailed, onStartError or onMusicLoadFailed.
            beginButton.setClickable(false);

        } else if (v.getId() == R.id.live_ui_start_sound) {

            isSoundMode = true;
            startLiveWithType(1);

            beginButton.setClickable(false);
        }

    }

    /**
     * 请求权限
     */
    private void requestPermissions() {

        // 请求普通权限
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        // Camera, storage and microphone are asked for together; onGranted starts the preview,
        // while onDenied only shows a toast, so the preview stays off.
        PermissionRequest permissionRequest = new PermissionRequest(permissions) {

            @Override
            public void onDenied(String[] permissions) {
                showToast("权限被拒绝", Toast.LENGTH_SHORT);
            }

            @Override
            public void onGranted() {
                // 现在可以尽情操作摄像头了
                startPreview();
            }
        };
        permissionRequest.setForceRequest(false);
        checkPermissions(permissionRequest);

    }

    /**
     * 开启相机并实时预览
     */
    private void startPreview() {
        // isRecording makes a repeated grant a no-op while a preview runs; the record listener is
        // cleared because only the preview is used here.
        if (!isRecording) {
            isRecording = true;
            recorder = TXUGCRecord.getInstance(this);
            recorder.setHomeOrientation(1); // 竖屏推流
            recorder.setRenderRotation(0); // 旋转视频渲染的角度
            recorder.setVideoRecordListener(null);

            recordConfig = new TXRecordCommon.TXUGCSimpleConfig();
            recordConfig.videoQuality = 1; // 视频质量
            recordConfig.isFront = isFrontCamera; // 摄像头默认开启前置
            recordConfig.needEdit = false;

            recorder.startCameraSimplePreview(recordConfig, previewView); // previewView为承载预览画面的视图

            // 有SDK才设置
            if (BeautyManager.isSupported()) {
                // 自定义图像处理（目前仅用于自定义滤镜）
                recorder.setVideoProcessListener(new TXUGCRecord.VideoCustomProcessListener() {
                    @Override
                    public int onTextureCustomProcess(int textureId, int width, int height) {

                        // Trace across a pause and resume: resumePreview sets 0, the next frame
                        // initialises the renderer and moves to 1; frames in state 1 are filtered;
                        // pausePreview sets 2, the next frame releases the renderer and returns
                        // the raw texture; state 3 then passes frames through until resumePreview
                        // sets 0 again.
                        switch (beautyState) {
                            // 初始化滤镜
                            case 0:
                                if (beautyManager.getRenderer() != null)
                                    beautyManager.getRenderer().init();

                                beautyState = 1;
                                break;

                            // 销毁滤镜
                            case 2:

                                if (beautyManager.getRenderer() != null)
                                    beautyManager.getRenderer().release();

                                beautyState = 3;
                                return textureId;

                            // 不再销毁之后，什么都不做，就让系统销毁纹理
                            case 3:
                                return textureId;
                        }

                        // Every state but 2 and 3 ends here, including the frame on which init
                        // just ran.
                        return beautyManager.processTexture(textureId, width, height);

                    }

                    @Override
                    public void onDetectFacePoints(float[] floats) {
                    }

                    // Releases the renderer when the recorder's texture goes away, without
                    // changing beautyState.
                    @Override
                    public void onTextureDestroyed() {
                        if (beautyManager.getRenderer() != null)
                            beautyManager.getRenderer().release();
                    }
                });
            }

        }
    }

    /**
     * 切换前后置摄像头
     */
    public void switchCamera() {
        // The flag flips even before a recorder exists, and startPreview copies it into
        // recordConfig.isFront, so a preview started later opens the chosen camera.
        isFrontCamera = !isFrontCamera;
        if (recorder != null) {
            recorder.switchCamera(isFrontCamera);
        }
    }

    /**
     * 恢复预览
     */
    public void resumePreview() {
        // beautyState is reset on every call so the renderer is set up again on the next frame.
        // The camera restarts only when a recorder exists, is paused, and pausePreview cleared
        // isRecording; on an early onResume before permissions are granted the recorder is null
        // and only the reset happens.
        beautyState = 0;
        if (recorder != null && isCameraPaused && !isRecording) {
            recorder.stopCameraPreview();
            recorder.startCameraSimplePreview(recordConfig, previewView);
            isCameraPaused = false;
        }

    }

    /**
     * 暂停预览
     */
    public void pausePreview() {
        // beautyState 2 makes the next processed frame release the renderer. isCameraPaused is set
        // even without a recorder, but isRecording is cleared only when a preview was actually
        // stopped.
        beautyState = 2;
        isCameraPaused = true;
        if (recorder != null) {
            recorder.stopCameraPreview();
            isRecording = false;
        }

    }

    /**
     * 释放资源，销毁摄像机预览
     */
    public void releaseRecorder() {
        // Detaches both listeners and deletes recorded parts before release, then nulls the
        // recorder so the null checks elsewhere skip it; called from onDestroy.
        if (recorder != null) {
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.setVideoProcessListener(null);
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
            recorder = null;
            isRecording = false;
            isCameraPaused = false;
        }

    }



    /**
     * 开播
     */
    private void startLiveWithType(final int type) {

        // 如果IM没登录，需要开播之前先进行IM登录
        if (!LiveSdkManager.getInstance().getImEngine().isLoggedIn) {
            // When IM is not logged in, login runs first and the chat room step follows only on
            // success; a login error re-enables beginButton and ends the attempt.
            LiveSdkManager.getInstance().getImEngine().login(LiveSdkManager.getInstance().getUid(), new ImCallback() {
                @Override
                public void onSuccess() {
                    Logger.debug("TIMEngine", "IM登录成功");
                    createChatRoomAndStart(type);
                }

                @Override
                public void onError(int code, String desc) {
                    Logger.debug("TIMEngine", "IM登录失败");
                    beginButton.setClickable(true);
                }
            });
        } else {
            createChatRoomAndStart(type);
        }

    }

    /**
     * Creates a chat room only when none is stored yet, naming it with the current epoch
     * milliseconds as a decimal string; a retry after a failed start reuses chatRoomId instead of
     * creating another room. A creation error re-enables beginButton.
     */
    private void createChatRoomAndStart(final int type){

        // 如果聊天室号为空，则表示需要重新创建聊天室
        if (StringUtils.isEmpty(chatRoomId)) {

            final ImChatRoom imRoom = new ImChatRoom();
            imRoom.roomName = new Date().getTime() + "";

            LiveSdkManager.getInstance().getImEngine().createChatRoom(imRoom, new ImCreateRoomCallback() {
                @Override
                public void onSuccess(String chatRoomId) {

                    // Stored before the request so a retry and the quit in onDestroy both use this
                    // room.
                    LiveStartActivity.this.chatRoomId = chatRoomId;

                    // 请求开播
                    requestStartLive(chatRoomId, type);
                }

                @Override
                public void onError(int code, String des) {
                    beginButton.setClickable(true);
                }
            });

        } else {

            // 请求开播
            requestStartLive(chatRoomId, type);

        }
    }

    /**
     * 请求开播
     */
    private void requestStartLive(String chatRoomId, int type) {

        // 获得开播地点
        String location = JumpUtils.getString("location", getIntent());

        // Read from the launch intent on every attempt, like location; the title is sent with an
        // empty string prepended, next to the cached self-introduction and match condition,
        // liveVolume and the type chosen by the clicked button.
        orderSource = JumpUtils.getString("orderSource",getIntent());

        // 请求开播
        liveStartPresenter.startLive(
                "" + titleEdit.getText().toString(),
                location,
                "0",
                chatRoomId,
                false,
                orderSource,
                SelfIntroductionManager.getInstance().getSelfIntroduction().content,
                MatchConditionManager.getInstance().getMatchCondition().content,
                liveVolume, type);

    }

    @Override
    protected void onResume() {
        // Pairs with onPause, so the preview follows the activity's visibility.
        super.onResume();

        resumePreview();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The music audition is stopped and the keyboard hidden as well, so neither stays active
        // once the screen is covered.
        pausePreview();

        // 关闭音频预览
        AudioPlayer.getInstance(this).stop();

        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) titleEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseRecorder();

        uploadPresenter.release();

        if (musicDialog != null) {
            // 判断是否显示，如果显示，就消失掉
            if (musicDialog.isShowing()) {
                musicDialog.dismiss();
            }

            musicDialog = null;
        }

        // 如果没有开播成功，则立即退出聊天室
        if(!isLiveStarted) {

            // The room object carries only the stored id; the quit result is only logged.
            final ImChatRoom imRoom = new ImChatRoom();
            imRoom.roomId = chatRoomId;

            LiveSdkManager.getInstance().getImEngine().quitChatRoom(imRoom, true, new ImCallback() {
                @Override
                public void onSuccess() {
                    Logger.debug("TIMEngine", "IM退出聊天室成功。聊天室：" + imRoom.roomId);
                }

                @Override
                public void onError(int code, String desc) {
                    Logger.debug("TIMEngine", "IM退出聊天室失败。聊天室：" + imRoom.roomId + "， desc:" + desc);
                }
            });
        }

        // 清理本地用户设置缓存
        MatchConditionManager.getInstance().clear();
        // Both caches are cleared on every destroy, whether or not the live started;
        // requestStartLive read their content earlier.
        SelfIntroductionManager.getInstance().clear();

    }

    @Override
    public MageActivity getActivity() {
        return this;
    }

    /**
     * 获取到了直播间信息，设置上去
     */
    @Override
    public void onLiveInfoLoaded(StartLiveInfo liveInfo) {

        // Kept for the countdown route; the confirm call uses the room id from this info and the
        // current orderSource.
        this.liveInfo = liveInfo;

        liveStartPresenter.confirmLive(this.liveInfo.roomId, orderSource);

    }

    @Override
    public void onStartFailed(String des) {

        // A failed start only re-enables the button, while onStartError also shows the message.
        beginButton.setClickable(true);
    }

    @Override
    public void onStartError(String des) {

        beginButton.setClickable(true);

        showToast(des, Toast.LENGTH_LONG);
    }

    @Override
    public void onStartSuccess(String orderSource) {

        // A non-empty orderSource replaces the intent's value; an empty or null one keeps it. The
        // countdown then runs and its end opens the live room. The title is cached only here, so
        // only titles of successful starts are prefilled next time, and a local broadcast asks the
        // host page to refresh its free-count.
        if (!TextUtils.isEmpty(orderSource)) {
            this.orderSource = orderSource;
        }

        countDownView.setVisibility(View.VISIBLE);
        countDownView.start();

        // 缓存标题
        LiveTitleCache.saveTitle(LiveStartActivity.this, "" + titleEdit.getText().toString());

        // 刷新主播页面的免费开播次数
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("checkFreeLiveCount"));

    }

    @Override
    public void onMusicLoadFailed() {
        // A music list failure also re-enables beginButton.
        beginButton.setClickable(true);
    }

    @Override
    public void onMusicConfirm(MusicDialog musicDialog, BackgroundMusicItem item, int position) {
        this.musicDialog.dismiss();
    }

    @Override
    public void onDialogClose(MusicDialog musicDialog) {
        musicDialog.dismiss();
    }

    @Override
    public void onMusicSelect(MusicDialog musicDialog, final BackgroundMusicItem item, final int position) {

        // Write permission is checked on each selection. A null item or one without a URL stops
        // the audition. Otherwise musicVolume takes the position argument, and the file cached
        // under the MD5 of the URL is played at once when present, or downloaded with this
        // activity as listener.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        checkPermissions(new PermissionRequest(permissions) {
            @Override
            public void onDenied(String[] permissions) {
                showToast("权限被拒绝", Toast.LENGTH_SHORT);
            }

            @Override
            public void onGranted() {
                if (item == null || StringUtils.isEmpty(item.getUrl())) {
                    // 无音乐预览
                    AudioPlayer.getInstance(LiveStartActivity.this).stop();
                } else {
                    musicVolume = position;

                    File tmpFile = new File(FileDownloader.getCachePath(Md5Utils.encode(item.getUrl())));
                    if (FileUtils.isFileExist(tmpFile)) {
                        onMusicDownloaded(tmpFile, null);
                    } else {
                        uploadPresenter.download(item.getUrl(), LiveStartActivity.this, null);
                    }
                }
            }
        });

    }

    @Override
    public void onVolumeProgress(MusicDialog musicDialog, int position) {

    }

    @Override
    public void onMusicListLoaded(List<BackgroundMusicItem> musicList) {
        // Replaces the shared music list rather than appending to it.
        BackgroundMusicManager.getInstance().clear();
        BackgroundMusicManager.getInstance().addAll(musicList);
    }

    @Override
    public void onDownloadFailed(String code) {

    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onMusicDownloaded(File file, ProtocolMessage msg) {
        // Used for both cached and freshly downloaded files; it records the path for the live room
        // route and starts a looping audition that onPause stops.
        Logger.info(file.getAbsolutePath());

        musicPath = file.getAbsolutePath();

        // 打开音频预览
        AudioPlayer.getInstance(this).setLooping(true).play(musicPath);

    }

    @Override
    public void onDownloadPause() {

    }

    @Override
    public void onDownloadCancel() {

    }

    /**
     * 根据数据设置免费次数label的text
     */
    private void updateFreeCountTips(boolean tipsAvailable, String tips) {


        // While the permission presenter's tips view is visible, the free-count tips are hidden
        // whatever the data says, so the two are not shown at once.
        if (permissionPresenter.getTipsView() != null) {
            if (permissionPresenter.getTipsView().getVisibility() == View.VISIBLE) {
                freeCountTips.setVisibility(View.GONE);
                return;
            }
        }

        if (tipsAvailable) {
            freeCountTips.setVisibility(View.VISIBLE);
            freeCountTips.setText(tips);
        } else {
            freeCountTips.setVisibility(View.GONE);
        }

    }

    /**
     * 获取免费次数
     */
    private void loadFreeCount() {

        ((HttpRequest) HttpRequestBuilder.create(freeCountPath).bind(this)
                .setRequestDesc("获取免费次数")).send(new RequestCallback() {
            @Override
            public void onSuccess(HttpRequest httpRequest, JSONObject json) {
                // The reply is parsed in showFreeCountTips; on error only the base callback's
                // handling runs and the tips stay as they were.
                showFreeCountTips(json);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }

        });
    }

    /**
     * 显示免费次数提示
     */
    private void showFreeCountTips(JSONObject json) {
        // Reads textDetail.liveViewText; an empty value hides the tips. A missing key or node
        // throws, which is printed and leaves the tips unchanged.
        try {
            JSONObject dataNode = JsonUtils.getJsonObject(json, "textDetail");
            String textBtn = dataNode.getString("liveViewText");

            boolean isTextNotEmpty = !StringUtils.isEmpty(textBtn);
            updateFreeCountTips(isTextNotEmpty, textBtn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StartPresenter getStartPresenter() {
        return startPresenter;
    }

    @Override
    public void onVolumeChanged(int volume) {
        Logger.debug(volume + "");

        // Only stored here; it goes out with the next start request built in requestStartLive.
        liveVolume = volume;
    }
}
