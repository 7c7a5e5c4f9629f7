/*
 * Renders each camera frame through a gesture effect engine and asks for a capture the first time
 * the engine reports the effect as triggered. onInitView builds the engine for one face, with the
 * front-camera and mirror flags off and this fragment as its image-size and effect listener, then
 * installs a FrameCallback. Image size, rotation, surface creation and effect readiness are passed
 * straight to the engine. onFrameData renders, hands the result to processFrame and returns it.
 * The engine is created only in onInitView, and every callback that uses it has no null check, so
 * onInitView must run before any of them.
 */
package com.cyvaza.beauty.ui.gesture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.beauty.core.BeautyController;
import com.cyvaza.beauty.core.effect.BeautyCallback;
import com.cyvaza.beauty.ui.R;
import com.cyvaza.beauty.ui.callback.BindRequester;
import com.cyvaza.beauty.ui.base.BaseUIFragment;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class KoreaHeartGestureFragment extends BaseUIFragment implements BindRequester.Callback, BeautyController.ImageSizeListener, BeautyController.EffectListener, SensorEventListener {

    public static final String TAG2 = "KoreaHeartGestureFragment";
    private BeautyController effectEngine;
    /**
     * Latches on the first trigger, so requestCapture runs at most once for each fragment
     * instance.
     */
    private boolean started = false;
    /**
     * Built in onInitView and handed to the engine builder through setEffect.
     */
    private BeautyCallback effectBundle;

    /**
     * Sets RESULT_OK on the host activity with the text under the "content" extra, then finishes
     * it; getActivity() is dereferenced, so call this only while the fragment is attached.
     */
    final void returnResult(String content) {
        Intent data = new Intent();
        data.putExtra("content", content);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onImageSize(int w, int h) {
        effectEngine.setImageSize(w, h);
    }

    @Override
    public void onEffectReady() {
        effectEngine.onEffectReady();
    }

    @Override
    protected void onRotationChanged(int rotation) {
        effectEngine.setRotation(rotation);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAngleChanged(double degree, double degree1) {

    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        effectEngine.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int i1) {

    }

    @Override
    protected void onInitView() {
        effectBundle = new BeautyCallback("fu_lm_koreaheart", R.drawable.fu_lm_koreaheart,
                "gesture/fu_lm_koreaheart.bundle", 4, 6, "单手手指比心");
        effectEngine = new BeautyController.BeautyControllerBuilder(getActivity())
                .setMaxFaces(1)
                .setFrontCamera(false)
                .setMirror(false)
                .setEffect(effectBundle)
                .setImageSizeListener((BeautyController.ImageSizeListener) this)
                .setEffectListener((BeautyController.EffectListener) this)
                .setDebug(false)
                .setReadBack(false)
                .build();
       // The frame listener wraps this fragment and is installed only after effectEngine exists,
       // because onFrameData uses the engine at once.
       setListener(new FrameCallback(this));
    }

    /**
     * 一帧数据返回接口
     *
     * @param data      图像数据
     * @param width     图像宽
     * @param height    图像高
     * @param rotationId  旋转id
     * @param faceInfo  人脸属性
     * @param timestamp 时间戳
     */
    @Override
    public int onFrameData(byte[] data, int width, int height, int rotationId,  float[] faceInfo, long timestamp) {
        // The render result is both passed to processFrame and returned to the caller unchanged.
        int result = effectEngine.renderFrame(data, width, height, rotationId);
        processFrame(result, faceInfo, rotationId, height);
        // 只在首次触发时执行一次
        if (!started && effectEngine.isTriggered()) {
            // Set before requestCapture, so a later frame that is still triggered cannot request
            // again.
            started = true;
            requestCapture();
        }
        return result;
    }

    @Override
    public void onGestureChanged(int gesture) {

    }

}
