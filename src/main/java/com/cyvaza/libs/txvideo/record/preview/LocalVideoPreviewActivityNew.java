/*
 * Shows a local video with its embedded cover and plays it through TXVodPlayer in a
 * TXCloudVideoView, where tapping the video toggles pause. onCreate reads the path from the intent
 * or restored CacheStore values and reads file info with TXVideoInfoReader; initViews shows the
 * cover with Glide, and initPlayer starts playback at once only when no cover is shown.
 * isPlayStarted marks a successful startPlay, isPaused any pause, and pendingResume lets onResume
 * resume only what onPause paused. Edit opens the cut screen with the path; back sends a refresh
 * broadcast to the local video edit screen.
 */
package com.cyvaza.libs.txvideo.record.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.edit.TXReaderVideoCutActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;

/**
 * 本地视频预览界面
 */

public class LocalVideoPreviewActivityNew extends JYFActivityTemplate implements View.OnClickListener, ITXVodPlayListener {

    private RelativeLayout topBar;  // 顶部导航栏
    private RelativeLayout bottomBar;  // 底部按钮条
    private TextView backText;  // 返回
    private TextView editText;  // 编辑
    private ImageView coverView;  // 封面
    private ImageView playIcon; // 播放按钮

    private TXCloudVideoView videoView;  // 视频信息显示View
    private TXVodPlayer vodPlayer; // 腾讯云视频点播播放器
    private TXVodPlayConfig playConfig;  // 腾讯云视频点播播放器配置

    private String videoPath;  // 视频路径
    private String coverPath;  // 封面路径

    private TXVideoEditConstants.TXVideoInfo videoInfo;

    private boolean isPlayStarted = false;    // 是否已经开始播放
    private boolean isPaused = false;  // 是否已暂停
    private boolean pendingResume = false; // 是否需要恢复播放
    private boolean hasPendingPlay = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored paths come from restoreState, so an empty one closes the page before the layout
        // is set.
        if (isRestored()) {
            if (StringUtil2.isEmpty(videoPath)) {
                finish();
                return;
            }
        } else {
            videoPath = JumpParams.getString("videoPath", getIntent());
            coverPath = JumpParams.getString("coverPath", getIntent());
        }
        setContentView(R.layout.lib_txvideo_activity_local_video_preview);

        // A null result leaves the cover hidden, so initPlayer starts playing straight away.
        videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        if (videoInfo != null) {
            if (videoInfo.coverImage != null) {
                // When the file has an embedded cover, coverPath is replaced by a new name in the
                // cache dir, e.g. "cover_" plus the current millis and ".jpg".
                String coverDir = CacheDirProvider.getInstance().getCacheDir("dynamic_video_generate_cache");
                coverPath = coverDir + File.separator + "cover_" + System.currentTimeMillis() + ".jpg";
            }
        }

        initViews();
        initPlayer();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        videoPath = CacheStore.getInstance().getString(getClass().getName(), "videoPath");
        coverPath = CacheStore.getInstance().getString(getClass().getName(), "coverPath");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        CacheStore.getInstance().putString(getClass().getName(), "videoPath", videoPath);
        CacheStore.getInstance().putString(getClass().getName(), "coverPath", coverPath);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        topBar = findViewById(R.id.rl_top);
        bottomBar = findViewById(R.id.rl_bottom);

        backText = findViewById(R.id.tv_back);
        editText = findViewById(R.id.tv_edit);

        coverView = findViewById(R.id.iv_cover);
        playIcon = findViewById(R.id.iv_play);

        videoView = findViewById(R.id.videoview);

        backText.setOnClickListener(this);
        editText.setOnClickListener(this);
        videoView.setOnClickListener(this);

        // Cover visibility set here decides in initPlayer whether playback starts at once or waits
        // for a tap.
        if (videoInfo != null && videoInfo.coverImage != null) {
            Glide.with(this)
                    .load(videoInfo.coverImage)
                    .into(coverView);
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        vodPlayer = new TXVodPlayer(this);
        playConfig = new TXVodPlayConfig();
        playConfig.setAutoRotate(true);

        vodPlayer.setConfig(playConfig);
        vodPlayer.setRenderRotation(0);
        vodPlayer.setRenderMode(0);
        vodPlayer.setPlayerView(videoView);

        vodPlayer.setVodListener(this);

        if (coverView.getVisibility() != View.VISIBLE) {
            // 如果封面不可见，说明正要进行预览，播放视频
            startPlayback();
        }
    }

    /**
     * 开始播放
     *
     * @return true : 播放成功，false ： 播放失败
     */
    private boolean startPlayback() {
        // Any earlier session is stopped and its last frame cleared before starting, so a tap
        // after a failed start retries cleanly.
        vodPlayer.setAutoPlay(true);
        vodPlayer.stopPlay(true);
        vodPlayer.enableHardwareDecode(true);
        int result = vodPlayer.startPlay(videoPath);
        // On failure the play icon stays visible and isPlayStarted is unchanged, so the next tap
        // on the video tries again.
        if (result != 0) {
            setPlayIconVisible(true);
            return false;
        }
        setPlayIconVisible(false);
        isPlayStarted = true;
        return true;
    }

    /**
     * 设置播放按钮是否可见
     */
    private void setPlayIconVisible(boolean visible) {
        if (visible) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();

        // pendingResume is true only when onPause paused the video, so a video the user paused
        // stays paused on return.
        if (isPlayStarted && pendingResume) {
            setPlayIconVisible(false);
            vodPlayer.resume();
            pendingResume = false;
            isPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();

        // Only a playing video is paused here; a user pause already set isPaused, so pendingResume
        // stays false.
        if (isPlayStarted && !isPaused) {
            setPlayIconVisible(true);
            vodPlayer.pause();
            pendingResume = true;
            isPaused = true;
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        videoView.onDestroy();

        stopPlayback(true);
    }

    /**
     * 停止播放
     *
     * @param clearLastImg 是否清除最后一帧画面
     */
    protected void stopPlayback(boolean clearLastImg) {
        // The listener is detached before stopping so no further play events reach this page.
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(clearLastImg);
            isPlayStarted = false;
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // The cover stays over the view until event 2003 arrives, then is hidden; event 2006 makes
        // the player resume.
        if (event == 2003) {
            if (coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }
        } else if (event == 2006) {
            vodPlayer.resume();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else if (v.getId() == R.id.tv_edit) {
            // This page finishes right after the jump, so the cut screen replaces it.
            ActivityJumper2.create(TXReaderVideoCutActivity.class).putString("video_edit_Path", videoPath).jump(this);
            finish();
        } else if (v.getId() == R.id.videoview) {
            // Before playback has started, e.g. while the cover is shown, a tap starts it;
            // afterwards taps toggle pause and resume.
            if (isPlayStarted) {
                if (isPaused) {
                    vodPlayer.resume();
                    setPlayIconVisible(false);
                    isPaused = false;
                } else {
                    vodPlayer.pause();
                    setPlayIconVisible(true);
                    isPaused = true;
                }
            } else {
                startPlayback();
            }
        }
    }
}
