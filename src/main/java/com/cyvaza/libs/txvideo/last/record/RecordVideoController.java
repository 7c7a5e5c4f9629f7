/*
 * Runs the camera side of the capture screen on top of the TXUGCRecord SDK. startPreview reuses or
 * creates the shared recorder from RecordManager, sets up 3 to 15 second recording and starts the
 * camera preview into previewView. The CaptureButton listener turns a tap into takeSnapshot, whose
 * bitmap goes to the activity's record UI, and a long press into startRecording and stopRecording.
 * The SDK then calls onRecordProgress, which updates the tips and the timer, and onRecordComplete,
 * which stores the results in CacheManager, compresses the cover and opens JYPreviewVideoActivity
 * with a filled JYRecordBean. The flags isRecording, isPaused and isPreviewStarted tie these steps
 * to the lifecycle calls onPause, resumePreview and release, and to audio-focus loss; pinches on
 * the mask layer drive the zoom.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import syvelio.framework.compress.CompressListener;
import syvelio.framework.compress.ImageCompressor;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.logger.Logger;
import syvelio.mage.utils.FileUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.manager.RecordManager;
import com.cyvaza.libs.txvideo.record.view.CaptureButton;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照、视频录制以及缩放手势的控制
 */
public class RecordVideoController implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, TXRecordCommon.ITXVideoRecordListener {
    //界面上的部分控件及事件监听
    private TXCloudVideoView previewView;    //摄像头预览界面
    private TextView recordingTip;    //正在录制界面提示文案
    private TextView beforeRecordTip;//录制前的帮助说明
    private CaptureButton captureButton;    //录制按钮
    private FrameLayout maskLayout;    //焦距调节的蒙层视图
    private GestureDetector gestureDetector;//单指手势
    private ScaleGestureDetector scaleDetector;//缩放手势
    //录制SDK
    private TXUGCRecord recorder;    //视频录制SDK
    private TXRecordCommon.TXUGCCustomConfig recordConfig;//录制参数
    //录制状态缓存
    private boolean isRecording = false;    //是否正在录制
    private boolean isPreviewStarted = false;//是否正在预览
    private boolean isPaused = false;    //录制是否暂停
    /**
     * Toggled by switchCamera and copied into the config by startPreview, so a restarted preview
     * keeps the chosen camera.
     */
    private boolean isFrontCamera = true;    //是否在使用使用前置摄像头
    /**
     * Latest progress in ms. onRecordComplete replaces it with the parts-manager duration, and
     * stopRecording and the end of onRecordComplete reset it to 0.
     */
    private long recordDuration;        //录制时长
    /**
     * Latest completion result, used only for its retCode check in onRecordComplete.
     */
    private TXRecordCommon.TXRecordResult result;    //录制结果
    //录制时缓存缩放参数
    private float zoomLevel;
    private float lastScaleFactor;
    //录制音频
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    //录制结果
    private JYRecordBean videoBean;// 录制的信息都会封装成一个盒子 用于返回录制结果
    private JYRecordVideoActivity activity; //视频录制页面
    private String videoPath;

    public RecordVideoController(JYRecordVideoActivity activity, View rootView) {
        this.activity = activity;
        initViews(rootView);
    }

