/*
 * Lets the user trim a local video before previewing it. It takes the path from the launching
 * intent or from restored state and opens a TXVideoEditer on it. Video info is read on an IO
 * thread, and one thumbnail per second is then requested. When the last thumbnail arrives, the UI
 * thread builds the thumbnail strip, the timeline, the range slider and the preview, then plays
 * the full range. The range slider keeps the cut start and end in this activity and in the shared
 * VideoEditManager instance. The done button checks the cut length against the RecordLauncher
 * limits and passes the path and range to the preview activity.
 */
package com.cyvaza.libs.txvideo.record.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.log.Logger;
import syvelio.mage.store.StateStore;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.FileUtil;
import com.cyvaza.libs.framework.util.ToastUtil;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;
import com.cyvaza.libs.txvideo.record.preview.FUVideoPreviewActivity;
import com.cyvaza.libs.txvideo.record.videotimeline.RangeSliderViewContainer;
import com.cyvaza.libs.txvideo.record.videotimeline.VideoProgressView;
import com.cyvaza.libs.txvideo.record.videotimeline.VideoTimeline;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频剪切Activity，支持对选中的视频进行剪切
 */
public class TXReaderVideoCutActivity extends JYFActivityTemplate implements View.OnClickListener, VideoEditManager.VideoEditListener {

    private TextView cancelView;
    private TextView doneView;
    private FrameLayout videoContainer;
    private ImageButton playButton;
    private RelativeLayout progressContainer;
    private TextView tipView;

    private TXVideoInfoReader videoInfoReader;
    private TXVideoEditer videoEditer;
    private String videoPath;
    private long videoDuration;
    private long currentPlayTime;
    private long cutStartTime;
    private long cutEndTime;
    /**
     * Playback state codes as this class sets them: 0 at start and after release, 1 after
     * playRange, 2 after resuming from 3, 3 after pausing from 1 or 2, 4 after stopping from 1 to
     * 4, and 6 after a seek.
     */
    private int playState = 0;
    /**
     * Number of thumbnails requested; the thumbnail callback compares each index against it to
     * detect the last one.
     */
    private int thumbnailCount;
    /**
     * Filled in arrival order by thumbnailListener and handed to the progress view once all have
     * arrived.
     */
    private List<Bitmap> thumbnails = new ArrayList<Bitmap>();

    private RangeSliderViewContainer rangeSlider;
    private VideoProgressView progressView;
    private VideoTimeline timelineController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore, the path comes from the value restoreState read from StateStore rather than
        // from the intent; with no path there is nothing to edit, so the activity closes before
        // inflating its layout.
        if (isRestoredFromState()) {
            if (StringUtil.isEmpty(videoPath)) {
                finish();
                return;
            }
        } else {
            Intent intent = this.getIntent();
            videoPath = intent.getStringExtra("video_edit_Path");
        }

        setContentView(R.layout.lib_txvideo_record_activity_cut_video);

        // 清除之前的编辑状态
        VideoEditManager.getInstance().clear();

