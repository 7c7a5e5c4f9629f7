/*
 * Plays one video file full screen through the VOD player, with a large play overlay, a play/pause
 * button, a seek bar and mm:ss time labels. onCreate takes the path from the launching intent, or
 * from the cache store on a restored launch, builds the views, configures the player and starts
 * playback at once. The player reports back through onPlayEvent, which moves the seek bar and
 * labels, while the seek bar's listener sends drags back to the player. The flags playerStarted,
 * paused and pausedByActivity are shared by the click handler and the lifecycle methods, so a
 * pause the user chose and a pause caused by the lifecycle don't undo each other.
 */
package com.cyvaza.libs.txvideo.record;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.util.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class PlayVideoProgressActivity extends JYFActivityTemplate implements View.OnClickListener, ITXVodPlayListener {

    /**
     * 视频路径
     */
    private String videoPath;

    /**
     * 腾讯云播放器相关
     */
    // 视频容器
    private TXCloudVideoView videoView;
    // 播放器
    private TXVodPlayer player;
    // 播放配置
    private TXVodPlayConfig playConfig;

    private ImageView playStateIcon;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 播放按钮
     */
    private ImageView playStateIcon2;

    /**
     * 播放暂停按钮
     */
    private ImageView playPauseButton;
    /**
     * 播放进度条
     */
    private SeekBar seekBar;
    /**
     * 当前时间文字
     */
    private TextView currentTimeText;
    /**
     * 总时间文字
     */
    private TextView totalTimeText;
    /**
     * 上一次收到进度更新的时间戳
     */
    private long lastProgressTime = 0;
    // 用户是否正在拖动进度条
    private boolean userSeeking = false;

    // 是否在播放
    private boolean playerStarted = false;
    // 是否在暂停
    private boolean paused = false;
    // 是否因为Activity暂停而暂停了播放
    private boolean pausedByActivity = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 自动恢复的情况下
        if (isStateRestored()) {
            // On a restored launch the intent is not read, so videoPath must already hold the
            // value restoreState loads; if it is empty the activity finishes before any view or
            // player is created, which is why onDestroy null-checks videoView.
            if (StringUtil2.isEmpty(videoPath)) {
                finish();
                return;
            }
        }
        // 正常情况
        else {
            videoPath = getIntent().getStringExtra("videoPath");
        }

        // The no-title feature has to be requested before setContentView, which the call order
        // here keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_txvideo_record_activity_play_video_progress);

        initViews();

        // The player is created only after initViews because it is bound to videoView just below,
        // and startPlay touches the buttons.
        player = new TXVodPlayer(this);

        playConfig = new TXVodPlayConfig();
        playConfig.setAutoRotate(true);
        // Accurate seek makes player.seek land on the requested second rather than a nearby key
        // frame, so playback resumes where the thumb was dropped.
        playConfig.setEnableAccurateSeek(true);
        player.setConfig(playConfig);

        player.setRenderRotation(0);
        // 画面适应屏幕
        player.setRenderMode(1);
        player.setPlayerView(videoView);
        // Start, progress and end events now reach onPlayEvent; stopPlayer detaches the listener
        // again.
        player.setVodListener(this);

        // 关闭日志显示
        videoView.disableLog(true);

        startPlay();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Read back under the class name and the videoPath key, the same pair saveState writes,
        // instead of from the Bundle.
        videoPath = CacheStore.getInstance().getString(getClass().getName(), "videoPath");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        CacheStore.getInstance().putString(getClass().getName(), "videoPath", videoPath);
    }

    private void initViews() {

        videoView = findViewById(R.id.video_view);
        closeButton = findViewById(R.id.iv_close);
        playStateIcon2 = findViewById(R.id.iv_playstate);

        playPauseButton = findViewById(R.id.iv_play_pause);
        seekBar = findViewById(R.id.seekbar);
        currentTimeText = findViewById(R.id.tv_current_time);
        totalTimeText = findViewById(R.id.tv_total_time);

        closeButton.setOnClickListener(this);
        playStateIcon2.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);

        // The bar's progress is in seconds, the unit the progress events report and seek takes;
        // onProgressChanged rewrites both labels on every change, whether it comes from a drag or
        // from setProgress.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentTimeText != null) {
                    // Example: progress 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as 02:05.
                    currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                }
                if (totalTimeText != null) {
                    totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", seekBar.getMax() / 60, seekBar.getMax() % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, onPlayEvent drops progress events so they don't move the
                // thumb under the user's finger.
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seek(seekBar.getProgress());
                }

                // Stamping the time here makes onPlayEvent ignore progress events for the next 500
                // ms, so a report from before the seek can't pull the thumb back to the old
                // position.
                lastProgressTime = System.currentTimeMillis();
                userSeeking = false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();

        // Only playback that onPause itself paused is resumed; a pause the user chose stays in
        // effect.
        if (playerStarted && pausedByActivity) {
            player.resume();
            pausedByActivity = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();

        // Skipped when the user has already paused, so pausedByActivity stays false and onResume
        // won't restart playback.
        if (playerStarted && !paused) {
            player.pause();
            pausedByActivity = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate 提前 finish 时视图尚未初始化
        if (videoView != null) {
            videoView.onDestroy();
        }
        // Runs even when onCreate finished early, since stopPlayer checks for a null player.
        stopPlayer(true);
    }

    private boolean startPlay() {
        playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
        // The code treats 0 as success; any other value leaves playerStarted false, shows the
        // large play icon and keeps the play arrow, so a later tap retries through onClick.
        int result = player.startPlay(videoPath);
        if (result != 0) {
            playStateIcon2.setVisibility(View.VISIBLE);
            playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
            return false;
        } else {
            playerStarted = true;
            return true;
        }
    }

    protected void stopPlayer(boolean clearLastFrame) {
        if (player != null) {
            // The listener is detached before stopping, so no further events reach onPlayEvent
            // during or after shutdown.
            player.setVodListener(null);
            player.stopPlay(clearLastFrame);
            playerStarted = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
        if (v.getId() == R.id.iv_playstate || v.getId() == R.id.iv_play_pause) {
            // Once started, a tap toggles between pause and resume and keeps the overlay and
            // button icon in step with paused; before a successful start it retries startPlay
            // instead.
            if (playerStarted) {
                if (paused) {
                    player.resume();
                    playStateIcon2.setVisibility(View.GONE);
                    playPauseButton.setBackgroundResource(R.drawable.ic_pause_white_48dp);
                    paused = false;
                } else {
                    player.pause();
                    playStateIcon2.setVisibility(View.VISIBLE);
                    playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
                    paused = true;
                }
            } else {
                startPlay();
            }
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        if (event == 2003) {
            // 视频播放开始，如果有转菊花什么的这里该停止了
            playPauseButton.setBackgroundResource(R.drawable.ic_pause_white_48dp);
            if (playStateIcon2.getVisibility() == View.VISIBLE) {
                playStateIcon2.setVisibility(View.GONE);
            }
        } else if (event == 2005) {
            // 用户正在拖动
            if (userSeeking) {
                return;
            }
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");

            long curTime = System.currentTimeMillis();
            // Updates are throttled to one per 500 ms: with the last stamp at 10000 ms, an event
            // at 10300 is dropped and one at 10600 is shown and becomes the new stamp.
            if (Math.abs(curTime - lastProgressTime) < 500) {
                return;
            }
            lastProgressTime = curTime;

            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
            // 进度条显示已播放的时间
            if (currentTimeText != null) {
                currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
            }

            // 进度条显示总时长
            if (totalTimeText != null) {
                // Minutes are not wrapped into hours, so a duration of 3600 seconds shows as
                // 60:00.
                totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
            }

            if (seekBar != null) {
                seekBar.setMax(duration);
            }

        } else if (event == 2006) {
            // 播放结束，进度条置为0
            if (currentTimeText != null) {
                currentTimeText.setText(String.format(Locale.CHINA, "%s", "00:00"));
            }
            if (totalTimeText != null) {
                totalTimeText.setText(String.format(Locale.CHINA, "%s", "00:00"));
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            this.player.resume();
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

}