    private void initViews(View rootView) {
        previewView = rootView.findViewById(R.id.tx_record_video_view);
        //正在录制中界面UI控件
        beforeRecordTip = rootView.findViewById(R.id.tv_before_record_tip);
        recordingTip = rootView.findViewById(R.id.tv_recording_tip);
        captureButton = rootView.findViewById(R.id.btn_capture_video);
        // These limits match recordConfig's minDuration and maxDuration (3 s and 15 s) set in
        // startPreview, and the 3000 ms threshold in onRecordProgress; change them together.
        captureButton.setMaxDuration(15 * 1000);
        captureButton.setMinDuration(3 * 1000);
        maskLayout = rootView.findViewById(R.id.fl_mask);
        // The mask layer takes all touches, and onTouch splits them between the two detectors
        // created next.
        maskLayout.setOnTouchListener(this);
        gestureDetector = new GestureDetector(activity, this);
        scaleDetector = new ScaleGestureDetector(activity, this);

        captureButton.setCaptureLisenter(new CaptureButton.CaptureListener() {
            @Override
            public void onClick() {
                SpmReporter.reportPageEnter(activity, "56.47.373", "缘分圈.照片拍摄.展示");
                SpmReporter.reportClick(activity, "缘分圈.照片拍摄.轻触拍照|56.47.878");
                takeSnapshot(); // 点击时截图了
            }

            @Override
            public void onRecordStart() {
                SpmReporter.reportPageEnter(activity, "56.46.373", "缘分圈.视频拍摄.展示");
                SpmReporter.reportClick(activity, "缘分圈.照片拍摄.长按摄像|56.47.879");
                if (activity.isHavePhoto()) { // 如果已经拍摄到照片了，那么长按无效，录制无效了 不进行放行
                    return;
                }
                // Prevents a second startRecord call while the SDK is already recording.
                if (!isRecording) {
                    startRecording();
                }
            }

            @Override
            public void onRecordEnd() {
                SpmReporter.reportClick(activity, "缘分圈.视频拍摄.松手结束录制|56.46.882");
                if (activity.isHavePhoto()) { // 如果已经拍摄到照片了，那么长按无效，录制无效了 不进行放行
                    return;
                }
                stopRecording();
            }
        });
        // 拍摄到照片时，不允许使用长按动画了
        captureButton.setNeedLongPressAnim(!activity.isHavePhoto());
        //初始显示录制前的提示
        beforeRecordTip.setVisibility(View.VISIBLE);
        recordingTip.setVisibility(View.GONE);
    }

    public void startPreview() {
        // Repeated calls while the preview runs return early. onPause and release clear the flag,
        // so the next call rebuilds the config and restarts the camera.
        if (isPreviewStarted) return;
        isPreviewStarted = true;
        //初始化视频录制SDK
        if (RecordManager.getRecord() == null) {
            recorder = RecordManager.initRecord(activity);
        } else {
            recorder = RecordManager.getRecord();
        }
        recorder.setVideoRecordListener(this);
        //初始化录制参数
        recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        recordConfig.videoResolution = RecordManager.frameMode;
        recordConfig.videoBitrate = RecordManager.bitrateKbps;
        recordConfig.videoFps = RecordManager.frameRate;
        recordConfig.videoGop = RecordManager.gopSize;
        recordConfig.minDuration = 3 * 1000;
        recordConfig.maxDuration = 15 * 1000;
        recordConfig.isFront = isFrontCamera;
        recordConfig.needEdit = false;
        // Any running preview is stopped before the camera restarts with the new config.
        recorder.stopCameraPreview();
        recorder.setRecordSpeed(RecordManager.videoQuality);
        //启用自定义录制参数并开始摄像头预览
        recorder.startCameraCustomPreview(recordConfig, previewView);
        //设置画面比例，在startCameraCustomPreview之后调用
        recorder.setAspectRatio(RecordManager.resolutionMode);
    }

