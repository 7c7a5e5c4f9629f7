/*
 * Previews a recorded or locally chosen video inside a layout container, looping it over a cut
 * range, and on confirmation either returns it as is or re-encodes it through TXVideoEditer.
 * onCreate picks the video path and cut range from sourceType, registers the editor with the
 * shared VideoEditManager singleton, then sets up views and starts preview. playState follows the
 * editor: playRange sets 1, pausePreview 3, stopPreview 4, startGenerate 8, and onGenerateComplete
 * or cancelGenerate set 0. A successful generate calls finishWithResult, which for local sources
 * saves and compresses a cover and delivers a DynamicVideoBean, and for recordings closes the
 * recorder. sourceType and the cut range survive restoration through CacheStore.
 */
package com.cyvaza.libs.txvideo.record.preview;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.compress.CompressListener;
import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.JY_RecordBaseActivity;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.edit.VideoEditManager;
import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.utils.VideoCoverUtils;
import com.cyvaza.libs.txvideo.record.utils.VideoFileUtils;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;

/**
 * 视频录制预览Activity
 */

public class FUVideoPreviewActivity extends JY_RecordBaseActivity implements View.OnClickListener, VideoEditManager.VideoEditListener, TXVideoEditer.TXVideoGenerateListener {

    public static final int SOURCE_RECORD = 1;                      // 视频来源于录制
    public static final int SOURCE_LOCAL_CUT = 2;            // 视频来源于本地裁切
    public static final int SOURCE_LOCAL_EDIT = 3;                  // 视频来源本地编辑

    // 视频来源类型
    private int sourceType = 0;

    private ImageView backButton;
    private FrameLayout videoContainer;  // 预览区域
    private TextView doneButton;  // 完成

    private VideoEditManager videoEditManager;
    private TXVideoEditer videoEditer;

    private long cutStartTime;  // 剪切开始时间，单位：毫秒
    private long cutEndTime;  // 剪切结束时间，单位：毫秒

    private String videoPath; // 视频路径
    private String coverPath;  // 视频封面自动选择路径
    private String outputPath; // 裁切视频输出路径

    private MusicBean bgmMusic; // 背景音乐

    private boolean hasBgm = false; // 是否选择了背景音乐

    private int playState = 0; //0空闲,1播放中,3已暂停,4已停止,8生成中
    private boolean isEdited = false;  // 是否进行过剪辑动作
    private boolean isGenerating = false; // 是否已经进入生成流程

