/*
 * Runs the camera recorder for the record screen. It starts the camera preview with a config built
 * from RecordManager settings and the activity's time limits. In capture-only mode a tap on the
 * CaptureButton takes a snapshot; otherwise long-press start and end begin and stop a recording.
 * Pinch gestures on the mask layer zoom the camera. The flags started, recording and paused carry
 * state across start, pause, resume, stop and completion. Audio focus is requested when recording
 * begins or resumes and abandoned when it pauses or stops, and losing focus pauses the recording.
 * On a successful completion the clip's length and paths go to CacheManager, the cover is
 * compressed, and the preview activity opens.
 */
package com.cyvaza.libs.txvideo.record.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import syvelio.framework.compress.CompressListener;
import syvelio.framework.compress.ImageCompressor;
import syvelio.mage.utils.FileUtil;
import syvelio.mage.utils.BitmapUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.log.Logger;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper2;

import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.FURecordVideoActivity;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.manager.RecordManager;
import com.cyvaza.libs.txvideo.record.preview.FUVideoPreviewActivity;
import com.cyvaza.libs.txvideo.record.view.CaptureButton;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoRecordController implements GestureDetector.OnGestureListener, ScaleGestureDetector
        .OnScaleGestureListener,View.OnTouchListener, TXRecordCommon.ITXVideoRecordListener {

    private FURecordVideoActivity activity;
    private CaptureButton captureButton;
    private TextView tipView;
    private TXCloudVideoView videoView;

    /**
     * Built in startCameraPreview and reused by resume to restart the preview; it is null until
     * the preview first starts.
     */
    private TXRecordCommon.TXUGCCustomConfig recordConfig;

    /**
     * Usually the recorder held by RecordManager, so it can be shared beyond this controller;
     * release only tears it down for the owning activity.
     */
    private TXUGCRecord recorder;
    private long duration;  // 视频总时长,单位毫秒
    /**
     * True from a successful startRecord or resumeRecord until a pause, stop or completion
     * callback; the capture callbacks use it to avoid a double start or stop.
     */
    private boolean recording = false;
    /**
     * True while this controller has the camera preview running; cleared by stop and release so
     * that startCameraPreview can run again.
     */
    private boolean started = false;
    /**
     * Set by pauseRecording and cleared only by a successful resume, a stop or a release; resume
     * acts only when this is true and recording is false.
     */
    private boolean paused = false;
    private TXRecordCommon.TXRecordResult recordResult;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Set only when music was chosen at start; a non-empty value means the BGM is paused, resumed
     * and stopped along with the recording.
     */
    private String bgmPath;
    private int bgmId;

    private FrameLayout maskLayout;
    private GestureDetector gestureDetector;

    private ScaleGestureDetector scaleDetector;
    /**
     * lastScale is the detector's scale factor at the previous event; zoomLevel is the zoom as a
     * fraction from 0 to 1 of the camera's maximum zoom.
     */
    private float lastScale;
    private float zoomLevel;
    /**
     * Set to 0 by resume and to 2 by stop.
     */
    private int state;

    public VideoRecordController(FURecordVideoActivity activity, View mesh) {
        this.activity = activity;

        initViews(mesh);
    }

    private void initViews(View mesh) {
        videoView = (TXCloudVideoView) mesh.findViewById(R.id.video_view);

        tipView = (TextView) mesh.findViewById(R.id.tv_record_tip);

        captureButton = (CaptureButton) mesh.findViewById(R.id.btn_capture);
        // The button gets the same minimum and maximum that startCameraPreview puts into
        // recordConfig, so its progress matches the recorder's limits.
        captureButton.setMaxDuration(activity.getMaxRecordTime());
        captureButton.setMinDuration(activity.getMinRecordTime());

        maskLayout = (FrameLayout) mesh.findViewById(R.id.mask);
        // Every touch on the mask goes to onTouch, which feeds the gesture and scale detectors.
        maskLayout.setOnTouchListener(this);

        gestureDetector = new GestureDetector(activity, this);
        scaleDetector = new ScaleGestureDetector(activity, this);

        // Tap handling works only in capture-only mode; in that mode the long-press start and end
        // callbacks return at once, so no video is ever recorded.
        captureButton.setCaptureLisenter(new CaptureButton.CaptureListener() {
            @Override
            public void onClick() {
                if (activity.isOnlyCapture()) {
                    SpmBean spmBean = (SpmBean) JumpParams.getObject("captureSpmInfo", activity.getIntent());
                    if (spmBean != null) {
                        SpmReporter.reportSpm(activity, spmBean);
                    }

                    takeSnapshot();
                }
            }

            @Override
            public void onRecordStart() {
                if (activity.isOnlyCapture()) {
                    return;
                }

                if (!recording) {
                    startRecording();
                }
            }

            @Override
            public void onRecordEnd() {
                if (activity.isOnlyCapture()) {
                    return;
                }

                if (recording) {
                    stopRecording();
                }
            }
        });

        // Capture-only mode turns off the long-press animation and hides the tip. Record mode
        // shows the tip and hides it after 2500 ms, with the delay on io and the hide on the main
        // thread.
        if (activity.isOnlyCapture()) {
            tipView.setVisibility(View.GONE);
            captureButton.setNeedLongPressAnim(false);
        } else {
            captureButton.setNeedLongPressAnim(true);
            tipView.setVisibility(View.VISIBLE);
            Observable.just("delayHide").subscribeOn(Schedulers.io()).delay(2500, TimeUnit.MILLISECONDS).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (tipView != null) {
                        tipView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void startCameraPreview() {
        // Keeps a second call from restarting a preview that is already running.
        if (started) {
            return;
        }

        started = true;

        // Reuses the recorder that RecordManager already holds and creates one only when none
        // exists.
        if (RecordManager.getRecord() == null) {
            recorder = RecordManager.initRecord(activity);
        } else {
            recorder = RecordManager.getRecord();
        }

        // Registering here routes the progress and completion callbacks to this controller.
        recorder.setVideoRecordListener(this);

        recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        recordConfig.videoResolution = RecordManager.resolutionMode;
        recordConfig.videoBitrate = RecordManager.bitrateKbps;
        recordConfig.videoFps = RecordManager.frameRate;
        recordConfig.videoGop = RecordManager.gopSize;
        recordConfig.minDuration = activity.getMinRecordTime();
        recordConfig.maxDuration = activity.getMaxRecordTime();
        recordConfig.isFront = activity.isOpenFront();  //default camera facing
        recordConfig.needEdit = false;

        // Stops any preview already running on the recorder before starting one with the new
        // config.
        recorder.stopCameraPreview();
        recorder.setRecordSpeed(RecordManager.videoQuality);

        recorder.startCameraCustomPreview(recordConfig, videoView);
        recorder.setAspectRatio(RecordManager.aspectMode);
    }

    private void takeSnapshot() {
        // Without a recorder or a target path the tap does nothing. The parent directories are
        // created first so that saveBitmap has somewhere to write.
        if (recorder != null && !StringUtil2.isEmpty(activity.getTargetFile())) {
            File temp = new File(activity.getTargetFile());
            if (!temp.exists()) {
                new File(temp.getParent()).mkdirs();
            }

            // The bitmap is saved in the callback, then the UI work is posted to videoView so it
            // runs on the main thread. If the save throws, the stack trace is printed and the
            // preview is not shown.
            recorder.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {
                    try {
                        BitmapUtil.saveBitmap(bmp, activity.getTargetFile());

                        if (videoView != null) {
                            videoView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Sends a preview analytics event only when the intent carries
                                    // previewEventId, then loads the saved photo and shows the
                                    // preview.
                                    String eventId = JumpParams.getString("previewEventId", activity.getIntent());
                                    if (!StringUtil2.isEmpty(eventId)) {
                                        SpmBean.Builder builder = new SpmBean.Builder("1", eventId);
                                        builder.setEventDesc(JumpParams.getString("previewEventDesc", activity.getIntent()));
                                        builder.setExtended(JumpParams.getString("spmExtented", activity.getIntent()));
                                        SpmReporter.reportSpm(activity, builder.build());
                                    }

                                    activity.getBeautyController().loadPhoto();
                                    activity.getBeautyController().getPhotoPreview().setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns a fixed file name inside the cache directory, so each recording writes to the same
     * path. mkdir creates only the last directory level.
     */
    private String getVideoPath() {
        String pathDir = CacheDirProvider.getInstance().getDirPath("dynamic_record_video_cache");

        File fileDir = new File(pathDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        return pathDir + File.separator + "TXUGCRecord" + ".mp4";
    }

    private void startRecording() {
        if (recorder == null) {
            recorder = TXUGCRecord.getInstance(activity.getApplicationContext());
        }

        String videoPath = getVideoPath();                        // 视频路径
        // The cover sits next to the video; for example ".../TXUGCRecord.mp4" becomes
        // ".../TXUGCRecord.jpg".
        String coverPath = videoPath.replace(".mp4", ".jpg");     // 封面图片路径

        //开始录制
        int result = recorder.startRecord(videoPath, coverPath);
        // Any nonzero result aborts the start. Codes -1 to -5 each show their own toast and other
        // codes show none. The button is reset in every case, and recording stays false so the
        // next long press tries again.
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
        }

        // With music selected, the BGM plays from 0 at volume 2.0 and the microphone volume is 0,
        // so the track carries the music only. The path is kept for later pause and resume.
        if (activity.getSelectedMusic() != null && !TextUtils.isEmpty(activity.getSelectedMusic().path)) {
            bgmId = recorder.setBGM(activity.getSelectedMusic().path);
            recorder.playBGMFromTime(0, bgmId);
            recorder.setBGMVolume(2.0f);
            recorder.setMicVolume(0f);
            bgmPath = activity.getSelectedMusic().path;
            TXCLog.i("LLL", "music duration = " + recorder.getMusicDuration(activity.getSelectedMusic().path));
        }

        // 录制
        recording = true;
        paused = false;

        requestAudioFocus();
    }

    public void resume() {
        state = 0;

        if (recorder == null) {
            return;
        }

        // After stop has halted the preview, resume restarts it with the saved config.
        if (!started) {
            recorder.startCameraCustomPreview(recordConfig, videoView);
        }

        // Only a recording paused by pauseRecording is resumed. If resumeRecord fails the flags
        // stay paused, and a later resume tries again.
        if (paused && !recording) {
            int result = recorder.resumeRecord();
            if (result != 0) {
                return;
            }

            paused = false;
            recording = true;
            if (!TextUtils.isEmpty(bgmPath)) {
                recorder.resumeBGM();
            }

            requestAudioFocus();
        }
    }

    /**
     * paused is set before anything else, and the button reset and focus release happen even when
     * the recorder is null.
     */
    private void pauseRecording() {
        paused = true;

        if (recorder != null) {
            if (!TextUtils.isEmpty(bgmPath)) {
                recorder.pauseBGM();
            }

            recorder.pauseRecord();
        }

        recording = false;
        captureButton.resetButton();
        abandonAudioFocus();
    }

    /**
     * 暂停
     */
    public void stop() {
        // Halts the camera and pauses an active recording, keeping the recorded parts so resume
        // can continue them.
        state = 2;
        if (recorder != null) {
            recorder.stopCameraPreview();
            started = false;
        }

        if (recording && !paused) {
            pauseRecording();
        }
    }

    public void pauseIfRecording() {
        if (recording && !paused) {
            pauseRecording();
        }
    }

    /**
     * Ends the recording and clears every flag and the duration. Focus is released so other apps
     * can play audio again.
     */
    private void stopRecording() {
        if (recorder != null) {
            recorder.stopBGM();
            recorder.stopRecord();
        }

        recording = false;
        paused = false;
        duration = 0;

        abandonAudioFocus();
    }

    public void release() {
        if (recorder != null) {
            // Teardown runs only when this activity's class name matches the one RecordManager
            // stores; any other screen leaves the shared recorder running and only abandons audio
            // focus.
            if (activity.getClass().getName().equals(RecordManager.getActivityClassName())) {
                recorder.stopBGM();
                recorder.stopCameraPreview();
                recorder.setVideoRecordListener(null);
                recorder.setVideoProcessListener(null);
                recorder.getPartsManager().deleteAllParts();
                recorder.release();
                recorder = null;
                RecordManager.release();
                started = false;
                paused = false;
                recording = false;
            }
        }

        abandonAudioFocus();
    }

    /**
     * The audio manager and focus listener are created once and reused, so abandonAudioFocus
     * releases the same listener that was registered. Every focus change other than
     * AUDIOFOCUS_GAIN pauses the recording, and exceptions are only printed.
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
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            pauseRecording();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            pauseRecording();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        } else {
                            //handle other case
                            pauseRecording();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        try {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager
                    .AUDIOFOCUS_GAIN);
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Two or more pointers go to the scale detector and one pointer to the gesture detector.
        // Returning true consumes every event, so the mask keeps getting the rest of the stream.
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
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A maximum zoom of 0 means the camera cannot zoom, and the gesture is ignored.
        int maxZoom = recorder.getMaxZoom();
        if (maxZoom == 0) {
            Logger.info("LLL", "camera not support zoom");
            return false;
        }

        // Returning false makes the detector keep measuring from the gesture start, so
        // getScaleFactor is cumulative and only its change since the last event is added. Example:
        // maxZoom 10, zoomLevel 0.3, lastScale 1.0 and a factor of 1.25 give zoomLevel 0.55;
        // Math.round(5.5) is 6, so setZoom(6).
        float factor = detector.getScaleFactor() - lastScale;
        zoomLevel = zoomLevel + factor;
        lastScale = detector.getScaleFactor();
        if (zoomLevel < 0.f) {
            zoomLevel = 0.f;
        }

        if (zoomLevel > 1.f) {
            zoomLevel = 1.f;
        }

        int seekTo = Math.round(zoomLevel * maxZoom);
        recorder.setZoom(seekTo);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Takes the baseline for the first difference in onScale; returning true lets the gesture
        // continue.
        lastScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      腾讯视频事件回调
    //
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRecordEvent(int event, Bundle param) {
        if (event == 0) {
            Logger.debug("LLL", "onRecordEvent OK=  ");
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        // Keeps the latest elapsed time so the button's progress follows the recorder.
        duration = milliSecond;
        Logger.debug("LLL", "progress ms=  " + milliSecond + "");
        Logger.debug("LLL", "progress s=  " + (milliSecond / 1000) + "");
        Logger.info("uu", "录制中....    已录：" + milliSecond + "ms");

        captureButton.updateProgress(duration);
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        recordResult = result;
        Logger.info("LLL", "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg +
                ", videoPath + " + result.videoPath + ", coverPath = " + result.coverPath);

        // Completion ends the recording state and pauses any BGM before the result is handled.
        recording = false;
        if (recorder != null) {
            if (!TextUtils.isEmpty(bgmPath)) {
                recorder.pauseBGM();
            }
        }

        // A negative retCode only resets the button. retCode 1 shows the too-short toast and drops
        // the parts. Any other code reads the total length from the parts before deleting them.
        if (recordResult.retCode >= 0) {
            if (recordResult.retCode == 1) {
                ToastUtil2.showToast(activity, activity.getString(R.string.lib_txvideo_record_time_too_short));

                if (recorder != null) {
                    recorder.getPartsManager().deleteAllParts();
                }
            } else {
                duration = recorder.getPartsManager().getDuration();

                if (recorder != null) {
                    recorder.getPartsManager().deleteAllParts();
                }

                // The length is stored in whole seconds; for example 15600 ms becomes 15.
                CacheManager.setState((int) (duration / 1000));
                CacheManager.setVideoPath(result.videoPath);
                // The preview opens only when the cover file exists. Otherwise the method returns
                // early, leaving duration set and the button not reset.
                if (!StringUtil2.isEmpty(result.coverPath) && FileUtil.exists(result.coverPath)) {
                    CacheManager.setAudioPath(result.coverPath);
                    openPreview(result.coverPath);
                } else {
                    ToastUtil2.showToast(activity, activity.getString(R.string.lib_txvideo_record_get_video_cover_fail));
                    return;
                }
            }
        }

        duration = 0;
        captureButton.resetButton();
    }

    private void openPreview(String path) {
        // 停止预览
        ImageCompressor.with(activity).load(new File(path)).setCompressListener(new CompressListener() {

            @Override
            public void onSuccess(File outFile) {
                CacheManager.setCoverPath(outFile.getAbsolutePath());

                stop();

                ActivityJumper2.create(FUVideoPreviewActivity.class).putExtra("videoFromSource", 1).putExtra
                        ("bgmMusic", activity.getSelectedMusic()).start(activity);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    public void switchCamera() {
        // Switching is refused while recording. The activity's facing flag flips first and the
        // recorder then gets the new value.
        if (recording) {
            return;
        }

        activity.setOpenFront(!activity.isOpenFront());
        if (recorder != null) {
            recorder.switchCamera(activity.isOpenFront());
        }
    }
}
