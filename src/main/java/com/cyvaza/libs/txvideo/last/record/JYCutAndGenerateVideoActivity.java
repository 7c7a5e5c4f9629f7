/*
 * Lets the user pick a sub-range of a local video, preview it, and write that range to a new 540P
 * file with a compressed cover. onCreate takes the path from the intent, or from CacheStore after
 * a restore, and loads it into a TXVideoEditer shared through VideoEditManager. initVideoInfo
 * requests one thumbnail per second, builds the timeline and range slider, and starts playback
 * over an initial range capped at 15000 ms. The integer playState, whose codes are listed on the
 * field, gates every play, pause, stop, seek and generate step. The done button runs
 * generateVideo, then onGenerateComplete, prepareCover and compressCover, which may save a draft,
 * broadcasts the result and finishes.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.compress.OnCompressListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.edit.VideoEditManager;
import com.cyvaza.libs.txvideo.record.edit.VideoEditState;
import com.cyvaza.libs.txvideo.record.utils.VideoCoverUtils;
import com.cyvaza.libs.txvideo.record.utils.VideoFileUtils;
import com.cyvaza.libs.txvideo.record.videotimeline.RangeSliderViewContainer;
import com.cyvaza.libs.txvideo.record.videotimeline.VideoProgressView;
import com.cyvaza.libs.txvideo.record.videotimeline.VideoTimeline;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 类说明：腾讯云 - 裁切视频
 */
public class JYCutAndGenerateVideoActivity extends JYFActivityTemplate implements VideoEditManager.VideoEditListener, TXVideoEditer.TXVideoGenerateListener {

    private View rootView;

    private FrameLayout playContainer;
    private TextView timeTipView;
    private VideoProgressView progressView;
    private RelativeLayout progressContainer;
    private ImageButton playButton;
    private TextView cancelView;
    private TextView doneView;
    /**
     * Routes the three buttons. Play toggles playback without force. Cancel is ignored while
     * generating and otherwise releases the editer and clears VideoEditManager before finishing.
     * Done starts generation.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.ib_cut_play_tag) {
                onPlayToggle(false);
            } else if (v.getId() == R.id.tv_cut_cancel) {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频编辑.取消|56.235.48");
                if (generating) {
                    return;
                }
                hideLoading2();
                releaseResources();
                finish();

            } else if (v.getId() == R.id.tv_cut_done) {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频编辑.完成|56.235.621");
                generateVideo();
            }
        }
    };

    // 数据
    private String videoPath;
    private boolean fromRecord;
    private DecimalFormat durationFormat;
    private TXVideoEditer videoEditer;
    private TXVideoInfoReader infoReader;

    /**
     * Time of the last still-frame seek, read by onPlayToggle in state 6 to choose which part of
     * the range to play.
     */
    private long currentPreviewTime;
    // 播放状态：0 空闲，1 从选取范围开始播放，2 恢复播放，3 暂停，4 停止，6 定点预览，8 生成视频中
    private int playState;

    private RangeSliderViewContainer rangeSlider;

    private long videoDuration;
    /**
     * One thumbnail per whole second, truncated: a 7800 ms video gives 7, and a clip shorter than
     * 1000 ms gives 0.
     */
    private int thumbCount;
    /**
     * Selected range in milliseconds. It is set from the duration in initVideoInfo and
     * initRangeSlider, then by rangeListener, and generateVideo cuts exactly this range.
     */
    private long cutFromTime;
    private long cutToTime;