    @Override
    public void initStatusBar() {
        // API 23 and above use the base class status bar; older versions fill the status bar with
        // color 0, which as ARGB is fully transparent.
        if (Build.VERSION.SDK_INT > 22) {
            super.initStatusBar();
        } else {
            StatusBarUtil.setColor(this, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restoration sourceType and the cut range come from the values restoreState reads
        // back, so only the path is fetched again here, and an empty path closes the page before
        // any layout is set.
        if (isRestored()) {
            videoPath = (sourceType == SOURCE_RECORD || sourceType == SOURCE_LOCAL_EDIT) ? CacheManager.getVideoPath() : getIntent().getStringExtra("video_edit_Path");
            if (StringUtil2.isEmpty(videoPath)) {
                finish();
                return;
            }
        } else {
            // A missing extra falls back to SOURCE_RECORD, so a plain launch is treated as a
            // recording preview.
            sourceType = JumpParams.getInt("videoFromSource", getIntent(), SOURCE_RECORD);

        }
        setContentView(R.layout.lib_txvideo_record_activity_fuvideo_preview);


        videoEditManager = VideoEditManager.getInstance();
        // The singleton is shared with other editing screens, so it is reset before this page
        // registers its own editor, video info and cut range.
        videoEditManager.reset();
        if (sourceType == SOURCE_RECORD || sourceType == SOURCE_LOCAL_EDIT) {
            videoPath = CacheManager.getVideoPath();
            // Background music is read only on a fresh start; after restoration bgmMusic stays
            // null and hasBgm becomes false.
            if (!isRestored()) {
                bgmMusic = (MusicBean) getIntent().getSerializableExtra("bgmMusic");
            }
            hasBgm = bgmMusic != null;
            videoEditer = new TXVideoEditer(this);
            int resultCode = videoEditer.setVideoPath(videoPath);
            if (resultCode != 0) {
                // Only this code shows a toast and asks the local video edit screen to refresh.
                // Every nonzero code closes the page before views and preview are set up.
                if (resultCode == -100003) {
                    ToastUtil2.showToastRes(FUVideoPreviewActivity.this, R.string.lib_txvideo_record_process_video_fail1);
                    Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                    LocalBroadcastManager.getInstance(FUVideoPreviewActivity.this).sendBroadcast(intent);
                }
                finish();
                return;
            }
            videoEditManager.setEditer(videoEditer);

            TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
            // Without file info there is no duration for the cut range, so the page shows a toast,
            // asks the local edit screen to refresh and closes.
            if (videoInfo == null) {
                ToastUtil2.showToastRes(FUVideoPreviewActivity.this, R.string.lib_txvideo_record_process_video_fail2);
                Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                LocalBroadcastManager.getInstance(FUVideoPreviewActivity.this).sendBroadcast(intent);
                finish();
                return;
            }
            // Recordings and local edits preview the whole file, e.g. a 12000 ms video plays from
            // 0 to 12000.
            cutStartTime = 0;
            cutEndTime = videoInfo.duration;
            videoEditManager.setVideoInfo(videoInfo);
            videoEditManager.setCutRange(cutStartTime, cutEndTime);
        } else {
            // A local cut takes its range from the intent on a fresh start and from restoreState
            // after restoration.
            if (!isRestored()) {
                cutStartTime = JumpParams.getLong("cutStartTime", getIntent());
                cutEndTime = JumpParams.getLong("cutEndTime", getIntent());
            }
            // The millisecond range becomes whole seconds through integer division, e.g. start
            // 2000 and end 17500 give 15500 / 1000 = 15.
            CacheManager.setVideoDuration((int) (cutEndTime - cutStartTime) / 1000);
            videoPath = getIntent().getStringExtra("video_edit_Path");
            VideoEditManager.getInstance().reset();
            videoEditer = new TXVideoEditer(this);
            // The return code is not checked in this branch, so a failing path still reaches
            // initViews and startPreview.
            videoEditer.setVideoPath(videoPath);
            videoEditManager.setEditer(videoEditer);
        }
        initViews();
        startPreview();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Keys are scoped by the class name, matching the ones saveState writes.
        sourceType = CacheStore.getInstance().getInt(getClass().getName(), "videoFromSource");
        cutStartTime = CacheStore.getInstance().getLong(getClass().getName(), "cutStartTime");
        cutEndTime = CacheStore.getInstance().getLong(getClass().getName(), "cutEndTime");

    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        CacheStore.getInstance().putInt(getClass().getName(), "videoFromSource", sourceType);
        CacheStore.getInstance().putLong(getClass().getName(), "cutStartTime", cutStartTime);
        CacheStore.getInstance().putLong(getClass().getName(), "cutEndTime", cutEndTime);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        videoContainer = findViewById(R.id.editer_fl_video);
        doneButton = findViewById(R.id.tv_done);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * 开始预览和播放
     */
    private void startPreview() {
        initPlayer();
        playRange(cutStartTime, cutEndTime);
    }

    /**
     * 初始化播放控制器
     */
    private void initPlayer() {
        // Preview renders into videoContainer, so initViews must run before this.
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoContainer;
        param.renderMode = 2;
        videoEditer.initWithPreview(param);
    }

    /**
     * 重新开始预览和播放
     */
    private void restartPlayback() {
        // Called from every onResume, so the preview always restarts at cutStartTime rather than
        // where it paused.
        stopPreview();
        playRange(cutStartTime, cutEndTime);
    }

    /**
     * 根据时间区域播放视频
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void playRange(long startTime, long endTime) {
        videoEditer.startPlayFromTime(startTime, endTime);
        playState = 1;
    }

    /**
     * Only a playing preview is paused; idle, stopped or generating states pass through unchanged.
     */
    private void pausePreview() {
        if (playState == 2 || playState == 1) {
            videoEditer.pausePlay();
            playState = 3;
        }
    }

    /**
     * Idle (0) and generating (8) are skipped, so stopping never calls stopPlay while a generate
     * is running.
     */
    private void stopPreview() {
        if (playState == 2 || playState == 1 || playState == 4 || playState == 3) {
            videoEditer.stopPlay();
            playState = 4;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 注册视频剪辑回调
        if (videoEditManager != null) {
            videoEditManager.addListener(this);
        }
        // This also runs on first display, stopping the playback startPreview began in onCreate
        // and starting it again from the range start.
        restartPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePreview();
        // pausePreview leaves state 8 untouched, so leaving the page during generation reaches
        // this branch and cancels the encode.
        if (playState == 8) {
            cancelGenerate();
        }

        if (videoEditManager != null) {
            videoEditManager.removeListener(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The editor is released here and set to null, which is why onActivityDestroy and
        // onGenerateComplete check for null before releasing again.
        if (videoEditer != null) {
            stopPreview();
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
            videoEditer = null;
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (videoEditer != null) {
            stopPreview();
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
            videoEditer = null;
        }
        // Unlike finish, destruction also detaches the listener and resets the shared singleton so
        // later screens start empty.
        VideoEditManager.getInstance().removeListener(this);
        VideoEditManager.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Local sources ask the local video edit screen to refresh when the user backs out;
        // recordings send nothing.
        if (sourceType == SOURCE_LOCAL_CUT || sourceType == SOURCE_LOCAL_EDIT) {
            Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (sourceType == SOURCE_LOCAL_CUT || sourceType == SOURCE_LOCAL_EDIT) {
                Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            finish();
        } else if (id == R.id.tv_done) {
            // Recordings and local edits skip encoding unless isEdited is set; a local cut is
            // always generated to apply its range.
            if (sourceType == SOURCE_RECORD || sourceType == SOURCE_LOCAL_EDIT) {
                if (isEdited) {
                    startGenerate();
                } else {

                    finishWithResult();
                }
            } else {
                startGenerate();
            }
        }
    }

    /**
     * 处理成功之后向外传出数据
     */
    private void finishWithResult() {
        // A local cut always uses the generated outputPath; a local edit uses outputPath only when
        // edited, else the source file.
        if (sourceType == SOURCE_LOCAL_CUT) {
            generateCover(outputPath);
        } else if (sourceType == SOURCE_LOCAL_EDIT) {
            if (isEdited) {
                generateCover(outputPath);
            } else {
                generateCover(videoPath);
            }
        } else {

            dismissLoading();
            if (recordSession != null) {
                // 录制结束，通知录制窗口关闭
                Intent intent = new Intent("com.cyvaza.action.record.view.close");
                LocalBroadcastManager.getInstance(FUVideoPreviewActivity.this).sendBroadcast(intent);

                if (recordSession.getCallback() != null) {
                    recordSession.getCallback().onComplete();
                }
                // The session is cleared after its callback so onComplete fires once.
                recordSession = null;
            }

            finish();
        }
    }

    /**
     * 生成视频封面
     */
    private void generateCover(String videoPath) {
        // The cover comes from the file info read back from the given path, so for generated
        // output this must run after encoding completes.
        TXVideoEditConstants.TXVideoInfo txVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        if (null != txVideoInfo) {
            coverPath = VideoCoverUtils.saveCover(videoPath, txVideoInfo.coverImage);
            compressCoverAndFinish();
        } else {
            dismissLoading();
            ToastUtil2.showToastRes(FUVideoPreviewActivity.this, R.string.lib_txvideo_record_process_video_fail2);
            finish();
        }
    }

    /**
     * 压缩封面然后结束
     */
    private void compressCoverAndFinish() {
        // Compression runs asynchronously; the result is delivered and the page closed only from
        // its callbacks.
        ImageCompressor.with(this).load(new File(coverPath)).setListener(new CompressListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File resultFile) {
                // If the views were never set up, the result is dropped without dismissing the
                // loading dialog or closing.
                if (null == videoContainer) {
                    return;
                }

                dismissLoading();

                DynamicVideoBean bean = new DynamicVideoBean();

                if (sourceType == SOURCE_LOCAL_CUT) {
                    bean.videoPath = outputPath;
                } else if (sourceType == SOURCE_LOCAL_EDIT) {
                    if (isEdited) {
                        bean.videoPath = outputPath;
                    } else {
                        bean.videoPath = videoPath;
                    }
                }
                bean.coverUrl = coverPath;
                bean.compressCoverPath = resultFile.getAbsolutePath();

                Logger.verbose("LLL", "getCompressCoverPath = " + bean.compressCoverPath);

                // Decoding with inJustDecodeBounds reads only the image size without allocating
                // pixels, e.g. a 720x1280 cover gives videow 720 and videoh 1280.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bean.compressCoverPath, opts);

                opts.inSampleSize = 1;
                opts.inJustDecodeBounds = false;
                bean.videow = opts.outWidth;
                bean.videoh = opts.outHeight;
                Logger.d("LLL" ,"=======LuBan videoW = " + opts.outWidth + ", videoH = " + opts.outHeight);

                // The result intent reuses the refresh action and carries the bean under
                // "videoBean".
                Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
                intent.putExtra("videoBean", bean);
                deliverResult(intent);

                finish();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil2.showToastRes(FUVideoPreviewActivity.this, R.string.lib_txvideo_record_process_video_fail1);
                finish();
            }
        }).launch();
    }

    /**
     * Replaying the same range when preview ends keeps the video looping.
     */
    @Override
    public void onPreviewFinished() {
        playRange(cutStartTime, cutEndTime);
    }

    @Override
    public void onPreviewProgress(int time) {

    }

    @Override
    public void onGenerateProgress(float progress) {

    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {

        // The editor is released only on success. The state always ends back at idle (0).
        if (result.retCode == 0 && videoEditer != null) {
            stopPreview();
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
            videoEditer = null;
        }
        if (result.retCode == 0) {
            finishWithResult();
        } else {
            // On failure the editor is kept and the page stays open, so Done can start another
            // generate.
            dismissLoading();
            ToastUtil2.showToast(this, result.descMsg);
        }
        playState = 0;
    }

    /**
     * 开始处理文件
     */
    private void startGenerate() {
        // Preview is stopped before state 8 is set, since stopPreview acts only on active play
        // states.
        isGenerating = true;
        stopPreview();
        showLoading();
        playState = 8;

        // Only local sources get a new output file; recordings are written back to videoPath
        // itself.
        if (sourceType == SOURCE_LOCAL_CUT || sourceType == SOURCE_LOCAL_EDIT) {
            outputPath = VideoFileUtils.createOutputPath();
        }

        // The cut range limits the output to cutStartTime..cutEndTime, and the listener routes
        // completion to onGenerateComplete.
        videoEditer.setCutFromTime(cutStartTime, cutEndTime);
        videoEditer.setVideoGenerateListener(this);

        Logger.info("LLL", "FUPreview mVideoPath = " + videoPath);
        Logger.info("LLL", "FUPreview mVideoOutPath = " + outputPath);

        videoEditer.setVideoBitrate(2600);  // 限制码率2.6Mbps
        if (sourceType == SOURCE_RECORD) {
            videoEditer.generateVideo(2, videoPath);
        } else {
            videoEditer.generateVideo(3, outputPath);
        }
    }

    /**
     * 取消处理文件
     */
    private void cancelGenerate() {
        // Only an encode in progress is cancelled; the state returns to idle so a later onResume
        // can restart preview.
        if (playState == 8) {
            isGenerating = false;
            dismissLoading();
            ToastUtil2.showToast(FUVideoPreviewActivity.this, getResString(R.string.lib_txvideo_record_process_video_cancel));
            playState = 0;
            if (videoEditer != null) {
                videoEditer.cancel();
            }
        }
    }
}
