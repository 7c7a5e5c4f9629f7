/*
 * Records a short video with the Tencent UGC recorder while the user holds the record button, with
 * a camera preview, a circular progress bar and pinch-to-zoom. The camera preview starts in
 * onStart and stops in onStop, touches on the button start and stop recording, and the recorder
 * reports back through onRecordProgress and onRecordComplete. A successful result stores the
 * duration, video path, cover path and a cover thumbnail path in RecordStore and opens
 * VideoPreviewActivity. The lifecycle, touch and callback methods share the flags isCameraStarted,
 * isRecording and isPaused, and releaseCamera resets them when the page is destroyed. An event-bus
 * message with the close tag finishes the page.
 */
package com.cyvaza.record;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.statusbar.StatusBarHelper;
import syvelio.mage.jump.IntentExtras;
import syvelio.mage.jump.builder.ActivityJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.record.data.RecordStore;
import com.cyvaza.record.view.RecordCircleProgressBar;
import com.cyvaza.utils.StatHelper;
import com.cyvaza.utils.ToastUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;

import org.simple.eventbus.Subscriber;

/**
 * 腾讯云视频录像
 */
public class RecordVideoActivity extends JY_RecordBaseActivity implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener,
        View.OnClickListener,
        View.OnTouchListener,
        TXRecordCommon.ITXVideoRecordListener {


    // 控件：腾讯云视频预览控件
    private TXCloudVideoView previewView;
    // 腾讯云视频录制器
    private TXUGCRecord recorder;

    // 控件：切换前后摄像头布局
    private RelativeLayout switchCameraLayout;
    // 控件：录制按钮旁边的提示文字
    private TextView tipText;
    // 控件：录制按钮
    private ImageView recordButton;
    // 控件：录制进度圈进度条
    private RecordCircleProgressBar recordProgressBar;
    // 控件：返回按钮布局
    private LinearLayout returnLayout;
    // 透明的View，用于充当触摸监听器
    private FrameLayout maskLayout;

    // 视频录制最大时间
    private static int defaultRecordTimeMax = 10 * 1000;
    // 视频录制最小时间
    private static int defaultRecordTimeMin = 3 * 1000;
    // 视频录制时间
    private int recordTimeMax;
    /**
     * Both limits are in milliseconds; onCreate fills them from the intent, and startCamera copies
     * them into the recorder config.
     */
    private int recordTimeMin;


    // 录制是否被暂停中
    private boolean isPaused = false;


    // 结果视频信息
    private TXRecordCommon.TXRecordResult lastResult;

    // 录制已用时间
    private long recordedDuration;

    // 是否已启动相机预览
    private boolean isCameraStarted = false;

    // 是不是前置摄像头
    private boolean isFrontCamera = true;

    // 是否正在录制
    private boolean isRecording = false;

    // 手势检测器
    private GestureDetector gestureDetector;
    // 缩放嗅探器
    private ScaleGestureDetector scaleDetector;

    // 变焦因数，取值0到1
    private float zoomFactor;
    // 上一次缩放因数
    private float lastScaleFactor;

    // ------------------------------------------ 参数配置项 ----------------------------------------- //
    // 录制速度
    private int recordSpeed = 2;

    // 视频质量
    private int videoQuality = 1;
    // 视频画面比例
    private int aspectRatio = 0;
    // 裁剪模式
    private int clipMode = 1;
    // 录制用的屏幕方向
    private int homeOrientation = 1;
    // 画面渲染角度
    private int renderRotation = 0;
    // 视频码率,单位是kbps
    private int videoBitrate = 2400;
    //视频帧率
    private int videoFps = 20;
    //视频GOP
    private int videoGop = 3;


    @Override
    public void initStatusBar() {
        // API 23 and above use the base status bar setup; older versions only get a transparent
        // status bar color.
        if (Build.VERSION.SDK_INT > 22) {
            super.initStatusBar();
        } else {
            StatusBarHelper.setColor(this, Color.TRANSPARENT);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化页面
        setContentView(R.layout.jy_record_activity_record_video);

        // 获取跳转时传入的参数
        recordTimeMax = IntentExtras.getInt("recordTimeMax", this.getIntent(), defaultRecordTimeMax);
        // Read before bindViews because the progress bar's max is set from recordTimeMax; absent
        // extras give 10000 and 3000 ms.
        recordTimeMin = IntentExtras.getInt("recordTimeMin", this.getIntent(), defaultRecordTimeMin);

        // 绑定控件
        bindViews();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        previewView = (TXCloudVideoView) findViewById(R.id.video_view);
        previewView.enableHardwareDecode(true);

        switchCameraLayout = (RelativeLayout) findViewById(R.id.rl_switch);
        switchCameraLayout.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tv_record_tip);
        recordButton = (ImageView) findViewById(R.id.btn_record);
        recordProgressBar = (RecordCircleProgressBar) findViewById(R.id.progress_record);
        returnLayout = (LinearLayout) findViewById(R.id.ll_return_layout);
        returnLayout.setOnClickListener(this);

        recordButton.setOnTouchListener(this);

        // 初始化录制按钮和提示文字
        recordButton.setBackgroundResource(R.drawable.jy_record_circle_normal_bg);
        tipText.setVisibility(View.VISIBLE);

        // 初始化进度条
        recordProgressBar.setMax(recordTimeMax);
        // The bar uses the recorder's millisecond scale, so onRecordProgress can pass its value
        // directly; 5000 against a max of 10000 is half.
        recordProgressBar.setVisibility(View.GONE);

        maskLayout = (FrameLayout) findViewById(R.id.mask);
        // Touches on the transparent mask feed the gesture detectors in onTouch, which is how
        // pinch zoom reaches the camera.
        maskLayout.setOnTouchListener(this);

        gestureDetector = new GestureDetector(this, this);
        scaleDetector = new ScaleGestureDetector(this, this);
    }


    /**
     * 启动相机预览
     */
    private void startCamera() {
        // The flag makes repeated onStart calls harmless; onStop clears it so the preview is set
        // up again when the page is shown again.
        if (!isCameraStarted) {
            isCameraStarted = true;
            recorder = TXUGCRecord.getInstance(this.getApplicationContext());
            recorder.setVideoRecordListener(this);

            // 录制用的屏幕方向
            recorder.setHomeOrientation(homeOrientation);
            // 画面渲染角度
            recorder.setRenderRotation(renderRotation);

            // 使用的简单录制的参数配置
            TXRecordCommon.TXUGCSimpleConfig constants = new TXRecordCommon.TXUGCSimpleConfig();
            constants.videoQuality = videoQuality;
            constants.minDuration = recordTimeMin;
            constants.maxDuration = recordTimeMax;
            // isFront is read from isFrontCamera, so a camera switch made while the recorder was
            // null still applies at the next start.
            constants.isFront = isFrontCamera;
            constants.needEdit = false;

            recorder.setRecordSpeed(recordSpeed);//设置录制倍速
            //启动相机预览
            recorder.startCameraSimplePreview(constants, previewView);
            //设置屏幕窗口宽高比
            recorder.setAspectRatio(aspectRatio);
            //获取license信息
            recorder.getLicenceInfo();
        }
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // Falls back to fetching the recorder if the preview has not created it yet.
        if (recorder == null)
            recorder = TXUGCRecord.getInstance(this.getApplicationContext());

        // 开始录制
        int result = recorder.startRecord();
        // The flags change only on success; onTouch reads isRecording right after this call to
        // decide whether to show the progress bar or restore the button.
        if (result == TXRecordCommon.START_RECORD_OK) {
            // 录制中
            isRecording = true;
            isPaused = false;

        }
    }

    /**
     * 恢复录制
     */
    private void resumeRecording() {
        // 如果录制器不为空
        if (recorder != null) {
            // 恢复录制
            int result = recorder.resumeRecord();
            // isPaused is cleared only when resumeRecord succeeds, so a failed resume is tried
            // again on the next onResume.
            if (result == TXRecordCommon.START_RECORD_OK) {
                // 录制中
                isPaused = false;
            }
        }
    }

    /**
     * 暂停录制
     */
    private void pauseRecording() {

        // 已经被暂停
        isPaused = true;

        // 停止录制
        if (recorder != null)
            recorder.stopRecord();

        // 标记录制标志
        isRecording = false;

        // 初始化页面上和录制相关的设置
        recordButton.setBackgroundResource(R.drawable.jy_record_circle_normal_bg);

        // 重置和隐藏进度条的状态
        recordProgressBar.setProgress(0L);
        recordProgressBar.setVisibility(View.GONE);
    }


    /**
     * 停止录制
     */
    private void stopRecording() {
        // 停止录制
        if (recorder != null)
            recorder.stopRecord();

        // 标记录制标志
        isRecording = false;

        // 清除暂停标记
        isPaused = false;

        // 初始化页面上和录制相关的设置
        recordButton.setBackgroundResource(R.drawable.jy_record_circle_normal_bg);

        // 重置和隐藏进度条的状态
        recordedDuration = 0;
        // 初始化进度条
        recordProgressBar.setProgress(recordedDuration);
        recordProgressBar.setVisibility(View.GONE);
    }


    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (recorder != null) {
            // Order: stop the preview, detach the listener so no callback reaches a dying page,
            // delete the recorded parts, then release; nulling the field lets a later call fetch a
            // fresh instance.
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
            recorder = null;

            // 恢复初始状态
            isCameraStarted = false;
            isPaused = false;
            isRecording = false;
        }
    }


    /**
     * 生命周期恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        // pauseRecording sets isPaused and clears isRecording, so this matches only a recording
        // that onPause or onStop paused.
        if (isPaused && !isRecording) {
            resumeRecording();
        }
    }

    /**
     * 生命周期中止
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page while the button is held pauses recording and resets the button and
        // bar.
        if (isRecording) {
            pauseRecording();
        }
    }

    /**
     * 生命周期启动
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground; startCamera's flag prevents a double start.
        startCamera();
    }


    /**
     * 生命周期停止
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (recorder != null) {
            // isCameraStarted is cleared once the preview stops so the next onStart sets the
            // camera up again.
            recorder.setVideoProcessListener(null);
            recorder.stopCameraPreview();
            isCameraStarted = false;
        }

        //页面退出时，如果在录制中，则暂停录制
        if (isRecording) {
            if (!isPaused) {
                pauseRecording();
            }
        }
    }


    /**
     * 销毁组件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCamera does nothing if the recorder is already null.
        releaseCamera();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == maskLayout) {
            // Two or more fingers go to the scale detector for zoom; a single finger goes to the
            // gesture detector, whose callbacks here do nothing.
            if (motionEvent.getPointerCount() >= 2) {
                scaleDetector.onTouchEvent(motionEvent);
            } else if (motionEvent.getPointerCount() == 1) {
                gestureDetector.onTouchEvent(motionEvent);
            }
        } else if (view == recordButton) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second ACTION_DOWN while already recording is ignored.
                    if (!isRecording) {
                        if (tipText.getVisibility() == View.VISIBLE)
                            tipText.setVisibility(View.GONE);
                        recordButton.setBackgroundResource(R.drawable.jy_record_circle_pressed_bg);
                        startRecording();
                        // startRecording can fail, so the bar is shown only when isRecording
                        // became true; otherwise the button returns to its normal look.
                        if (isRecording) {
                            recordProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            recordButton.setBackgroundResource(R.drawable.jy_record_circle_normal_bg);
                        }
                    }
                    break;
                // Lifting the finger, or the system cancelling the gesture, stops a recording in
                // progress.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isRecording) {
                        stopRecording();
                    }
                    break;
            }
        }
        // Returning true consumes every event, which keeps the ACTION_UP of a press coming to this
        // listener.
        return true;
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        if (event == 0) {
            Logger.debug("LLL", "onRecordEvent OK=  ");
        }
    }


    /**
     * 录制进度监听
     * @param milliSecond 视频录制的时长。单位：毫秒
     */
    @Override
    public void onRecordProgress(long milliSecond) {
        // Each callback passes the total recorded time in milliseconds, which drives the bar
        // directly against its max of recordTimeMax.
        recordedDuration = milliSecond;
        Logger.debug("LLL", "progress ms=  " + milliSecond);
        Logger.debug("LLL", "progress s=  " + milliSecond / 1000);

        Logger.info("uu", "录制中....    已录：" + milliSecond + "ms");
        recordProgressBar.setProgress(milliSecond);
    }


    /**
     * 录制完成
     * @param result 录制完成后，您将获得以下内容：
     *               错误码：如果录制失败，请根据错误码查找失败原因
     *               视频文件路径
     *               封面路径
     */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // Every outcome clears isRecording; negative codes are errors shown with the recorder's
        // message, 1 means shorter than the minimum, and any other code takes the success path
        // that saves the results and opens VideoPreviewActivity.
        lastResult = result;
        Logger.info("LLL", "onRecordComplete, result retCode = " + lastResult.retCode
                + ", descMsg = " + lastResult.descMsg
                + ", videoPath + " + lastResult.videoPath
                + ", coverPath = " + lastResult.coverPath);

        //标记录制标志
        isRecording = false;

        //录制结束
        if (lastResult.retCode < 0) {
            ToastUtil.show(result.descMsg, false);
        } else if (lastResult.retCode == 1) {
            // 录制时间过短
            ToastUtil.show(R.string.jy_record_time_too_short, false);
            // 删除所有片段
            if (recorder != null)
                recorder.getPartsManager().deleteAllParts();
        } else {
            // 视频时长
            recordedDuration = recorder.getPartsManager().getDuration();
            // 删除所有片段
            if (recorder != null)
                recorder.getPartsManager().deleteAllParts();

            // 保存录制的时长
            RecordStore.setDuration((int) (recordedDuration / 1000));
            // 保存视频路径
            RecordStore.setVideoPath(lastResult.videoPath);
            // 判断视频封面是否存在
            if (StringUtil.isEmpty(lastResult.coverPath)) {
                // 封面不存在，报错
                ToastUtil.show(R.string.jy_record_get_video_cover_fail, false);
                // Without a cover the method stops here: the duration and video path are already
                // saved, but the page jump and the reset of bar and button below are skipped.
                return;
            }
            // 保存封面路径
            RecordStore.setCoverPath(lastResult.coverPath);
            // 保存封面缩略图（压缩过的）
            RecordStore.setCoverThumbPath(new a.a.a.a_2.a_3(this).a(360.0F).b(640.0F).a(100).a(JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.FATECIRCLE_SAVE_VIDEO)).a().a(new File(lastResult.coverPath)).getPath());

            // 跳转页面
            ActivityJumpBuilder.create(VideoPreviewActivity.class).go(RecordVideoActivity.this);
        }

        // 重置和隐藏进度条的状态
        recordedDuration = 0;
        // 初始化进度条
        recordProgressBar.setProgress(recordedDuration);
        // Reached after errors, too-short clips and successful jumps alike, returning the button
        // and bar to their idle look with the duration at 0.
        recordProgressBar.setVisibility(View.GONE);
        recordButton.setBackgroundResource(R.drawable.jy_record_circle_normal_bg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.rl_switch){
            // Switching is blocked while recording.
            if (isRecording) return;
            StatHelper.onEvent(this, R.string.jy_record_stat_record_video_switch_click);
            // The flag flips even with no recorder, and startCamera reads it into the config the
            // next time the preview starts.
            isFrontCamera = !isFrontCamera;
            if (recorder != null) {
                recorder.switchCamera(isFrontCamera);
            }
        }
        if (view.getId()==R.id.ll_return_layout){
            StatHelper.onEvent(this, R.string.jy_record_stat_record_video_close_click);
            finish();
        }
    }


    /**
     * Subscribed by tag on the event bus; only a true payload finishes the page, and false only
     * logs.
     */
    @Subscriber(tag = "RecordVideoActivity.close.this")
    public void closeThisActivity(boolean close) {
        Logger.info("uu", "收到EventBus消息，是否关闭本界面：" + close);
        if (close) {
            finish();
        }
    }

    /**
     * None of the single-finger gesture callbacks act on the event, so one-finger touches on the
     * mask have no effect.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }


    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // 获取录制器支持的最大缩放倍数，在支持缩放的情况下，会返回一个大于 0 的值
        int maxRatio = recorder.getMaxZoom();
        // 返回值为 0 时代表不支持，本次调用不生效
        if (maxRatio == 0) {
            Logger.info("LLL", "camera not support zoom");
            return false;
        }
        // Because onScale returns false, the detector keeps measuring from the gesture start, so
        // getScaleFactor is cumulative and subtracting lastScaleFactor gives the step since the
        // previous call. With maxRatio 4, zoomFactor 0.5 and the factor moving from 1.0 to 1.2,
        // zoomFactor becomes 0.7 and the zoom is round(2.8) = 3.
        zoomFactor += scaleGestureDetector.getScaleFactor() - lastScaleFactor;
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        // Clamping to 0..1 keeps zoomValue between 0 and maxRatio; zoomFactor starts at 0 and is
        // kept between pinches, so each pinch continues from the last zoom.
        if (zoomFactor < 0) {
            zoomFactor = 0;
        }
        if (zoomFactor > 1) {
            zoomFactor = 1;
        }
        int zoomValue = Math.round(zoomFactor * maxRatio);
        // 设置相机缩放倍数
        recorder.setZoom(zoomValue);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Each pinch records its starting factor as the baseline; returning true lets the detector
        // deliver onScale calls for this gesture.
        lastScaleFactor = scaleGestureDetector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

}
