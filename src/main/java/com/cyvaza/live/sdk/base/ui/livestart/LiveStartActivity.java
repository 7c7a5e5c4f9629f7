/*
 * Base for an abstract live-broadcast start page. On creation it goes full screen, sets up beauty,
 * a room player and the background-music dialog, presenter and player, lets the subclass build its
 * views, then asks for camera, storage and microphone permission. A start runs requestStartLive,
 * then checkAuthAndCreate (IM authorization only if needed), then createGroupAndLive (a chat room
 * is created only when no id is held), then createLive, which hands intent extras, the two cached
 * selections and the type fields to the presenter the subclass builds. Camera preview runs through
 * one TXLivePusher: startPush creates it, the pause and resume lifecycle stops and restarts it
 * through the paused and previewStarted flags, and closing tears it down. On destroy the music
 * player is released, the chat room is quit unless keepGroupAlive is set, and both selection
 * caches are cleared.
 */
package com.cyvaza.live.sdk.base.ui.livestart;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionListener;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.beauty.ui.helper.BeautyHelper;
import com.cyvaza.live.im.group.GroupInfo;
import com.cyvaza.live.protocol.model.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.LiveAnchorBackgroundMusicDialog;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.cache.BackgroundMusicCache;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.presenter.BackgroundMusicPresenter;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.view.BackgroundMusicListView;
import com.cyvaza.live.sdk.base.ui.livestart.cache.FirstSelectionCache;
import com.cyvaza.live.sdk.base.ui.livestart.cache.SecondSelectionCache;
import com.cyvaza.live.sdk.base.ui.livestart.presenter.LiveStartPresenter;
import com.cyvaza.live.sdk.base.ui.livestart.view.LiveStartView;
import com.cyvaza.live.sdk.base.ui.music.MusicPlayer;
import com.cyvaza.live.sdk.beans.StartLiveInfo;
import com.cyvaza.live.sdk.faceunity.ui.panel.BeautyPanel;
import com.cyvaza.live.sdk.player.LiveRoomPlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the layout, the views, the live type string, the presenter and the text
 * display; the push, music, IM and start flow live here.
 */