    /**
     * True from generateVideo until a failed generate, a cancel or a cover compression error;
     * while it is set, the cancel button does nothing.
     */
    private boolean generating;
    private String outputPath;
    private String coverPath;
    private VideoTimeline timelineController;
    private ArrayList<Bitmap> thumbnails = new ArrayList<>();
    private VideoEditState editCallback;
    /**
     * Thumbnail callbacks hand each bitmap to progressView through MainThreadHandler instead of
     * touching the view on the calling thread.
     */
    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(final int index, final long timeMs, final Bitmap bitmap) {
            Logger.info("sampleProcess:", "index:" + index + ",timeMs:" + timeMs + ",bitmap:" + bitmap.getByteCount() + ",thumbCount:" + thumbCount);

            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    progressView.addThumbnail(index, bitmap);
                }
            });
        }
    };
    private RangeSliderViewContainer.RangeChangeListener rangeListener = new RangeSliderViewContainer.RangeChangeListener() {
        @Override
        public void onDurationChange(long left, long right) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频编辑.调整视频长度|56.235.884");
            cutFromTime = left;
            cutToTime = right;
            // Selected length in seconds with one decimal: left 2000 and right 9500 give 7500 /
            // 1000 = 7.5 and the text 已选择7.5秒. The span starts at index 3, right after the
            // three-character prefix, so only the number is colored. That happens only when the
            // number reads exactly 3.0 or 15.0; for example, 14960 ms rounds to 15.0.
            String selectTimeTip = durationFormat.format((float) (cutToTime - cutFromTime) / 1000f);

            String text = "已选择" + selectTimeTip + "秒";
            if (TextUtils.equals(selectTimeTip, "3.0") || TextUtils.equals(selectTimeTip, "15.0")) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_F83885)), 3, 3 + selectTimeTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeTipView.setText(spannableString);
            } else {
                timeTipView.setText(text);
            }

            // Mirrors the new range into VideoEditManager, which also holds the editer and which
            // onPlayToggle asks whether the right slider moved.
            VideoEditManager.getInstance().setCutRange(left, right);
        }

    };

    /**
     * Dragging and releasing the timeline both pause playback and show a still frame, leaving
     * playState at 6 so the next play tap uses currentPreviewTime.
     */
    private VideoTimeline.TimelineListener timelineListener = new VideoTimeline.TimelineListener() {
        @Override
        public void onSeek(long position) {
            previewAtTime(position);
        }

        @Override
        public void onSeekEnd(long position) {
            previewAtTime(position);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared VideoEditManager before this page registers itself and its editer with
        // it later in onCreate.
        VideoEditManager.getInstance().init();
        VideoEditManager.getInstance().clear();

        SpmReporter.reportPageEnter(this, "56.235.373", "缘分圈.视频编辑.展示");

        // After a restore the intent extras are not read; videoPath is only what onRestoreState
        // loaded from CacheStore, and an empty value ends the page before any layout is set.
        if (isStateRestored()) {
            if (StringUtil2.isEmpty(videoPath)) {
                finish();
                return;
            }
        } else {
            videoPath = getIntent().getStringExtra("videoPath");
            fromRecord = getIntent().getBooleanExtra("fromRecord", false);
        }

        rootView = View.inflate(this, R.layout.lib_txvideo_record_activity_cut_video_last, null);
        setContentView(rootView);

        // The file check comes before bindViews and editer creation, so a missing file finishes
        // the page with nothing to release.
        if (!new File(videoPath).exists()) {
            ToastUtil2.showToast(this, "文件不存在");
            finish();
            return;
        }

        bindViews();

        videoEditer = new TXVideoEditer(this);
        int result = videoEditer.setVideoPath(videoPath);

        // Any nonzero result stops setup here, shows a message and finishes. Only the two codes
        // below also send the refresh broadcast.
        if (result != 0) {
            if (result == -100003) {
                showMessage("视频预处理失败,不支持的视频格式", 0);
                Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            } else if (result == -1004) {
                showMessage("视频预处理失败,暂不支持非单双声道的视频格式", 0);
                Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            } else {
                showMessage("视频预处理失败", 0);
                finish();
            }
            return;
        }

        infoReader = TXVideoInfoReader.getInstance();

        // Registration with VideoEditManager happens only after setVideoPath returned 0, so every
        // failing path above leaves the manager without this page.
        VideoEditManager.getInstance().addListener(this);
        VideoEditManager.getInstance().setEditer(videoEditer);
        setPlayUiVisible(true);
        initVideoInfo();
    }

    private void initVideoInfo() {
        isFinishing();
        TXVideoEditConstants.TXVideoInfo videoInfo = infoReader.getVideoFileInfo(videoPath);

        SpmReporter.reportPageEnter(getActivity(), "56.235.607", "缘分圈.视频编辑.视频播放");

        if (null != videoInfo) {

            VideoEditManager.getInstance().setVideoInfo(videoInfo);
            thumbCount = (int) (videoInfo.duration / 1000);
            videoDuration = videoInfo.duration;

            //获取视频缩略图
            videoEditer.getThumbnail(thumbCount, 100, 100, false, thumbnailListener);

            // 限制最长长度 15s
            if (!fromRecord) {
                // Only videos that did not come from recording get this warning, and only above
                // 15000 ms. The warning does not shorten the range; the lines below cap it
                // instead.
                if (videoDuration > 1000 * 15) {
                    ToastUtil2.showToast(this, "视频限制最长15秒,请调整长度");
                }
            }

            durationFormat = new DecimalFormat("0.0");
            // The initial tip shows min(duration, 15000): a 20000 ms video shows 15.0 highlighted,
            // and an 8400 ms video shows 8.4.
            String selectedTimeTip = durationFormat.format((float) (videoDuration >= 1000 * 15 ? 1000 * 15 : videoDuration) / 1000f);
            String text = "已选择" + selectedTimeTip + "秒";
            if (TextUtils.equals(selectedTimeTip, "3.0") || TextUtils.equals(selectedTimeTip, "15.0")) {
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_F83885)), 3, 3 + selectedTimeTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeTipView.setText(spannableString);
            } else {
                timeTipView.setText(text);
            }

            cutFromTime = 0;
            if (videoInfo.duration < 1000 * 15) {
                cutToTime = videoInfo.duration;
            } else {
                cutToTime = 1000 * 15;
            }
            // initTimeline must run before initRangeSlider, which hands the slider to
            // timelineController. startPreview attaches the preview view before playing
            // cutFromTime to cutToTime.
            setPlayUiVisible(true);
            initTimeline();
            initRangeSlider();
            isFinishing();
            startPreview();
        }
    }

    private void startPreview() {
        initPreview();
        startPlayRange(cutFromTime, cutToTime);
    }

    /**
     * 初始化预览view
     */
    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = playContainer;
        param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
        videoEditer.initWithPreview(param);
    }

    /**
     * 初始化截取选择view
     */
    private void initRangeSlider() {
        // Recomputes the same initial range as initVideoInfo: a 9000 ms video gives 0 to 9000, and
        // a 40000 ms video gives 0 to 15000.
        cutFromTime = 0;
        if (videoDuration < 1000 * 15) {
            cutToTime = videoDuration;
        } else {
            cutToTime = 1000 * 15;
        }

        rangeSlider = new RangeSliderViewContainer(this);
        // The slider spans the whole duration and also receives 15000 ms; its changes reach
        // rangeListener.
        rangeSlider.init(timelineController, 0, videoDuration, 1000 * 15);
        rangeSlider.setDurationChangeListener(rangeListener);
        timelineController.setRangeSlider(rangeSlider);
    }

    /**
     * 初始化时间轴
     */
    private void initTimeline() {
        // The progress strip and the timeline are both sized to the full display width in pixels.
        Point sizePoint = new Point();
        getWindowManager().getDefaultDisplay().getSize(sizePoint);
        int screenWidth = sizePoint.x;
        progressView.setViewWidth(screenWidth);
        progressView.setThumbnailCount(thumbCount);
        timelineController = new VideoTimeline(videoDuration);
        timelineController.setProgressView(progressView);
        timelineController.setTimelineListener(timelineListener);
        timelineController.setScreenWidth(screenWidth);
    }

    /**
     * Acts according to playState. States 0 and 4 play the whole range. States 1 and 2 pause
     * unless force is set, and do nothing when it is. State 3 resumes, state 6 plays part of the
     * range, and state 8 does nothing. In state 6 with range 2000 to 9000 and a preview at 5000,
     * playback runs 5000 to 9000, or 2000 to 5000 if the right slider was moved. A preview at 9500
     * without force plays 2000 to 9000.
     */
    public void onPlayToggle(boolean force) {
        Logger.debug("LLL", "editer_ib_play clicked, mCurrentState = " + playState);
        if (playState == 0 || playState == 4) {
            //从选取范围起点播放
            startPlayRange(cutFromTime, cutToTime);
        } else {
            if ((playState == 2 || playState == 1) && !force) {
                //播放中则暂停
                pausePlayback();
            } else if (playState == 3) {
                //恢复播放
                resumePlayback();
            } else if (playState == 6) {
                // && binds tighter than ||, so force alone selects the partial play even when the
                // preview lies outside the range.
                if (currentPreviewTime < cutToTime && currentPreviewTime > cutFromTime || force) {
                    //当前预览位置在选取范围内可以预览对应片段
                    if (!VideoEditManager.getInstance().isRightSliderMoved()) {
                        startPlayRange(currentPreviewTime, cutToTime);
                    } else {
                        startPlayRange(cutFromTime, currentPreviewTime);
                    }
                } else {
                    //从选取范围起点播放
                    startPlayRange(cutFromTime, cutToTime);
                }
            }
        }
    }


    /**
     * pausePlayback acts only in states 1 and 2, so seeking while stopped or paused just moves the
     * frame; the state becomes 6 in every case.
     */
    private void previewAtTime(long timeMills) {
        pausePlayback();
        videoEditer.previewAtTime(timeMills);
        currentPreviewTime = timeMills;
        playState = 6;
    }

    /**
     * Called on every onResume: it stops any playback in states 1 to 4 and restarts from
     * cutFromTime, so returning to the page plays from the start of the range.
     */
    private void resetPlayback() {
        stopPlayback();
        startPlayRange(cutFromTime, cutToTime);
    }

    /**
     * Always sets state 1, even when starting mid-range from state 6. runOnUiThread runs the
     * button update at once on the main thread and posts it otherwise.
     */
    private void startPlayRange(long start, long end) {
        videoEditer.startPlayFromTime(start, end);
        playState = 1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(View.GONE);
                playButton.setImageResource(R.drawable.ic_pause_white_48dp);
            }
        });
    }

    /**
     * Resume, pause and stop check playState first, so a call in any other state changes nothing.
     * Stop also accepts state 4 and issues stopPlay again, but it does not accept 6 or 8.
     */
    private void resumePlayback() {
        if (playState == 3) {
            videoEditer.resumePlay();
            playState = 2;
            playButton.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.ic_pause_white_48dp);
        }
    }

    private void pausePlayback() {
        if (playState == 2 || playState == 1) {
            videoEditer.pausePlay();
            playState = 3;
            playButton.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        }
    }

    private void stopPlayback() {
        if (playState == 2 || playState == 1 ||
                playState == 4 || playState == 3) {
            videoEditer.stopPlay();
            playState = 4;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page pauses playback and, when a file is being generated (state 8), cancels
        // it; cancelGenerate then resets playState to 0.
        pausePlayback();
        if (playState == 8) {
            cancelGenerate();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // videoEditer is null after a successful generate or after releaseResources, and the stop
        // is skipped then.
        if (videoEditer != null) {
            stopPlayback();
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // This teardown and releaseResources both tolerate a null editer, so either may run first.
        if (videoEditer != null) {
            videoEditer.release();
            videoEditer.setVideoGenerateListener(null);
            videoEditer = null;
        }
        VideoEditManager.getInstance().removeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Releases the editer and clears VideoEditManager, then sends the refresh broadcast
        // without a videoBean extra, unlike the success path in compressCover.
        super.onBackPressed();
        releaseResources();
        Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }


    public void releaseResources() {
        // A null token drops every pending runnable and message on that handler.
        MainThreadHandler.getInstance().getHandler().removeCallbacksAndMessages(null);
        if (videoEditer != null) {
            videoEditer.release();
            videoEditer = null;
            // playState returns to 0 only when an editer was actually released.
            playState = 0;
        }
        VideoEditManager.getInstance().removeListener(this);
        VideoEditManager.getInstance().clear();
    }


    private void setPlayUiVisible(boolean editMode) {
        // Both modes hide the play button; editMode only decides whether the progress strip and
        // the time tip show.
        if (editMode) {
            //编辑模式
            progressContainer.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            timeTipView.setVisibility(View.VISIBLE);
        } else {
            progressContainer.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            timeTipView.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        playContainer = findViewById(R.id.fl_cg_play_video_container);
        timeTipView = findViewById(R.id.tv_cutter_time_tip);
        progressView = findViewById(R.id.vpv_video_progress_view);
        progressContainer = findViewById(R.id.rl_cut_play_video_progress_container);
        playButton = findViewById(R.id.ib_cut_play_tag);
        cancelView = findViewById(R.id.tv_cut_cancel);
        doneView = findViewById(R.id.tv_cut_done);

        playButton.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        doneView.setOnClickListener(clickListener);
    }

    @Override
    public void onRestoreState(Bundle outState) {
        super.onRestoreState(outState);
        // The path is kept in CacheStore under this class name rather than in the Bundle;
        // onSaveState below writes it.
        videoPath = CacheStore.getInstance().getString(getClass().getName(), "videoPath");
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
        CacheStore.getInstance().putString(getClass().getName(), "videoPath", videoPath);
    }

    @Override
    public void onPlayProgress(final int timeMs) {
        // Progress is applied only in states 1 and 2, so after a pause or a seek the timeline
        // cursor stays where the user left it.
        if (playState == 2 || playState == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新时间轴播放位置
                    if (timelineController != null) {
                        timelineController.updateCurrentTime(timeMs);
                    }
                }
            });
        }
    }

    @Override
    public void onPreviewStart() {
        Logger.info("LLL", "mCurrentState:" + playState);
        // Restarts the cut range without touching playState or the play button.
        videoEditer.startPlayFromTime(cutFromTime, cutToTime);
    }


    private void generateVideo() {
        // stopPlayback runs before playState becomes 8 because it only acts in states 1 to 4;
        // setting 8 first would leave playback running during generation. The output is cut to
        // cutFromTime through cutToTime and encoded as VIDEO_COMPRESSED_540P with
        // setVideoBitrate(2600).
        generating = true;
        stopPlayback();
        if (!isFinishing()) {
            showLoading2();
        }
        playState = 8;
        outputPath = VideoFileUtils.createVideoOutputPath(this);
        videoEditer.setCutFromTime(cutFromTime, cutToTime);
        videoEditer.setVideoGenerateListener(this);
        Logger.info("LLL", "FUPreview mVideoOutPath = " + outputPath);
        videoEditer.setVideoBitrate(2600);
        videoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputPath);
    }

    private void cancelGenerate() {
        // Only acts in state 8. onPause calls it after pausePlayback, which leaves state 8
        // unchanged.
        if (playState == 8) {
            generating = false;
            ToastUtil2.showToast(this, getResString(R.string.lib_txvideo_record_process_video_cancel));
            playState = 0;
            hideLoading2();
            final TXVideoEditer mp = videoEditer;
            if (mp != null) {
                mp.cancel();
            }
        }

    }

    @Override
    public void onGenerateProgress(final float progress) {
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        Logger.info("LLL", "onGenerateComplete执行mTXVideoEditer：state" + (videoEditer == null));
        // The editer is released once generation succeeds. After a failure it is kept for playback.
        if (videoEditer != null && result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            stopPlayback();
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
            videoEditer = null;
        }

        // On success, generating stays true through the cover work, so cancel stays blocked until
        // compressCover finishes or fails.
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            prepareCover(outputPath);

        } else {
            generating = false;
            hideLoading2();
            ToastUtil2.showToast(this, result.descMsg);
        }

        // playState returns to 0 on both success and failure, so after a failure the next play tap
        // starts the whole range again.
        playState = 0;
    }


    private void prepareCover(String videoPath) {
        TXVideoInfoReader videoInfoReader = TXVideoInfoReader.getInstance();
        TXVideoEditConstants.TXVideoInfo videoInfo = videoInfoReader.getVideoFileInfo(videoPath);
        // The cover comes from the generated file's own info, not from the source video; if that
        // info cannot be read, no cover or result is produced.
        if (null != videoInfo) {
            coverPath = VideoCoverUtils.saveCutCover(videoPath, videoInfo.coverImage);
            compressCover();
        }
    }

    private void compressCover() {
        ImageCompressor.with(this)
                .load(new File(coverPath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (playContainer == null) {
                            return;
                        }

                        JYRecordBean baseMedia = new JYRecordBean();
                        baseMedia.videoPath = outputPath;
                        baseMedia.coverPath = coverPath;
                        baseMedia.compressCoverPath = file.getAbsolutePath();

                        Logger.info("LLL", "getCompressCoverPath = " + baseMedia.compressCoverPath);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds reads the compressed cover's size without allocating
                        // pixels, and those dimensions become the bean's width and height.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(baseMedia.compressCoverPath, options);
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = false;
                        baseMedia.width = options.outWidth;
                        baseMedia.height = options.outHeight;
                        baseMedia.fromRecord = fromRecord;
                        Logger.info("LLL", "=======LuBan videoW = " + options.outWidth + ", videoH = " + options.outHeight);

                        // A draft is saved for every recorded video, and for any other video only
                        // when the range is not the whole file. A 12000 ms video kept at 0 to
                        // 12000 saves no draft; the same video cut to 1000 to 12000 saves one.
                        if (fromRecord) {
                            PublishDraftStore.getInstance(getActivity()).saveVideo(baseMedia.videoPath, baseMedia.extraInfo, baseMedia.compressCoverPath);
                            PublishDraftStore.getInstance(getActivity()).commit();

                        } else if (cutFromTime != 0 || cutToTime != videoDuration) {
                            PublishDraftStore.getInstance(getActivity()).saveVideo(baseMedia.videoPath, baseMedia.extraInfo, baseMedia.compressCoverPath);
                            PublishDraftStore.getInstance(getActivity()).commit();
                        }

                        // The refresh broadcast carries the finished bean under videoBean before
                        // the page closes.
                        Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                        intent.putExtra("videoBean", baseMedia);
                        sendLocalBroadcast(intent);

                        hideLoading2();
                        finish();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The editer is already released, so the page cannot stay open.
                        generating = false;
                        hideLoading2();
                        ToastUtil2.showToast(getActivity(), getResString(R.string.lib_txvideo_record_process_video_fail1));
                        finish();
                    }
                })
                .launch();
    }

}
