/*
 * Plays a video file as an MP4 VOD stream through a Tencent TXLivePlayer, with a seek bar, elapsed
 * and total time labels, a play/pause button and a close button; the activity itself receives the
 * player events. Three flags keep pausing consistent: playerStarted tells whether a play call
 * succeeded, pausedByUser records a tap pause, and pausedByLifecycle records a pause made by
 * onPause so that onResume undoes only that one. Progress events move the seek bar at most every
 * 500 ms and are ignored while the user drags, and reaching the end resets the controls and starts
 * the same video again.
 */
package com.cyvaza.record;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import syvelio.framework.statusbar.StatusBarHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

/**
 * 页面：带进度条的视频播放
 */
public class PlayVideoProgressActivity extends JY_Activity implements View.OnClickListener, ITXLivePlayListener {

    // 视频播放视图
    private TXCloudVideoView videoView;

    // 播放器关闭图标
    private ImageView closeButton;
    // 播放器播放状态按钮
    private ImageView playStateIcon;
    // 播放器播放/暂停按钮
    private ImageView playPauseButton;
    // 播放器进度条
    private SeekBar seekBar;
    // 当前播放时间
    private TextView currentTimeText;
    // 总播放时间
    private TextView totalTimeText;

    // 腾讯云播放器对象
    private TXLivePlayer player = null;

    // 腾讯云直播SDK播放器配置
    private TXLivePlayConfig playConfig = null;

    // 上一次更新播放进度的时间戳
    private long lastUpdateTime = 0;
    // 用户是否在拖动
    private boolean userSeeking = false;
    // 是否已开始了播放
    private boolean playerStarted = false;
    // 是否已经被用户暂停了
    private boolean pausedByUser = false;
    // 是否被生命周期暂停了
    private boolean pausedByLifecycle = false;

    // 需要播放的视频
    private String videoPath;


    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT > 22) {
            super.initStatusBar();
        } else {
            StatusBarHelper.setColor(this, Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; otherwise Android
        // throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jy_record_activity_play_video_progress);
        // 绑定控件
        bindViews();

        // 拿前页传过来的参数
        videoPath = getIntent().getStringExtra("videoPath");

        // 初始化播放器
        player = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();

        // 关闭日志打印
        videoView.disableLog(true);

        // bindViews and the player creation above must run first, since startPlayback uses the
        // buttons, videoView and player.
        startPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();

        // Only a pause made by onPause is undone here; a video the user paused stays paused after
        // returning.
        if (playerStarted && pausedByLifecycle) {
            player.resume();
            pausedByLifecycle = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();

        // A user-paused video is left alone, so pausedByLifecycle stays false and onResume will
        // not resume it.
        if (playerStarted && !pausedByUser) {
            player.pause();
            pausedByLifecycle = true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
        // Passing true clears the last frame from the view as the page goes away.
        stopPlayer(true);
    }


    /**
     * 绑定控件的事件
     */
    private void bindViews() {
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        playStateIcon = (ImageView) findViewById(R.id.iv_playstate);
        playPauseButton = (ImageView) findViewById(R.id.iv_play_pause);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);

        closeButton.setOnClickListener(this);
        playStateIcon.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the value as minutes and seconds in the same unit the progress events use;
                // for example 75 gives 01:15 and a max of 130 gives 02:10.
                if (currentTimeText != null)
                    currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                if (totalTimeText != null)
                    totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", seekBar.getMax() / 60, seekBar.getMax() % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, progress events leave the seek bar and labels untouched, so
                // the thumb does not fight the finger.
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null)
                    player.seek(seekBar.getProgress());
                // Stamping the time here makes the 500 ms check in onPlayEvent drop progress
                // events that arrive just after release, which could still carry the pre-seek
                // position.
                lastUpdateTime = System.currentTimeMillis();
                userSeeking = false;
            }
        });
    }


    /**
     * 正式启动播放
     */
    private boolean startPlayback() {
        boolean isPreviewPlaying = false;

        // The play icon stays until the PLAY_BEGIN event swaps in the pause icon.
        playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
        player.setPlayerView(videoView);
        // The listener is registered on every start because stopPlayer clears it.
        player.setPlayListener(this);
        // 关闭硬件解码
        player.enableHardwareDecode(false);
        // 设置视频渲染角度
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        // 全屏铺满显示
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // 设置播放配置
        player.setConfig(playConfig);

        int result = player.startPlay(videoPath, TXLivePlayer.PLAY_TYPE_VOD_MP4);
        // After a failed start the large play icon is shown and playerStarted stays false, so
        // tapping it calls startPlayback again.
        if (result != 0) {
            playStateIcon.setVisibility(View.VISIBLE);
            playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
            isPreviewPlaying = false;
        } else {
            playerStarted = true;
            isPreviewPlaying = true;
        }
        return isPreviewPlaying;
    }


    /**
     * 停止播放
     * @param clearLastFrame 是否清除最后一帧画面
     */
    protected void stopPlayer(boolean clearLastFrame) {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(clearLastFrame);
            // Clearing playerStarted makes the next play/pause tap start playback anew instead of
            // calling pause or resume.
            playerStarted = false;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_close){
            finish();
        }
        if (v.getId() == R.id.iv_playstate || v.getId() == R.id.iv_play_pause) {
            if (playerStarted) {
                // Toggles on pausedByUser: a tap while paused resumes and shows the pause icon;
                // otherwise it pauses and shows both play icons.
                if (pausedByUser) {
                    player.resume();
                    playStateIcon.setVisibility(View.GONE);
                    playPauseButton.setBackgroundResource(R.drawable.ic_pause_white_48dp);
                    pausedByUser = false;
                } else {
                    player.pause();
                    playStateIcon.setVisibility(View.VISIBLE);
                    playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
                    pausedByUser = true;
                }
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            playPauseButton.setBackgroundResource(R.drawable.ic_pause_white_48dp);
            if (playStateIcon.getVisibility() == View.VISIBLE)
                playStateIcon.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            if (!userSeeking) {
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                // Throttles updates: with the last update at 1000 ms, an event at 1300 ms is
                // skipped and one at 1500 ms is applied; Math.abs means a clock that moves
                // backwards still lets updates through.
                long curTime = System.currentTimeMillis();
                // 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
                if (Math.abs(curTime - lastUpdateTime) >= 500) {
                    lastUpdateTime = curTime;
                    if (seekBar != null)
                        seekBar.setProgress(progress);
                    if (currentTimeText != null)
                        currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                    if (totalTimeText != null)
                        totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
                    if (seekBar != null)
                        seekBar.setMax(duration);
                }
            }
        } else if (event == -2301) {
            // 网络断开时不做处理
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (currentTimeText != null)
                currentTimeText.setText(String.format(Locale.CHINA, "%s", "00:00"));
            if (totalTimeText != null)
                totalTimeText.setText(String.format(Locale.CHINA, "%s", "00:00"));
            if (seekBar != null)
                seekBar.setProgress(0);

            // Stopping with false keeps the last frame on screen while startPlayback re-registers
            // the listener and plays from the start, so the video loops.
            stopPlayer(false);
            startPlayback();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
