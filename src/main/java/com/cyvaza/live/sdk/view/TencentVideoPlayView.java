/*
 * Plays video through a TencentPlayer drawing into a TXCloudVideoView and wires the on-screen
 * controls to it. Play buttons toggle play and pause, and the switch button flips screenMode
 * between 1 (window) and 2 (fullscreen). Fullscreen changes system UI flags, orientation, video
 * height and bottom bar margins, and schedules the controls to hide. Touches, seek-bar drags, the
 * delayed hide and player events are handled by helper classes that receive this view. release
 * stops and frees the player, after which play, pause, stop and setVideoUrl do nothing.
 */
package com.cyvaza.live.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import syvelio.mage.util.DensityUtils;

import com.cyvaza.live.sdk.R;
import com.cyvaza.live.sdk.player.TencentPlayer;
import com.cyvaza.live.sdk.player.VideoPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯视频播放器
 */

public class TencentVideoPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * 核心播放器
     */

    VideoPlayer player;

    /**
     * 播放时正在加载的动画
     */
    ProgressBar loadingBar;

    /**
     * 视频展示的view
     */
    private TXCloudVideoView videoView;
    /**
     * 播放时，屏幕中央的播放点击按钮
     */
    ImageView centerPlayButton;
    /**
     * 播放时，视频最底部的播放点击按钮
     */
    ImageView bottomPlayButton;
    /**
     * 播放时的进度
     */
    SeekBar seekBar;
    /**
     * 播放时的切换屏幕模式的点击按钮
     */
    private ImageView switchModeButton;
    /**
     * 屏幕中央播放按钮的背景
     */
    FrameLayout centerPlayBg;

    /**
     * 播放时的底部布局，用于展示播放点击按钮、播放进度
     */
    LinearLayout bottomLayout;

    /**
     * 检测视频触摸手势
     */
    GestureDetector gestureDetector;
    /**
     * 屏幕模式：1为窗口，2为全屏，默认为窗口
     */

    int screenMode = 1;

    /**
     * 视频播放播放了多长时间
     */
    TextView playingTimeView;
    /**
     * 视频播放总共多长时间
     */
    TextView totalTimeView;
    /**
     * 是否全屏
     */
    boolean isFullScreen;

    public TencentVideoPlayView(Context context) {
        this(context, null);
    }

    public TencentVideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TencentVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initViews must run first, because initPlayer passes videoView to player.init and would
        // otherwise pass null.
        initViews(context);
        initPlayer(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.live_ui_video_player_layout, this);

        videoView = (TXCloudVideoView) findViewById(R.id.live_ui_video_view);

        playingTimeView = (TextView) findViewById(R.id.live_ui_play_playingTime);
        totalTimeView = (TextView) findViewById(R.id.live_ui_play_totalTime);

        loadingBar = (ProgressBar) findViewById(R.id.live_ui_video_loading);
        centerPlayBg = (FrameLayout) findViewById(R.id.live_ui_play_or_pause_center_view_bg);
        centerPlayButton = (ImageView) findViewById(R.id.live_ui_play_or_pause_center_view);
        bottomPlayButton = (ImageView) findViewById(R.id.live_ui_play_or_pause_bottom_view);
        seekBar = (SeekBar) findViewById(R.id.live_ui_video_seek_bar);
        switchModeButton = (ImageView) findViewById(R.id.live_ui_switch_mode_view);
        bottomLayout = (LinearLayout) findViewById(R.id.live_ui_video_play_bottom_layout);

        centerPlayButton.setOnClickListener(this);
        bottomPlayButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);

        //设置进度条拖动监听
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        //初始化手势
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        // With long press disabled, holding a finger on the video does not trigger a long-press
        // callback from the detector.
        gestureDetector.setIsLongpressEnabled(false);
        // Touches on the video surface go through VideoTouchListener, which gets this view to
        // reach the gesture detector.
        videoView.setOnTouchListener(new VideoTouchListener(this));
    }

    /**
     * Field initializers run after the superclass constructor and before initViews, so the task
     * already exists when the controls are wired.
     */
    private Runnable hideControlsTask = new HideControlsTask(this);

    final void scheduleHideControls() {
        if (hideControlsTask == null) {
            return;
        }
        // Each call posts one more run of HideControlsTask, 5000 ms later, on the view's handler.
        getHandler().postDelayed(hideControlsTask, 5000);
    }

    final void showBottomLayout() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // player is null only after release, so calls made then are ignored.
        if (player == null) {
            return;
        }
        player.play();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // This is ignored after release, like play.
        if (player == null) {
            return;
        }
        player.stop();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(Context context) {

        //初始化实例
        player = new TencentPlayer();
        //初始化播放器
        player.init(videoView, context);
        //设置事件监听
        player.setListener(new PlayerListener(this));


    }

    /**
     * 设置视频播放地址
     * @param videoUrl 视频播放地址
     */
    public void setVideoUrl(String videoUrl) {
        if (player == null) {
            return;
        }
        // The address only reaches the player; playback starts when play is called.
        player.setVideoUrl(videoUrl);
    }


    /** Sets the video's address and plays it (the video page's call). */
    public void play(String videoUrl) {
        // The address is set before play, so playback starts on the new video.
        setVideoUrl(videoUrl);
        play();
    }

    /**
     * 销毁时，释放资源
     */
    public void release() {
        if (player != null) {
            // The player is stopped before it is released. Nulling it afterwards turns all later
            // public calls into no-ops.
            stop();
            player.release();
            player = null;
        }
        // Only these views are dropped; the bottom layout, loading bar and time labels stay
        // referenced.
        videoView = null;
        centerPlayButton = null;
        centerPlayBg = null;
        bottomPlayButton = null;
        seekBar = null;
        switchModeButton = null;
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_play_or_pause_center_view
                || v.getId() == R.id.live_ui_play_or_pause_bottom_view) {
            // A playing player is paused. Otherwise play() is called, and it does nothing when the
            // player has been released.
            if (player != null && player.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (v.getId() == R.id.live_ui_switch_mode_view) {
            // The icon is swapped after the switch: fullscreen shows the close icon and window
            // mode shows the open icon.
            if (1 == screenMode) {
                switchScreenMode(2);
                switchModeButton.setImageResource(R.drawable.live_ui_service_video_close);
            } else {
                switchScreenMode(1);
                switchModeButton.setImageResource(R.drawable.live_ui_service_vide_open);
            }
        }
    }

    /**
     * 切换屏幕
     */
    private void switchScreenMode(int mode) {
        switch (mode) {
            case 2:
                // System UI is changed first, then landscape is requested on the host activity,
                // then the state and layout are updated.
                setFullScreenUi(true);
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_LANDSCAPE);


                // 当前设置窗口全屏
                screenMode = 2;
                // In fullscreen the video fills the parent's height instead of the fixed window
                // height.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.height = LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(params);
                //视频最下方布局的参数
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                // The bottom bar gets 15 dp side margins and a positive 20 dp bottom margin in
                // fullscreen.
                lp.setMargins(DensityUtils.dip2px(getContext(), 15), 0, DensityUtils.dip2px(getContext(), 15), DensityUtils.dip2px(getContext(), 20));
                bottomLayout.setLayoutParams(lp);

                // Only fullscreen schedules the controls to hide; window mode keeps them visible.
                scheduleHideControls();
                break;
            case 1:
                setFullScreenUi(false);
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo
                        .SCREEN_ORIENTATION_PORTRAIT);
                // 当前设置为小屏
                screenMode = 1;
                // The bottom bar is shown again, since it may have been hidden while in
                // fullscreen.
                showBottomLayout();
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                // Window mode uses a fixed video height of 210 dp.
                params1.height = DensityUtils.dip2px(getContext(), 210);
                videoView.setLayoutParams(params1);
                //视频最下方布局的参数
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                // Window mode uses a negative 48 dp bottom margin where fullscreen uses a positive
                // 20 dp one.
                lp2.setMargins(DensityUtils.dip2px(getContext(), 15), 0, DensityUtils.dip2px(getContext(), 15), DensityUtils.dip2px(getContext(), -48));
                bottomLayout.setLayoutParams(lp2);
                break;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (player == null) {
            return;
        }

        player.pause();
    }

    /**
     * 设置全屏幕时，UI的隐藏与显示。
     *
     * @param isFullScreen 是否全屏幕
     */
    private void setFullScreenUi(boolean isFullScreen) {
        // Non-activity contexts are skipped entirely, including the player's fullscreen notice.
        if (getContext() instanceof Activity) {
            // 全屏应该检测系统版本
            if (isFullScreen) {
                View _decorView = ((Activity) getContext()).getWindow().getDecorView();
                if (_decorView == null) {
                    return;
                }
                //API 12到18
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    _decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View
                            .SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    _decorView.setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                            .SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            } else {
                View _decorView = ((Activity) getContext()).getWindow().getDecorView();
                if (_decorView == null) {
                    return;
                }

                //API 12到18
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    // View.VISIBLE is 0, which as a system UI visibility value clears the
                    // fullscreen and hide-navigation flags.
                    _decorView.setSystemUiVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    _decorView.setSystemUiVisibility(View.VISIBLE);
                }
            }
            if (player != null) {
                // The player is told the new mode only after the system UI has been changed.
                player.setFullScreen(isFullScreen);
            }
        }
    }
}
