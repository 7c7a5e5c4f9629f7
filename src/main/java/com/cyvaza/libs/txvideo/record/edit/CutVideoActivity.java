/*
 * Trims a video whose editor, info and thumbnails come from the VideoEditManager singleton. The
 * bottom timeline shows thumbnails with a range slider, and the slider keeps cutStartTime and
 * cutEndTime in step with the manager's saved range. Preview playback runs between those times on
 * TXVideoEditer, tracked by the playState code. Seeking pauses the video and shows one frame, and
 * the play button resumes from there. Done opens the preview screen only for a 5 to 10 second
 * range. Cancel and back release the editor, clear the manager and send the local refresh
 * broadcast.
 */
package com.cyvaza.libs.txvideo.record.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.mage.log.Logger;
import syvelio.mage.jump.builder.ActivityJump;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.FileUtil;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.preview.FUVideoPreviewActivity;
import com.cyvaza.libs.txvideo.record.videotimeline.ProgressController;
import com.cyvaza.libs.txvideo.record.videotimeline.RangeSliderViewContainer;
import com.cyvaza.libs.txvideo.record.videotimeline.VideoProgressView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.List;

/**
 * 视频裁剪页面
 * <p>
 * 裁剪范围通过 {@link VideoEditManager#setRange(long, long)} 保存
 * <p>
 * 编辑界面的播放主要是通过 TXVideoEditer.startPlayFromTime(start, end) 控制
 */
public class CutVideoActivity extends JYFActivityTemplate implements View.OnClickListener, VideoEditManager.GenerateListener {
    private TextView cancelButton;
    private TextView doneButton;
    private FrameLayout videoContainer;
    private ImageButton playButton;