    // 拍摄照片
    private void takeSnapshot() {
        // The tips are hidden at once. The bitmap arrives in an SDK callback and is posted through
        // previewView, so showPhotoPreview runs on the UI thread. recorder must already exist from
        // startPreview.
        beforeRecordTip.setVisibility(View.GONE);
        recordingTip.setVisibility(View.GONE);
        recorder.snapshot(new TXRecordCommon.ITXSnapshotListener() {
            @Override
            public void onSnapshot(final Bitmap bmp) {
                if (previewView != null) {
                    previewView.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getRecordUi().showPhotoPreview(bmp);
                        }
                    });
                }
            }
        });
    }

    /**
     * 新建录制视频
     *
     * @return 新的视频路径
     */
    private String createVideoPath() {
        // Uses the app's external Pictures directory. If getExternalFilesDir returns null,
        // getAbsolutePath throws and the catch switches to the internal files directory. The name
        // has the pattern yyyyMMdd_HHmmss_TXUGCVideo.mp4.
        String filePath = "";
        try {
            filePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } catch (Exception e) {
            if (TextUtils.isEmpty(filePath)) {
                filePath = activity.getFilesDir().getAbsolutePath();
            }
            e.printStackTrace();
        }
        File cfile = new File(filePath);
        if (!cfile.exists()) {
            cfile.mkdirs();
        }
        String timeSec = String.valueOf(System.currentTimeMillis() / 1000);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The millis are cut to whole seconds and "000" is appended, so 1700000123456 becomes
        // 1700000123000, the start of that second.
        String timeStr = formatter.format(new Date(Long.valueOf(timeSec + "000")));

        return filePath + File.separator + timeStr + "_TXUGCVideo.mp4";
    }

    private void startRecording() {
        // Uses the SDK singleton when startPreview has not set a recorder.
        if (null == recorder) {
            recorder = TXUGCRecord.getInstance(activity.getApplicationContext());
        }

        int result = -1;

        String videoPath = createVideoPath();
        // The cover file sits beside the video: name_TXUGCVideo.mp4 gives name_TXUGCVideo.jpg.
        String videoCoverPath = videoPath.replace(".mp4", ".jpg");

        Logger.debug("LLL", "beforeRecordComplete: videoPath = " + videoPath + ", coverPath = " + videoCoverPath);
        result = recorder.startRecord(videoPath, videoCoverPath);

        // A non-zero code shows the matching toast (other codes show none), resets the button and
        // leaves isRecording false, so a new long press can try again.
        if (result != 0) {
            if (result == -4) {
                ToastUtil2.showToast(activity, "别着急，画面还没出来");
            } else if (result == -1) {
                ToastUtil2.showToast(activity, "还有录制的任务没有结束");
            } else if (result == -2) {
                ToastUtil2.showToast(activity, "传入的视频路径为空");
            } else if (result == -3) {
                ToastUtil2.showToast(activity, "版本太低");
            } else if (result == -5) {
                ToastUtil2.showToast(activity, "licence校验失败");
            }
            captureButton.resetButton();
            return;
        } else {
            beforeRecordTip.setVisibility(View.GONE);
            recordingTip.setText("至少录制3秒");
            recordingTip.setVisibility(View.VISIBLE);

            // These flags drive onPause and pauseIfRecording. Audio focus is requested so that
            // losing it can pause the recording.
            isRecording = true;
            isPaused = false;

            requestAudioFocus();
        }
    }

    /**
     * Restarts the camera with the config from startPreview when onPause has stopped it, then
     * resumes a recording that pauseRecording left paused. It does not set isPreviewStarted.
     */
    public void resumePreview() {
        if (null == recorder) {
            return;
        }
        if (!isPreviewStarted) {
            recorder.startCameraCustomPreview(recordConfig, previewView);
        }
        if (isPaused && !isRecording) { // 录制被暂停过且当前未在录制，恢复录制
            int result = -1;
            result = recorder.resumeRecord();
            // If the SDK fails, the flags stay in the paused state, so a later call can try to
            // resume again.
            if (result != 0) {
                return;
            }
            isPaused = false;
            isRecording = true;
            requestAudioFocus();
        }
    }

    /**
     * Sets isPaused and clears isRecording, the combination resumePreview looks for. It is called
     * from onPause, from pauseIfRecording and on audio-focus loss.
     */
    private void pauseRecording() {
        isPaused = true;
        if (null != recorder) {
            recorder.pauseRecord();
        }
        isRecording = false;
        captureButton.resetButton();
        abandonAudioFocus();
    }

    /**
     * Stops the camera preview and pauses an active recording. The compressor's success path also
     * calls it to stop the preview before leaving for the preview page.
     */
    public void onPause() {
        if (null != recorder) {
            recorder.stopCameraPreview();
            isPreviewStarted = false;
        }
        if (isRecording && !isPaused) {
            pauseRecording();
        }
    }

    public void pauseIfRecording() {
        if (isRecording && !isPaused) {
            pauseRecording();
        }
    }

    /**
     * The recording's outcome comes later through onRecordComplete; the flags and focus are reset
     * here without waiting for it.
     */
    private void stopRecording() {
        Logger.debug("LLL", "actionUpStopRecord");
        if (recorder != null) {
            recorder.stopBGM();
            recorder.stopRecord();
        }
        isRecording = false;
        isPaused = false;
        recordDuration = 0;
        abandonAudioFocus();
    }

    public void release() {
        // Tears down the shared recorder only when this activity's class is the one RecordManager
        // reports, so a recorder registered for another class is kept. Audio focus is dropped in
        // either case.
        if (recorder != null && activity.getClass().getName().equals(RecordManager.getActivityClassName())) {
            recorder.stopBGM();
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.setVideoProcessListener(null);
            // Recorded segments are discarded before the SDK instance is released and the
            // reference is cleared.
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
            recorder = null;
            RecordManager.release();
            isPreviewStarted = false;
            isPaused = false;
            isRecording = false;
        }
        abandonAudioFocus();
    }

    /**
     * The manager and the listener are created once and reused, so abandonAudioFocus unregisters
     * the same listener that was registered.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioFocusListener == null) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i("LLL", "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every focus change except AUDIOFOCUS_GAIN pauses the recording; the
                        // catch keeps an exception from the pause out of the system callback.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pauseRecording();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pauseRecording();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        } else {
                            pauseRecording();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {
        try {
            if (audioManager != null && audioFocusListener != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 以下代码用于实现缩放，多指事件交给缩放手势处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always consumes the event. Two or more pointers go to the scale detector and one pointer
        // to the gesture detector, whose callbacks below do nothing.
        if (v == maskLayout) {
            if (event.getPointerCount() >= 2) {
                scaleDetector.onTouchEvent(event);
            } else if (event.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(event);
            }
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }


    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // A max zoom of 0 means the camera has no zoom. Returning false keeps the detector's
        // factor cumulative since onScaleBegin, which is why the previous value is subtracted. For
        // example, with maxZoom 10, a begin factor of 1.0 and a current factor of 1.3, zoomLevel
        // rises by 0.3, and from 0 that gives round(0.3*10)=3.
        int maxZoom = recorder.getMaxZoom();
        if (maxZoom == 0) {
            Logger.debug("LLL", "camera not support zoom");
            return false;
        }
        float scaleFactor = scaleGestureDetector.getScaleFactor() - lastScaleFactor;
        zoomLevel += scaleFactor;
        lastScaleFactor = scaleGestureDetector.getScaleFactor();

        // Clamping keeps zoomLevel in [0,1], so the zoom sent to the recorder stays within
        // 0..maxZoom.
        if (zoomLevel < 0) {
            zoomLevel = 0;
        }
        if (zoomLevel > 1) {
            zoomLevel = 1;
        }
        //转换为插件可设置的缩放倍数
        int zoom = Math.round(zoomLevel * maxZoom);
        recorder.setZoom(zoom);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        //必须返回true才会执行onScale回调
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }


    @Override
    public void onRecordEvent(int i, Bundle bundle) {
        // Only event code 0 is logged; every other event is ignored.
        if (i == 0) {
            Logger.info("LLL", "onRecordEvent OK=  ");
        }
    }

    // 录制进度回调
    @Override
    public void onRecordProgress(long milliSecond) {
        // 录制时长
        recordDuration = milliSecond;
        // 3000 ms matches recordConfig.minDuration: below it the tip asks for at least 3 seconds,
        // and from it on the tip says to release to stop.
        if (milliSecond >= 3000) {
            recordingTip.setText("松手结束录制");
        } else {
            recordingTip.setText("至少录制3秒");
        }
        captureButton.updateProgress(recordDuration);
        // The return button is hidden while recording and shown again in onRecordComplete.
        activity.getRecordUi().getReturnContainer().setVisibility(View.GONE);
        // Only whole seconds are shown: 7450 ms gives 00:07 and 12000 ms gives 00:12, which covers
        // the 15 s maximum.
        int seconds = (int) (milliSecond / 1000);

        String secondText = "";

        if (seconds < 10) {
            secondText = "0";
        }
        secondText = secondText + seconds;
        activity.getRecordUi().getRecordingTimeView().setText("00:" + secondText);
        activity.getRecordUi().getRecordingTimeView().setVisibility(View.VISIBLE);
    }

    // 录制完成
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        activity.getRecordUi().getReturnContainer().setVisibility(View.VISIBLE);
        activity.getRecordUi().getRecordingTimeView().setVisibility(View.GONE);
        beforeRecordTip.setVisibility(View.VISIBLE);
        recordingTip.setVisibility(View.GONE);
        isRecording = false;

        this.result = result;

        Logger.debug("LLL", "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg
                + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
        // The parts duration is read before deleteAllParts clears the segments, and it becomes the
        // bean's duration.
        long partsDuration = 0;
        if (null != recorder) {
            partsDuration = recorder.getPartsManager().getDuration();
            recorder.getPartsManager().deleteAllParts();
        }

        // A negative code and code 1 both show the minimum-length toast and open no preview; any
        // other code continues to the bean.
        if (this.result.retCode < 0) {
            ToastUtil2.showToast(activity, "至少录制3秒");
        } else if (this.result.retCode == 1) {
            ToastUtil2.showToast(activity, "至少录制3秒");
        } else {
            // 录制的信息封装到 JYRecordBean 中再回调给拍摄页面的
            videoBean = new JYRecordBean();
            recordDuration = partsDuration;
            videoBean.duration = recordDuration;
            // CacheManager gets the duration in whole seconds, so 8700 ms is stored as 8.
            CacheManager.setState((int) (videoBean.duration / 1000));
            CacheManager.setVideoPath(result.videoPath);
            if (StringUtil2.isEmpty(result.coverPath) || !FileUtil.exists(result.coverPath)) {
                // 获取封面失败时，不再继续后面的流程
                ToastUtil2.showToastRes(activity, R.string.lib_txvideo_record_get_video_cover_fail);

                return;
            }
            // The audio slot keeps the uncompressed cover, so clearFiles deletes it too.
            CacheManager.setAudioPath(result.coverPath);
            // 压缩封面，完成后进入预览页面
            compressCoverAndPreview(result.coverPath);
        }
        // This runs before the asynchronous compression finishes; onSuccess reads the duration
        // from videoBean, not from recordDuration.
        recordDuration = 0;
        captureButton.resetButton();
    }

    /**
     * 压缩封面，完成后跳转到预览页面
     *
     * @param coverPath 被压缩的封面
     */
    private void compressCoverAndPreview(String coverPath) {
        // Compression runs asynchronously. onSuccess completes the bean and opens the preview
        // page, while onStart and onError do nothing.
        ImageCompressor.with(activity).load(new File(coverPath)).setListener(new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File destFile) {
                CacheManager.setCoverPath(destFile.getAbsolutePath());// 保存压缩后的封面地址
                onPause();// 停止预览

                videoBean.videoPath = CacheManager.getVideoPath();
                videoBean.coverPath = destFile.getAbsolutePath();

                Logger.debug("LLL", "getCompressCoverPath = " + videoBean.coverPath);

                // A bounds-only decode of the compressed cover gives its pixel size, which is used
                // as the bean's width and height.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(videoBean.coverPath, options);
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                videoBean.width = options.outWidth;
                videoBean.height = options.outHeight;

                Logger.verbose("LLL", "=======LuBan videoW = " + options.outWidth + ", videoH = " + options.outHeight);

                // 将录制好的视频跳转到视频预览页面
                ActivityJumper2.create(JYPreviewVideoActivity.class)
                        .put("videoBean", videoBean)
                        .put("fromRecord", true)
                        .put("videoPath", videoBean.videoPath)
                        .put("videoDuration", videoBean.duration)
                        .put("coverImagePath", videoBean.coverPath)
                        .start(activity);
            }

            @Override
            public void onError(Throwable e) {
            }
        }).start();
    }

    public void switchCamera() {
        // The remembered facing flips even with no recorder, so the next startPreview config uses
        // it.
        isFrontCamera = !isFrontCamera;
        if (recorder != null) {
            recorder.switchCamera(isFrontCamera);
        }
    }
}
