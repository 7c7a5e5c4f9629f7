/*
 * Previews the video just recorded, whose path comes from RecordStore, and loops it until the user
 * either retakes or confirms. When a path exists, a loading state hides the video and the buttons
 * for 2.5 seconds, and then playback starts; each end event stops the player and starts it again
 * to loop. Cancel clears the stored video and closes the screen. Confirm posts true under the tag
 * "RecordVideoActivity.close.this", calls the record listener's onRecordFinish, clears
 * recordConfig and closes.
 */
package com.cyvaza.record;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.record.store.RecordStore;
import com.cyvaza.util.StatHelper;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 动态发布 = 视频播放预览界面
 */

public class VideoPreviewActivity extends JY_RecordBaseActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private TXCloudVideoView videoView;
    private RelativeLayout cancelButton;
    private RelativeLayout okButton;

    //腾讯云播放器
    private TXLivePlayer livePlayer = null;
    private TXLivePlayConfig playConfig = null;

    /**
     * Holds the pending 2.5 s delay; it stays null when there is no video path and is unsubscribed
     * in onDestroy.
     */
    private Subscription delaySubscription = null;

    @Override
    public void initStatusBar() {
        // Above Android 5.1 the base status bar setup runs; on 5.1 and below the bar color is set
        // to the value 0 instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.initStatusBar();
        } else {
            StatusBarUtil.setColor(this, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_record_activity_preview_video);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        videoView = (TXCloudVideoView) findViewById(R.id.videoview);
        cancelButton = (RelativeLayout) findViewById(R.id.btn_cancle);
        okButton = (RelativeLayout) findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        livePlayer = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();

        // 有视频路径时，延迟2.5秒后显示并播放视频
        if (!StringUtils.isEmpty(RecordStore.getVideoPath())) {
            // Shows only the progress bar while the delay runs.
            setLoadingState(true);
            // Emits once after 2500 ms, delivered on the main thread, so the view changes made in
            // handleDelay happen on the UI thread.
            delaySubscription = Observable.just("")
                    .observeOn(Schedulers.io())
                    .delay(2500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // The emitted item is the single empty string passed to just, so the
                            // cast holds.
                            handleDelay((String) o);
                        }

                        public void handleDelay(String text) {
                            setLoadingState(false);
                            startPlayback();
                        }
                    });
        }
    }

    /**
     * 设置加载状态
     *
     * @param state 是否正在加载
     */
    private void setLoadingState(boolean state) {
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始播放视频，播放结束后循环播放
     */
    private boolean startPlayback() {
        // The listener is set on each call because stopPlayer clears it before every restart.
        livePlayer.setPlayerView(videoView);
        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // Looping works by stopping the player and starting the same local file again,
                    // keeping the last frame so the view does not flash blank.
                    stopPlayer(false);
                    startPlayback();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        livePlayer.enableHardwareDecode(false);
        livePlayer.setRenderRotation(0);
        livePlayer.setRenderMode(0);  //平铺
        livePlayer.setConfig(playConfig);
        // Plays the recorded file at the path currently stored in RecordStore.
        livePlayer.startPlay(RecordStore.getVideoPath(), TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO);
        return true;
    }

    /**
     * 停止播放
     *
     * @param needClearLastImg 是否清除最后一帧画面
     */
    private void stopPlayer(boolean needClearLastImg) {
        if (null != livePlayer) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(needClearLastImg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
        if (livePlayer != null) {
            // The player is created in onCreate, so this check holds once creation has run.
            livePlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
        if (livePlayer != null) {
            livePlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (delaySubscription != null) {
            // Cancels a pending delay so that playback never starts after the activity is
            // destroyed.
            delaySubscription.unsubscribe();
        }
        videoView.onDestroy();
        // Stops playback and clears the last frame as the screen goes away.
        stopPlayer(true);
    }

    @Override
    public void onClick(View v) {
        //重拍
        if (v.getId() == R.id.btn_cancle) {
            StatHelper.onEvent(this, R.string.jy_record_stat_preview_video_cancle_click);
            // Retake discards the stored video before closing this screen.
            RecordStore.clearVideo();
            finish();
        }

        //确认发布
        if (v.getId() == R.id.btn_ok) {
            StatHelper.onEvent(this, R.string.jy_record_stat_preview_video_sure_click);

            EventBus.getDefault().post(true, "RecordVideoActivity.close.this");

            if (recordConfig != null && recordConfig.getRecordListener() != null) {
                // The listener is notified only when both the config and its listener exist;
                // clearing recordConfig afterwards drops this screen's reference to it.
                recordConfig.getRecordListener().onRecordFinish();
            }
            recordConfig = null;
            finish();
        }
    }
}
