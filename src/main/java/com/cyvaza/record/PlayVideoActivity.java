/*
 * Plays a local video file through a Tencent TXLivePlayer inside a TXCloudVideoView, taking the
 * path and display options from the launching intent and restarting the file whenever it ends so
 * it loops. The first play-begin event triggers a one-time video info request through
 * VideoPresenter when both IDs are valid, and detailRequested stops later loops from repeating it.
 * Lifecycle callbacks forward pause, resume and destroy to the view and player, and a tap anywhere
 * on the root layout closes the page.
 */
package com.cyvaza.record;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import syvelio.framework.statusbar.StatusBarHelper;
import syvelio.mage.jump.IntentExtras;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.VideoPresenter;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 页面：视频播放
 */
public class PlayVideoActivity extends JY_Activity implements View.OnClickListener {

    // 视频播放的布局
    private RelativeLayout rootLayout;
    // 播放器的View
    private TXCloudVideoView videoView;
    // 腾讯云直播SDK播放器
    private TXLivePlayer player;
    // 腾讯云直播SDK播放器配置项目
    private TXLivePlayConfig playConfig = null;
    // 视频路径
    private String videoPath;
    // 是否要全屏显示
    private boolean isFullScreen = true;
    // 视频信息的请求器
    private VideoPresenter videoPresenter;
    // 视频信息的ID
    private long duid;
    // 视频媒资的ID
    private String did;
    // 是否已经请求过视频信息了
    private boolean detailRequested;


    @Override
    public void initStatusBar() {
        // API 23 and above use the base class status bar setup; older versions only get a
        // transparent status bar color.
        if (Build.VERSION.SDK_INT > 22) {
            super.initStatusBar();
        } else {
            StatusBarHelper.setColor(this, Color.TRANSPARENT);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化页面
        setContentView(View.inflate(this, R.layout.jy_record_activity_play_video, null));

        // 获取跳转时传入的参数
        videoPath = IntentExtras.getString("videoPath", this.getIntent());
        isFullScreen = IntentExtras.getBoolean("isFullScreen", this.getIntent(), true);
        did = IntentExtras.getString("did", this.getIntent());
        // A missing duid becomes -1, which fails the duid > 0 check in loadVideoDetail, so no info
        // is requested.
        duid = IntentExtras.getLong("duid", this.getIntent(), -1L);
        detailRequested = false;

        // 绑定控件
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        videoView = (TXCloudVideoView) findViewById(R.id.videoview);


        rootLayout.setOnClickListener(this);

        // Views must be bound before this call because startPlayer attaches the player to
        // videoView.
        startPlayer();
    }


    /**
     * 拉取视频信息
     */
    private void loadVideoDetail() {

        // Both IDs are required: with duid -1 or an empty did nothing is sent and detailRequested
        // stays false.
        if (duid > 0 && !StringUtil.isEmpty(did)) {
            if (videoPresenter == null) {
                videoPresenter = new VideoPresenter(this);
            }
            // Set before the request so the PLAY_BEGIN fired by each looped restart does not
            // request again.
            detailRequested = true;
            videoPresenter.requestVideoInfo(duid, did);
        }
    }


    /**
     * 启动播放器
     */
    private void startPlayer() {

        player = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();

        player.setPlayerView(videoView);
        // 关闭硬件解码
        player.enableHardwareDecode(false);

        // 设置视频渲染角度
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        // 根据需求，设置视频渲染方式
        if (isFullScreen) {
            // 全屏显示
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            // 按原比例显示，以图片边界填充屏幕空像素
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }
        // 设置播放配置
        player.setConfig(playConfig);

        // The listener is attached only when startPlay returns 0; after a failed start there is no
        // looping and no info request.
        if (player.startPlay(videoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) == 0) {
            // 播放成功 设置监听
            player.setPlayListener(new ITXLivePlayListener() {
                // On PLAY_BEGIN the info request is made at most once, and on PLAY_END the same
                // path is started again, so the video loops until the page is left.
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    // 播放器开始播放
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                        if (!detailRequested) {
                            loadVideoDetail();
                        }
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                        // 播放完毕，重新播放
                        player.startPlay(videoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
        }
    }

    /**
     * 生命周期恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
        if (player != null) {
            player.resume();
        }
    }


    /**
     * 生命周期中止
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
        if (player != null) {
            player.pause();
        }
    }


    /**
     * 销毁组件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            // The listener is removed before stopping so a late PLAY_END cannot restart playback
            // on a destroyed page.
            player.setPlayListener(null);
            player.stopPlay(true);
        }
        videoView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.rl_root){
            finish();
        }
    }
}
