/*
 * Video page that reads a path and a full-screen flag from the launch intent, or from CacheStore
 * on restore. It plays the video with a TXVodPlayer in a TXCloudVideoView, restarts it whenever it
 * ends, and closes when the root layout is tapped. Pause, resume and destroy are forwarded to both
 * the view and the player.
 */
package com.cyvaza.libs.txvideo.record;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.presenter.VideoPlayReportPresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.R;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayVideoActivity extends JYFActivityTemplate implements View.OnClickListener {

    private String videoPath;

    /**
     * 上报用的did
     */
    @Deprecated
    private String did;
    /**
     * 上报用的duid
     */
    @Deprecated
    private long duid;

    private TXVodPlayer player;
    private TXVodPlayConfig playConfig;
    private TXCloudVideoView videoView;

    private RelativeLayout rootLayout;

    /**
     * 是否是全屏
     */
    private boolean fullScreen = false;

    private VideoPlayReportPresenter presenter;

    /**
     * 是否已经上报
     */
    private boolean hasRequested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore only videoPath and fullScreen come back, and the page closes if the path is
        // empty.
        if (isStateRestored()) {
            // 视频源地址为空，直接退出
            if (StringUtil2.isEmpty(videoPath)) {
                finish();
                return;
            }
        } else {
            videoPath = JumpParams.getString("videoPath", getIntent());
            fullScreen = JumpParams.getBoolean("isFullScreen", getIntent(), false);
            did = JumpParams.getString("did", getIntent());
            // -1 when the extra is missing, which requestVideoDetail treats as having no id.
            duid = JumpParams.getLong("duid", getIntent(), -1L);
        }

        hasRequested = false;

        setContentView(View.inflate(this, R.layout.lib_txvideo_record_activity_play_video, null));

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        videoView = (TXCloudVideoView) findViewById(R.id.videoview);

        rootLayout.setOnClickListener(this);

        initPlayer();
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        videoPath = CacheStore.getInstance().getString(getClass().getName(), "videoPath");
        fullScreen = CacheStore.getInstance().getBoolean(getClass().getName(), "isFullScreen");
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        CacheStore.getInstance().put(getClass().getName(), "videoPath", videoPath);
        CacheStore.getInstance().put(getClass().getName(), "isFullScreen", fullScreen);
    }

    /**
     * 上报视频播放信息
     */
    private void requestVideoDetail() {
        // Reports only with a positive duid and a non-empty did; otherwise nothing is sent and
        // hasRequested stays false.
        if (duid <= 0 || StringUtil2.isEmpty(did)) {
            return;
        }

        // The presenter is created on the first report and reused after that.
        if (presenter == null)
            presenter = new VideoPlayReportPresenter(this);

        hasRequested = true;

        presenter.reportVideoPlayed(duid, did);

    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        player = new TXVodPlayer(this);
        playConfig = new TXVodPlayConfig();
        playConfig.setAutoRotate(true);
        player.setConfig(playConfig);
        player.setPlayerView(videoView);
        player.setRenderRotation(0);

        // Full screen fills the view and may crop the picture; otherwise the picture keeps its
        // aspect ratio inside the view.
        if (fullScreen) {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }

        // Any earlier playback is stopped before the new start.
        player.stopPlay(true);
        player.enableHardwareDecode(true);
        int ret = player.startPlay(videoPath);
        // A non-zero start result returns before the listener is set, so no looping is set up for
        // that attempt.
        if (ret != 0) {
            return;
        }

        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {

                Logger.debug("onPlayEvent:", i + "");

                // The first-frame event takes no action; on play end, resume restarts the video,
                // so it loops without end.
                if (i == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                } else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // 重复播放，相当于循环播放
                    player.resume();
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // View and player are resumed together, so rendering and playback restart as a pair.
        videoView.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The listener is cleared first, so no play event arrives while stopping.
            player.setVodListener(null);
            player.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the root layout registers this listener, so a tap on it closes the page.
        if (view.getId() == R.id.rl_root) {
            finish();
        }
    }
}