public abstract class LiveStartActivity extends BaseActivity implements View.OnClickListener, LiveStartView,
        LiveAnchorBackgroundMusicDialog.BackgroundMusicListener, BackgroundMusicListView, MusicPlayer.PlayerListener,
        com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyDialog.BeautyListener {

    /**
     * Intent extra key whose value createLive passes to the presenter as the location.
     */
    public static final String LOCATION_KEY = "location";

    /* 当前推流的状态 */
    // 0:空闲状态 2:暂停状态
    protected int pushState = STATE_IDLE;
    /**
     * pushState returns to this value in resumePush; pausePush sets it to 2.
     */
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREVIEW = 1;
    protected String orderId;
    /**
     * Refilled from the intent extra "orderSource" on every createLive call.
     */
    public String orderSource;
    public boolean flag;
    // 道具免费次数路径
    public String PROPS_FREE_COUNT_PATH = "hylive/props/user_free_count";

    //-------------------- 页面布局控件 ---------------------//

    // 预览View
    protected TXCloudVideoView previewView;
    /**
     * Flipped by switchCamera whether or not a pusher exists yet.
     */
    public boolean frontCamera = true;

    //-------------------- 预览状态 ---------------------//
    protected boolean paused = false;
    /**
     * Set by startPush to block a second setup, and cleared by pausePush so that resumePush is
     * allowed to restart the preview.
     */
    protected boolean previewStarted = false;

    //-------------------- 推流相关 ---------------------//
    // 腾讯云推流器
    private TXLivePusher livePusher;

    //-------------------- 开播的联网请求 ---------------------//

    // 开播类型
    protected int liveType = 0;
    // 房间类型
    protected int roomType = 0;
    // pk类型
    protected int pkType = 0;

    // 房间数据
    public StartLiveInfo liveInfo;
    // 开播Presenter
    LiveStartPresenter presenter;
    protected LiveRoomPlayer liveRoomPlayer;
    /**
     * Microphone volume as a fraction from 0 to 1, written only by setVoiceVolume.
     */
    public float volume;

    //-------------------- IM服务器相关 ---------------------//

    // 聊天室ID
    protected String chatRoomId;

    //-------------------- UI模块 ---------------------//

    // 美颜面板
    protected BeautyPanel beautyPanel;

    // 配乐面板
    protected LiveAnchorBackgroundMusicDialog musicDialog;
    BackgroundMusicPresenter musicPresenter;
    MusicPlayer musicPlayer;

    // 是否保存房间，默认不保存
    public boolean keepGroupAlive = false;

    //-------------------- 初始化流程的方法 ---------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置布局
        setContentView(getLayoutId());
        // 初始化美颜工具
        BeautyHelper.init();
        liveRoomPlayer = new LiveRoomPlayer();
        liveRoomPlayer.init(this);
        // 音乐面板
        musicDialog = new LiveAnchorBackgroundMusicDialog(this, true);
        musicPresenter = new BackgroundMusicPresenter(this);
        musicPlayer = new MusicPlayer();
        musicPlayer.setListener(this);
        // The loaded list comes back through onMusicListLoaded, which refills the shared
        // BackgroundMusicCache.
        musicPresenter.loadMusicList(this);

        // Runs after the music dialog, presenter and player exist, so subclass view setup may
        // reference them.
        initViews();// 初始化页面上的控件

        // Permissions are requested last, after the views are in place.
        requestPermissions();
    }

    /**
     * Sent as the first argument of presenter.createLive.
     */
    protected abstract String getLiveType();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    // 初始化权限
    protected void requestPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        PermissionListener permissionCallback = new PermissionCallback(this, permissions);
        permissionCallback.setClosePageWhenDenied(true);
        checkPermissions(permissionCallback);
    }

    protected abstract void initPresenters();

    // 设置开播类型
    public void setLiveType(int liveType) {
        this.liveType = liveType;
        // The presenter is rebuilt on every call, so requestStartLive calls this only when none
        // exists yet.
        presenter = createPresenter(liveType);
    }

    /**
     * Called from setLiveType with the new int type; the result replaces the current presenter.
     */
    protected abstract LiveStartPresenter createPresenter(int liveType);

    // 设置Pk类型
    public void setPkType(int pkType) {
        this.pkType = pkType;
    }

    // 设置房间类型
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 音乐面板
        musicPlayer.release();

        if (musicDialog != null) {
            if (musicDialog.isShowing())
                musicDialog.dismiss();

            musicDialog = null;
        }

        // Unless the room is kept, the chat room whose id is held in chatRoomId is quit, and the
        // same GroupInfo is handed to the close callback.
        if (!keepGroupAlive) {
            // 退出直播间
            GroupInfo exitRoomInfo = new GroupInfo();
            exitRoomInfo.groupId = chatRoomId;
            LiveSdkManager.getInstance().getImManager().quitGroup(exitRoomInfo, true, new GroupCloseCallback(this, exitRoomInfo));
        }

        // Both selection caches are singletons, so they are cleared here to keep the next start
        // page from seeing this page's choices.
        SecondSelectionCache.getInstance().clear();
        FirstSelectionCache.getInstance().clear();
    }

    @Override
    public void onClosing() {
        super.onClosing();
        // Closing stops the pusher and also the mixed audio that onFileUploaded started through
        // AudioPlayer.
        stopPush();
        //清楚混音
        AudioPlayer.getInstance(this).stop();
    }

    //-------------------- 推流部分 ---------------------//

    @Override
    protected void onPause() {
        super.onPause();
        // The preview and the mixed audio are paused together; onResume undoes both.
        pausePush();
        AudioPlayer.getInstance(this).pause();
    }

    /**
     * 暂停推流
     *
     */
    public void pausePush() {
        // 2 is the paused value described in the field comment.
        pushState = 2;

        if (!paused) {
            paused = true;
        }

        if (null != livePusher) {
            // After the preview stops, previewStarted is cleared so resumePush may restart it.
            // Until then a startPush call would only set the flag, because the pusher already
            // exists.
            livePusher.stopCameraPreview(true);
            previewStarted = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePush();
        // Mixed audio resumes only while AudioPlayer's current path is still this page's uploaded
        // file.
        if (videoPath != null && videoPath.equals(AudioPlayer.currentPath))
            AudioPlayer.getInstance(this).resume();
    }

    public void resumePush() {

        pushState = STATE_IDLE;

        // All three must hold: a pusher exists, a pause came first, and no preview is running. A
        // resume with no prior pause does nothing.
        if (null != livePusher && paused && !previewStarted) {
            livePusher.stopCameraPreview(false);
            livePusher.startCameraPreview(previewView);
            paused = false;
        }
    }

    protected void startPush() {
        // Repeated calls do nothing until pausePush clears the flag.
        if (previewStarted)
            return;

        previewStarted = true;

        // The pusher and its configuration are built only once; while a pusher exists the whole
        // block is skipped.
        if (livePusher == null) {
            livePusher = new TXLivePusher(getActivity());
            livePusher.setVideoQuality(1, true, true);
            TXLivePushConfig config = new TXLivePushConfig();
            config.enableScreenCaptureAutoRotate(false);
            config.setPauseFlag(3);
            config.setConnectRetryCount(7);
            config.setConnectRetryInterval(7);
            config.setVideoResolution(0);
            config.enableAEC(true);
            livePusher.setConfig(config);
            livePusher.setMirror(false);

            // Push events go to a PushListener holding this activity.
            livePusher.setPushListener(new PushListener(this));

            // The video process listener is attached only when LiveRoomPlayer reports processing
            // enabled.
            if (LiveRoomPlayer.isVideoProcessEnabled())
                livePusher.setVideoProcessListener(new VideoProcessListener(this));

            if (previewView != null)
                previewView.setVisibility(View.VISIBLE);

            livePusher.startCameraPreview(previewView);
        }
    }

    public void stopPush() {
        if (livePusher != null) {
            // The listener is detached first so no push callbacks arrive during teardown; nulling
            // the pusher lets the next startPush build a fresh one.
            livePusher.setPushListener(null);
            livePusher.stopCameraPreview(true);
            livePusher.stopPusher();
            livePusher = null;
        }
    }

    /**
     * 切换摄像头
     *
     */
    public void switchCamera() {
        frontCamera = !frontCamera;
        if (null != livePusher)
            livePusher.switchCamera();
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageStopped() {

    }

    @Override
    public MageActivity getContext() {
        return this;
    }

    /**
     * 创建直播
     *
     */
    protected void createLive(String id, int commercialLevel, int commercialId) {
        // Location and order source are read from the launching intent on each call.
        String location = IntentHelper.getString(LOCATION_KEY, getIntent());
        orderSource = IntentHelper.getString("orderSource", getIntent());

        if (presenter != null) {
            // The first and second selections come from their caches. The string "0" and false are
            // fixed, and the remaining arguments are the current liveType, roomType and pkType
            // plus the commercial values passed in.
            presenter.createLive(getLiveType(), location, "0", id, false, orderSource, FirstSelectionCache.getInstance().getSelected().value, SecondSelectionCache.getInstance().getSelected().value, liveType, commercialLevel, roomType, pkType, commercialId);
        } else {
            // Without a presenter the request is only logged and nothing is sent.
            Logger.logWithTag("createLive", "createLive error: liveStartPresenter not init!");
        }
    }

    @Override
    public void onErrorMessage(String message) {

    }

    /**
     * 音乐列表数据加载完成
     *
     */
    @Override
    public void onMusicListLoaded(List<BackgroundMusicItem> items) {
        // The cache is cleared first, so a reload replaces the list instead of appending to it.
        BackgroundMusicCache.getInstance().clear();
        BackgroundMusicCache.getInstance().addAll(items);
    }


    //-------------------- 直播间开启成功后，加入直播间的流程 ---------------------//

    /**
     * 开播成功，获得房间信息
     *
     */
    @Override
    public void onLiveInfoLoaded(StartLiveInfo liveInfo) {
        // Only stores the info; onStartLiveSuccess also takes the chat room id.
        this.liveInfo = liveInfo;
    }

    @Override
    public void onMusicSelected(LiveAnchorBackgroundMusicDialog dialog, BackgroundMusicItem item, int volume) {
        // Choosing a track asks for write storage only; the callback carries the chosen item and
        // volume.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        checkPermissions(new MusicPermissionCallback(this, permissions, item, volume));
    }

    @Override
    public void onMusicConfirmed(LiveAnchorBackgroundMusicDialog dialog, BackgroundMusicItem item, int volume) {
        // Dismisses the activity's own dialog field, not the dialog argument.
        musicDialog.dismiss();
    }

    @Override
    public void onVolumeChanged(LiveAnchorBackgroundMusicDialog dialog, int volume) {

    }

    @Override
    public void onDismissRequested(LiveAnchorBackgroundMusicDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRefresh() {

    }

    public void handleTextDetail(JSONObject obj) {
        //解析出文本内容后显示在预览区，有内容就显示，没内容隐藏
        try {
            // Reads textDetail.liveViewText: non-empty text is shown, empty text is hidden. Any
            // exception while reading, such as the JSONException org.json throws for a missing
            // key, hides the text.
            JSONObject textDetail = JsonUtils.getJSONObject(obj, "textDetail");
            String content = textDetail.getString("liveViewText");
            showLiveViewText(!StringUtils.isEmpty(content), content);
        } catch (Exception e) {
            e.printStackTrace();
            showLiveViewText(false, "");
        }
    }

    //-------------------- 辅助的方法 ---------------------//

    /**
     * 检查授权参数是否已获得，创建直播间。
     *
     */
    protected void checkAuthAndCreate(int commercialLevel, int commercialId) {
        // IM authorization runs only when the manager is not yet authorized; the result handler
        // receives both commercial values for the next step.
        if (!LiveSdkManager.getInstance().getImManager().authorized) {
            LiveSdkManager.getInstance().getImManager().authorize(LiveSdkManager.getInstance().getAuthInfo(), new AuthResultHandler(this, commercialLevel, commercialId));
        } else {
            createGroupAndLive(commercialLevel, commercialId);
        }
    }

    /**
     * 创建聊天室，同时开播
     *
     */
    protected void createGroupAndLive(int commercialLevel, int commercialId) {
        // With no chat room yet, a group named after the current time in milliseconds (as a
        // decimal string) is created, and its callback carries the commercial values.
        if (StringUtils.isEmpty(chatRoomId)) {
            GroupInfo roomCreateInfo = new GroupInfo();
            roomCreateInfo.groupName = "" + new Date().getTime();
            LiveSdkManager.getInstance().getImManager().createGroup(roomCreateInfo, new GroupCreateCallback(this, commercialLevel, commercialId));
        } else {
            // An existing chat room id is reused as the id argument of createLive.
            createLive(chatRoomId, commercialLevel, commercialId);
        }
    }

    @Override
    public void onFileUploaded(File file, ProtocolMessage message) {
        Logger.log(file.getAbsolutePath());
        // The path is kept so onResume can tell whether AudioPlayer is still playing this file,
        // which is looped for mixing.
        videoPath=file.getAbsolutePath();
        //混音
        AudioPlayer.getInstance(this).setLooping(true).play(videoPath);
    }

    /**
     * Path of the most recently uploaded file, compared with AudioPlayer's current path in
     * onResume.
     */
    public String videoPath;
    /**
     * 展示或隐藏文本
     *
     */
    protected abstract void showLiveViewText(boolean isShow, String text);



    //-------------------- the JY start page's flow (JYLiveStartActivity) ---------------------//

    // 上次的直播标题
    protected String liveTitle;
    // 美颜弹框及其参数
    protected com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyDialog beautyDialog;
    /**
     * Its level is written through setBeautyLevel when the beauty dialog reports a change.
     */
    protected com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyParams beautyParams = new com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyParams();
    // 预览区域
    protected View videoView;
    // 开播时页面自己带的参数（标题、禁音）
    protected Map<String, String> startLiveParams = new HashMap<>();
    // 是否禁音开播
    protected boolean isMuteStart;
    // 免费次数路径
    public String freeCountPath = PROPS_FREE_COUNT_PATH;

    /** The view a refusal of this kind shows; none: a toast. */
    protected com.cyvaza.live.sdk.base.ui.livestart.startview.StartView createStartView(int type) {
        // The default gives no view, so showStartLiveError falls back to a toast.
        return null;
    }

    protected String getLiveTitle() {
        // Subclasses override this to supply the title; this default gives no text.
        return "";
    }

    /** The start button may be pressed again. */
    protected void enableBeginButton() {
    }

    protected void showFreeCountTips(boolean isShow, String message) {
        // Free-count tips reuse the same text area as the live view text.
        showLiveViewText(isShow, message);
    }

    /**
     * Starts the live: the title and mute go with the start, the title is kept for next time, then
     * the IM login, the chat room and the start request ({@link #checkAuthAndCreate}).
     */
    protected void requestStartLive(int muteType, Map<String, String> params) {
        // The title and mute value are written into the caller's map, and the title is saved
        // before the start request begins.
        String title = getLiveTitle();
        params.put("title", title);
        params.put("mute", String.valueOf(muteType));
        com.cyvaza.live.sdk.base.ui.livestart.store.LiveTitleStore.saveTitle(this, title);
        // A presenter is built from the current liveType only if none exists, so an existing one
        // is kept.
        if (presenter == null) {
            setLiveType(liveType);
        }
        // On this path the commercial level and id are always 0.
        checkAuthAndCreate(0, 0);
    }

    @Override
    public Map<String, String> getStartParams() {
        // Returns the live map itself, so later changes to it are visible to the caller.
        return startLiveParams;
    }

    @Override
    public void onStartLiveSuccess(StartLiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        // The chat room id stored here is what createGroupAndLive reuses and what onDestroy quits.
        this.chatRoomId = liveInfo.chatRoomId;
    }

    @Override
    public void onStartLiveFailed(String message) {
        // The button is re-enabled before the error shows, and type 1 picks the start view.
        enableBeginButton();
        showStartLiveError(message, 1);
    }

    /** A refused start: its start view, or a toast. */
    protected void showStartLiveError(String message, int type) {
        com.cyvaza.live.sdk.base.ui.livestart.startview.StartView startView = createStartView(type);
        if (startView != null) {
            startView.show(message);
        } else {
            android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void setMusicVolume(int volume) {
        // The volume is passed to the music player unchanged.
        musicPlayer.setVolume(volume);
    }

    /** The microphone's volume (0 to 100) the push takes. */
    public void setVoiceVolume(int volume) {
        // For example, 80 becomes 0.8; float division keeps the fraction.
        this.volume = volume / 100f;
    }

    public void setBeautyLevel(int level) {
        beautyParams.level = level;
    }

    public void onMusicChanged(int volume) {
        setMusicVolume(volume);
    }

    public void onSoundChanged(int volume) {
        setVoiceVolume(volume);
    }

    @Override
    public void onBeautyChanged(int level) {
        setBeautyLevel(level);
    }

    @Override
    public boolean handleLiveMessage(ProtocolMessage message) {
        // Every protocol message of this type is reported as handled.
        return true;
    }

    /** A custom message of the IM: a protocol message goes to the page's own check. */
    public boolean handleLiveMessage(com.cyvaza.live.protocol.message.custom.CustomMessage message) {
        // Custom messages that are not ProtocolMessage instances count as handled. The others
        // return whatever the handleLiveMessage call with the cast message returns.
        return !(message instanceof com.cyvaza.live.protocol.message.ProtocolMessage)
                || handleLiveMessage((com.cyvaza.live.protocol.message.ProtocolMessage) message);
    }

    /**
     * Custom IM messages are ignored at this level.
     */
    @Override
    public void onCustomMessage(com.cyvaza.live.protocol.model.custom.CustomMessage customMessage) {
    }
}