        // This check also covers a fresh launch whose intent had no "video_edit_Path" extra; it
        // runs after the layout is set, so the screen finishes right after inflating.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.show(this, "发生未知错误,路径不能为空");
            finish();
            return;
        }

        // The editer must accept the file before anything else is set up; setVideoPath returns 0
        // on success.
        videoEditer = new TXVideoEditer(this);
        int result = videoEditer.setVideoPath(videoPath);
        // Any nonzero result stops setup here, shows a message and finishes. Only the two codes
        // below also broadcast.
        if (result != 0) {
            if (result == -100003) {
                showMessage("视频预处理失败,不支持的视频格式", Toast.LENGTH_SHORT);
                // 通知刷新
                Intent intentToRefresh = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentToRefresh);
                finish();
            } else if (result == -1004) {
                showMessage("视频预处理失败,暂不支持非单双声道的视频格式", Toast.LENGTH_SHORT);
                // 通知刷新
                Intent intentToRefresh = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentToRefresh);
                finish();
            } else {
                showMessage("视频预处理失败", Toast.LENGTH_SHORT);
                finish();
            }
            return;
        }

        videoInfoReader = TXVideoInfoReader.getInstance();

        // Registering lets the manager call back into onProgressChanged and startPlayback; handing
        // it the same editer lets other manager users drive this playback.
        VideoEditManager.getInstance().addListener(this);
        VideoEditManager.getInstance().setEditer(videoEditer);

        initViews();
        // The play button, progress strip and tip stay hidden until all thumbnails have arrived
        // and the timeline exists, so they cannot be used against views that are not set up yet.
        setControlsVisible(false);

        loadVideoInfo();
    }

    private void setControlsVisible(boolean visible) {
        if(visible) {
            playButton.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // State is kept in StateStore under this class name and the key "videoPath", the same pair
        // saveState writes.
        videoPath = StateStore.getInstance().getString(getClass().getName(), "videoPath");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        StateStore.getInstance().putString(getClass().getName(), "videoPath", videoPath);
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        doneView = (TextView) findViewById(R.id.tv_done);
        videoContainer = (FrameLayout) findViewById(R.id.editer_fl_video);
        playButton = (ImageButton) findViewById(R.id.editer_ib_play);
        progressContainer = (RelativeLayout) findViewById(R.id.editer_rl_video_progress);
        tipView  = (TextView) findViewById(R.id.cutter_tv_tip);

        cancelView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }


    private void loadVideoInfo() {
        showLoading2();
        // The first observeOn moves the file-info read in map off the main thread; the second
        // brings the result back to the main thread before any editer or field is touched. A null
        // info changes nothing and requests no thumbnails.
        Observable.just(videoPath)
                .observeOn(Schedulers.io())
                .map(new Func1<String, TXVideoEditConstants.TXVideoInfo>() {
                    @Override
                    public TXVideoEditConstants.TXVideoInfo call(String s) {
                        return videoInfoReader.getVideoFileInfo(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TXVideoEditConstants.TXVideoInfo>() {
                    @Override
                    public void call(TXVideoEditConstants.TXVideoInfo info) {
                        if (info != null) {
                            VideoEditManager.getInstance().setVideoInfo(info);
                            // One thumbnail per whole second, truncated. For example, 15,800 ms
                            // gives 15, and anything under 1,000 ms gives 1.
                            thumbnailCount = Math.max(1, (int) (info.duration/1000));
                            // 以间隔1秒的密度抽取缩略图
                            videoEditer.getThumbnail(thumbnailCount, 100, 100, false, thumbnailListener);
                            videoDuration = info.duration;
                            // 设置剪切视频的起始与终止范围
                            cutStartTime = 0;
                            // Start with the whole video selected; setupRangeSlider sets the same
                            // full range again later.
                            cutEndTime = info.duration;
                        }
                    }
                });
    }

    /**
     *  初始化所有时间轴相关逻辑和控件，并加载默认的裁剪状态
     */
    private void setupTimeline() {
        // Order matters here: the range slider needs timelineController, which setupProgressView
        // created just before, and the preview must be bound to the view before playRange starts
        // playback.
        setupRangeSlider();
        setupPreview();

        playRange(cutStartTime, cutEndTime);
    }

    /**
     *  初始化缩略图进度条，用于展示预览画面
     */
    private void setupProgressView() {
        Point screenSize = new Point();
        // The screen width is used both as the width of the thumbnail strip and as the timeline's
        // scale, so their positions line up.
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;

        progressView = (VideoProgressView) findViewById(R.id.editer_video_progress_view);
        progressView.setViewWidth(screenWidth);
        progressView.setThumbnailData(thumbnails);

        // The timeline maps between on-screen positions and milliseconds across videoDuration,
        // drives progressView, and reports user drags to timelineListener.
        timelineController = new VideoTimeline(videoDuration);
        timelineController.setProgressView(progressView);
        timelineController.setTimelineListener(timelineListener);
        timelineController.setScreenWidth(screenWidth);
    }

    /**
     * Each thumbnail is appended as it arrives; index and timeMs are only logged, so the list
     * order follows arrival order.
     */
    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener () {
        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            thumbnails.add(bitmap);

            Logger.debug("sampleProcess:", "index:" + index + ",timeMs:" + timeMs + ",bitmap:" + bitmap.getByteCount() + ",thumbCount:" + thumbnailCount);

            // Setup runs only when index thumbnailCount - 1 arrives; the count is at least 1.
            if (index == thumbnailCount - 1) {   //所有缩略图接收完毕后再去处理其他逻辑，保证能拿到所有缩略图
                // 回到主线程操作View
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 显示按钮和其他控制控件
                        hideLoading2();
                        setControlsVisible(true);
                        // 初始化缩略图进度条
                        setupProgressView();
                        // 加载默认的裁剪状态
                        setupTimeline();
                    }
                });
            }
        }
    };

    /**
     *  暂停播放并预览指定时间点的画面
     *  预览的时间点，单位ms
     */
    private void seekTo(long time) {
        // Playback is paused first so the single previewed frame is not overwritten by running
        // playback. The time is kept so a later play tap in state 6 can start from this cursor.
        pausePlayback();
        videoEditer.previewAtTime(time);
        currentPlayTime = time;
        playState = 6;
    }

    private void resumePlayback() {
        // Stopping first resets playback so the whole cut range starts fresh from its beginning;
        // stopPlayback does nothing in states 0 and 6.
        stopPlayback();
        playRange(cutStartTime, cutEndTime);
    }

    private VideoTimeline.TimelineListener timelineListener = new VideoTimeline.TimelineListener() {
        @Override
        public void onSeek(long ms) {
            seekTo(ms);
        }

        @Override
        public void onSeekEnd(long ms) {
            seekTo(ms);
        }
    };

    /**
     * 播放指定时间段的视频
     * 视频播放的起始时间，单位ms
     * 视频播放的结束时间，单位ms
     */
    private void playRange(final long startTime, final long endTime) {
        // Sets state 1 whatever the previous state was. The icon change goes through
        // runOnUiThread, which runs at once on the UI thread and is queued from any other thread.
        videoEditer.startPlayFromTime(startTime, endTime);
        playState = 1;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(R.drawable.ic_pause_white_48dp);
            }
        });
    }

    private void resumePlaying() {
        // Only a paused player (state 3) can be resumed; any other state leaves everything
        // unchanged.
        if (playState == 3) {
            videoEditer.resumePlay();
            playState = 2;
            playButton.setImageResource(R.drawable.ic_pause_white_48dp);
        }
    }

    private void pausePlayback() {
        // Only states 1 and 2 pause, so repeated calls, or calls while stopped or seeking, change
        // nothing.
        if (playState == 2 || playState == 1) {
            videoEditer.pausePlay();
            playState = 3;
            playButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        }
    }

    private void stopPlayback() {
        // States 0 and 6 are left untouched, so after a seek the previewed frame remains and state
        // 6 is kept.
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

    /**
     * Called from setupTimeline, so the slider always starts over the full video and any earlier
     * cut range is dropped.
     */
    private void setupRangeSlider() {
        // 设置起始范围为完整的视频时长
        cutStartTime = 0;
        cutEndTime = videoDuration;

        rangeSlider = new RangeSliderViewContainer(TXReaderVideoCutActivity.this);
        rangeSlider.init(timelineController, 0, videoDuration, 15 * 1000);
        rangeSlider.setDurationChangeListener(rangeChangeListener);
        timelineController.addRangeSlider(rangeSlider);
    }

    private RangeSliderViewContainer.RangeChangeListener rangeChangeListener = new RangeSliderViewContainer.RangeChangeListener() {
        @Override
        public void onRangeChanged(long startPos, long endPos) {
            // 设置裁剪时长
            cutStartTime = startPos;
            cutEndTime = endPos;

            VideoEditManager.getInstance().setCutRange(startPos, endPos);
        }
    };

    private void setupPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoContainer;
        param.renderMode = 2;
        videoEditer.initWithPreview(param);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts playback from the start of the current cut range rather than from
        // where it was paused.
        resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The editer can be null if onCreate finished early or resources were already released.
        if (videoEditer != null) {
            stopPlayback();
        }
    }

    @Override
    public void onActivityDestroy(){
        super.onActivityDestroy();
        VideoEditManager.getInstance().removeListener(this);
        // releaseResources may already have released and cleared the editer, so the null check
        // prevents a second release.
        if (videoEditer != null) {
            videoEditer.release();
            videoEditer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides releasing the editer, this clears the shared edit state and tells listeners of
        // the local-edit refresh action to update.
        releaseResources();
        // 通知刷新
        Intent intentToRefresh = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentToRefresh);
    }

    public void releaseResources() {
        if (videoEditer != null) {
            videoEditer.release();
            videoEditer = null;
            // Reset to 0 so a later play tap would start playback from the beginning of the range.
            playState = 0;
        }

        VideoEditManager.getInstance().removeListener(this);

        VideoEditManager.getInstance().clear();
    }

    /**
     * 视频播放进度更新回调
     */
    @Override
    public void onProgressChanged(final int progress) {
        // Progress moves the timeline cursor only while playing (1 or 2); while paused, stopped or
        // after a seek, updates are ignored so the cursor stays where the user left it.
        if (playState == 2 || playState == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timelineController.setCurrentTime((long) progress);
                }
            });
        }
    }

    @Override
    public void startPlayback() {
        // Called by VideoEditManager; replays the current cut range but does not change playState
        // or the play icon.
        videoEditer.startPlayFromTime(cutStartTime, cutEndTime);
    }

    @Override
    public void onClick(View v) {
        // Cancel throws away the editing session: the editer, the shared state and the txrtmp
        // folder in the external cache are all cleared before the refresh broadcast.
        if (v.getId() == R.id.tv_cancel) {
            // 释放视频相关的资源
            releaseResources();
            // 删除缓存目录下的文件
            FileUtil.deleteRecursively(getExternalCacheDir()+"/txrtmp");
            // 通知刷新
            Intent intentToRefresh = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentToRefresh);
            finish();
        } else if (v.getId() == R.id.tv_done) {
            // Integer division truncates to whole seconds. With the defaults of 15,000 and 5,000
            // ms, a 15,900 ms cut gives 15 and passes, while 4,999 ms gives 4 and is rejected.
            int cutVideoLength = (int) ((cutEndTime - cutStartTime)/1000); // 计算裁剪出来的视频时长
            if (cutVideoLength > (RecordLauncher.defaultMaxTime/1000)) { // 判断是否超过合法时长
                ToastUtil.show(this,R.string.lib_txvideo_record_dynamic_time_most_tip);
                return;
            } else if (cutVideoLength < (RecordLauncher.defaultMinTime/1000)) { // 判断是否未达到最小时长
                ToastUtil.show(this,R.string.lib_txvideo_record_dynamic_time_less_tip);
                return;
            }

            goToPreview();
        } else if (v.getId() == R.id.editer_ib_play) {
            onPlayClicked(false);
        }
    }

    private void goToPreview() {
        // Playback stops before leaving; disabling the done button blocks a second tap from
        // launching the preview twice before this screen finishes.
        stopPlayback();

        doneView.setEnabled(false);
        doneView.setClickable(false);

        ActivityJump.create(FUVideoPreviewActivity.class)
                .put("videoFromSource", 2)
                .put("video_edit_Path",videoPath)
                .put("cutStartTime",cutStartTime)
                .put("cutEndTime",cutEndTime)
                .go(this);

        finish();
    }

    /**
     * forceStart only changes the outcome in two places: it skips pausing in states 1 and 2, where
     * nothing else happens, and in state 6 it plays from the cursor even when the cursor lies
     * outside the range.
     */
    public void onPlayClicked(boolean forceStart) {
        Logger.info("LLL","editer_ib_play clicked, mCurrentState = " + playState);
        if (playState == 0 || playState == 4) {
            // 重新开始播放
            playRange(cutStartTime, cutEndTime);
        }
        else if ((playState == 2 || playState == 1) && !forceStart) {
            // 从播放状态切换为暂停状态
            pausePlayback();
        }
        else  if (playState == 3) {
            // 继续播放
            resumePlaying();
        }else if (playState == 6){
            //预览状态下，如果游标在剪切范围内（或强制播放），从游标处播放，否则播放整个剪切范围
            if ((currentPlayTime < cutEndTime && currentPlayTime > cutStartTime) || forceStart) {
                // Range ends are exclusive here. With a range of 2,000 to 10,000 ms and the cursor
                // at 5,000, playback runs from 5,000 to 10,000, or from 2,000 to 5,000 when
                // reversed. A cursor at exactly 2,000 plays the whole range.
                if (!VideoEditManager.getInstance().isReversed()) {
                    playRange(currentPlayTime, cutEndTime);
                } else {
                    playRange(cutStartTime, currentPlayTime);
                }
            } else {
                playRange(cutStartTime, cutEndTime);
            }
        }
    }
}