    // 视频编辑器
    private TXVideoEditer videoEditer;
    private TextView tipText;
    // 0-初始，1-开始播放，2-恢复播放，3-暂停，4-停止，6-定位预览
    private int playState = 0;
    private VideoProgressView progressView;
    private ProgressController progressController;
    /**
     * Times are milliseconds: the Done check divides them by 1000f and compares the result with
     * limits in seconds.
     */
    private long videoDuration;
    private long cutStartTime;
    private long cutEndTime;
    /**
     * The last seeked position, read by onPlayButtonClicked while playState is 6.
     */
    private long currentTime;
    private RangeSliderViewContainer rangeSlider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_txvideo_record_activity_cut_video);

        VideoEditManager manager = VideoEditManager.getInstance();
        // Registers this screen for generate progress and replayCut callbacks; releaseEditor
        // removes it again.
        manager.setListener(this);
        videoEditer = manager.getEditer();

        if (videoEditer == null || manager.getVideoInfo() == null) {
            // 异常现象，关闭编辑逻辑
            Toast.makeText(this, "状态异常，结束编辑", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Before the slider moves, the saved range is the full video, from 0 to this duration.
            videoDuration = manager.getVideoInfo().duration;

            // 保存最初视频裁剪区域
            VideoEditManager.getInstance().setRange(0, videoDuration);
            // Order matters: initProgressView creates progressController, which initRangeSlider
            // inside initEditor needs.
            initViews();
            initProgressView();
            initEditor();
        }
    }

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void onAfterInit(Bundle savedInstanceState) {

    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        doneButton = (TextView) findViewById(R.id.tv_done);
        videoContainer = (FrameLayout) findViewById(R.id.editer_fl_video);
        playButton = (ImageButton) findViewById(R.id.editer_ib_play);
        tipText = (TextView) findViewById(R.id.cutter_tv_tip);

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * 初始化编辑器
     */
    private void initEditor() {
        initRangeSlider();
        initPreview();
        // The range here is still 0 to videoDuration, so the whole video plays at once.
        startPlay(cutStartTime, cutEndTime);
    }

    /**
     * 初始化时间轴的播放进度
     */
    private void initProgressView() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;

        // 加载底部时间轴
        progressView = (VideoProgressView) findViewById(R.id.editer_video_progress_view);
        progressView.setViewWidth(screenWidth);

        // 对时间轴填充缩略图
        List<Bitmap> thumbnailList = VideoEditManager.getInstance().getThumbnails();
        progressView.setThumbnailData(thumbnailList);

        // The controller is given the total duration and the full screen width, so timeline
        // positions map onto the video's length.
        progressController = new ProgressController(videoDuration);
        progressController.setProgressView(progressView);
        progressController.setListener(progressListener);
        progressController.setWidth(screenWidth);
    }

    /**
     * 初始化视频预览
     */
    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoContainer;
        param.renderMode = 2;
        videoEditer.initWithPreview(param);
    }

    /**
     * pausePlay acts only in states 1 or 2. The frame is shown and state 6 is set, so the next
     * play tap starts from currentTime instead of resuming.
     */
    private void seekPreview(long startTime) {
        pausePlay();
        videoEditer.previewAtTime(startTime);
        currentTime = startTime;

        playState = 6;
    }

    /**
     * Stops and then plays from the cut start, so a return to this screen replays the range
     * instead of resuming a paused spot.
     */
    private void restartPlayback() {
        stopPlay();
        startPlay(cutStartTime, cutEndTime);
    }

    /**
     * 开始播放
     */
    private void startPlay(long startTime, long endTime) {
        videoEditer.startPlayFromTime(startTime, endTime);
        // Set from any earlier state, since startPlay has no state check.
        playState = 1;
        // runOnUiThread runs the icon change at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(R.drawable.ic_pause_white_48dp);
            }
        });
    }

    /**
     * 恢复播放
     */
    private void resumePlay() {
        // Only the paused state 3 resumes, moving to 2; any other state leaves playback unchanged.
        if (playState == 3) {
            videoEditer.resumePlay();
            playState = 2;
            playButton.setImageResource(R.drawable.ic_pause_white_48dp);
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        // Only playing states 1 and 2 pause, moving to 3, so a repeated call does nothing.
        if (playState == 2 || playState == 1) {
            videoEditer.pausePlay();
            playState = 3;
            playButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        }
    }

    private void stopPlay() {
        // States 0 and 6 skip the stop, and state 4 stops again.
        if (playState == 2 || playState == 1 || playState == 4 || playState == 3) {
            videoEditer.stopPlay();
            playState = 4;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
                }
            });
        }
    }

    private void initRangeSlider() {
        cutStartTime = 0;
        cutEndTime = videoDuration;
        rangeSlider = new RangeSliderViewContainer(this);
        // The slider starts over the whole video and is registered with the controller, so it
        // stays tied to the timeline.
        rangeSlider.setRange(progressController, 0, videoDuration, videoDuration);
        rangeSlider.setDurationChangeListener(rangeListener);
        progressController.setRangeSlider(rangeSlider);
    }

    /**
     * Both dragging and a finished seek go to seekPreview, so moving the timeline pauses playback
     * and shows that frame.
     */
    private ProgressController.Listener progressListener = new ProgressController.Listener() {
        @Override
        public void onProgressChanged(long currentTime) {
            seekPreview(currentTime);
        }

        @Override
        public void onProgressSeek(long currentTime) {
            seekPreview(currentTime);
        }
    };

    private RangeSliderViewContainer.RangeListener rangeListener = new RangeSliderViewContainer.RangeListener() {
        @Override
        public void onRangeChanged(long startTime, long endTime) {
            // Only the cut fields and the manager's range change; playback is not restarted, so
            // the new range takes effect on the next start.
            CutVideoActivity.this.cutStartTime = startTime;
            CutVideoActivity.this.cutEndTime = endTime;
            VideoEditManager.getInstance().setRange(startTime, endTime);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        restartPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The editor is null when onCreate finished early, so the stop is skipped then.
        if (videoEditer != null) {
            stopPlay();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the release and broadcast below still
        // run in this call.
        super.onBackPressed();

        // 释放 editor
        releaseEditor();

        Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void releaseEditor() {
        if (videoEditer != null) {
            // The generate listener is cleared before release, and afterwards this screen is
            // removed as manager listener and the manager is cleared.
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
        }
        VideoEditManager.getInstance().removeListener(this);
        VideoEditManager.getInstance().clear();
    }

    @Override
    public void onGenerateProgress(final int progress) {
        // Progress is shown only in states 1 and 2; the update is posted with runOnUiThread.
        if (playState == 2 || playState == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressController.updateGenerateProgress(progress);
                }
            });
        }
    }

    @Override
    public void replayCut() {
        // Restarts the current cut range directly on the editor without changing playState.
        videoEditer.startPlayFromTime(cutStartTime, cutEndTime);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            releaseEditor();

            // Cancel also deletes this folder under external storage before the broadcast and
            // finish.
            FileUtil.deleteFile(Environment.getExternalStorageDirectory() + "/txrtmp");

            Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else if (v.getId() == R.id.tv_done) {
            // With range 0 to 12000, 12.0 > 10 shows the too-long tip; 0 to 3000 gives 3.0 < 5 and
            // the too-short tip; 5000 to 15000 gives exactly 10.0, which passes. So 5 to 10
            // seconds, both inclusive, is accepted.
            if ((cutEndTime - cutStartTime) / 1000f > 10) {
                Toast.makeText(this, R.string.lib_txvideo_record_dynamic_time_most_tip, Toast.LENGTH_SHORT).show();
            } else if ((cutEndTime - cutStartTime) / 1000f < 5) {
                Toast.makeText(this, R.string.lib_txvideo_record_dynamic_time_less_tip, Toast.LENGTH_SHORT).show();
            } else {
                goToPreview();
            }
        } else if (v.getId() == R.id.editer_ib_play) {
            onPlayButtonClicked(false);
        }
    }

    private void goToPreview() {
        stopPlay();

        // Done is disabled so that a second tap cannot launch the preview again before finish
        // runs.
        doneButton.setEnabled(false);
        doneButton.setClickable(false);

        // Passes the source code 2 and the chosen cut range as extras to the preview screen.
        ActivityJump.create(FUVideoPreviewActivity.class).put("videoFromSource", 2).put("cutStartTime", cutStartTime).put("cutEndTime", cutEndTime).go(CutVideoActivity.this);

        finish();
    }

    public void onPlayButtonClicked(boolean continuePlay) {
        Logger.log("LLL", "editer_ib_play clicked, mCurrentState = " + playState);
        // From states 0 or 4 the cut range plays from its start.
        if (playState == 0 || playState == 4) {
            startPlay(cutStartTime, cutEndTime);
        } else if ((playState == 2 || playState == 1) && !continuePlay) {
            pausePlay();
        } else if (playState == 3) {
            resumePlay();
        } else if (playState == 6) {
            // For range 2000 to 8000 and a seek to 5000, playback runs 5000 to 8000 when the
            // manager is not playing, or else 2000 to 5000. A seek to 9000 is outside the range
            // and plays 2000 to 8000. A true continuePlay skips the range check, and in states 1
            // or 2 it leaves playback unchanged.
            if (currentTime < cutEndTime && currentTime > cutStartTime || continuePlay) {
                // 播放时间在范围内，直接播放即可
                if (!VideoEditManager.getInstance().isPlaying()) {
                    startPlay(currentTime, cutEndTime);
                } else {
                    startPlay(cutStartTime, currentTime);
                }
            } else {
                startPlay(cutStartTime, cutEndTime);
            }
        }
    }
}
