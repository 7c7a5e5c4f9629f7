/*
 * Hosts a GLSurfaceView drawn by a BindRequester, tracks device rotation from the accelerometer,
 * and captures one frame on request for BeautyProcessor. onCreateView creates the surface,
 * renderer and sensor handles that onResume and onPause use later, so those lifecycle calls depend
 * on it having run. A capture is a two-step hand-off: requestCapture raises pendingCapture, and
 * the next processFrame call consumes it and passes that frame's texture to BeautyProcessor with a
 * FragmentResultAdapter wrapping this fragment.
 */
package com.cyvaza.beauty.ui.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvaza.beauty.core.common.constants.BeautyConstants;
import com.cyvaza.beauty.ui.R;
import com.cyvaza.beauty.ui.render.BindRequester;
import com.cyvaza.beauty.ui.process.BeautyProcessor;

public abstract class BaseUIFragment extends Fragment implements BindRequester.Callback, SensorEventListener {

    protected BindRequester renderer;
    private Sensor sensor;
    private SensorManager sensorManager;
    protected GLSurfaceView glSurfaceView;
    public static final String TAG = "BaseUIFragment";


    /**
     * 为true时忽略新的请求
     */
    boolean locked = false;
    /**
     * One-shot flag that requestCapture sets and the first processFrame call that sees it clears.
     */
    private boolean pendingCapture = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_base_ui, null);
        glSurfaceView = (GLSurfaceView) view.findViewById(R.id.fu_base_gl_surface);
        // GLSurfaceView requires the OpenGL ES 2 context version to be chosen before setRenderer
        // is called.
        glSurfaceView.setEGLContextClientVersion(2);
        renderer = new BindRequester(getActivity(), glSurfaceView, this);
        glSurfaceView.setRenderer(renderer);
        // Frames are drawn only when a render is requested, not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        onInitView();
        return view;
    }

    /**
     * 视图创建后调用
     */
    protected abstract void onInitView();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sensor callbacks stop first, then the renderer is paused and stopped, which is the
        // reverse of the order onResume uses.
        sensorManager.unregisterListener(this);
        renderer.pause();
        renderer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.start();
        renderer.resume();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // If both x and y are at or below 3, the rotation is left unchanged; otherwise the
            // larger of the two axes decides. Example: x = -9.5 and y = 1.2 give |x| > |y| with x
            // < 0, so the rotation is 180.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    onRotationChanged(x > 0 ? 0 : 180);
                } else {
                    onRotationChanged(y > 0 ? 90 : 270);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 设备方向改变时回调
     */
    protected abstract void onRotationChanged(int rotation);


    /**
     * 有待处理的请求时处理当前帧
     *
     * @param textureId 纹理id
     * @param matrix    矩阵
     * @param width     显示大小
     * @param height
     */
    public void processFrame(int textureId, float[] matrix,
                             int width, int height) {
        // Returns at once unless a capture is pending, so most frames do no work here.
        if (!pendingCapture) {
            return;
        }
        // The flag is cleared before processing so that only this one frame is captured.
        pendingCapture = false;
        BeautyProcessor.process(textureId, matrix, BeautyConstants.DEFAULT_MODE, width,
                height, new FragmentResultAdapter(this));
    }

    /**
     * 请求处理下一帧
     */
    public void requestCapture() {
        // locked is never reset in this class, so after one request every later call is ignored
        // until other code sets it back to false.
        if (locked) {
            return;
        }
        pendingCapture = true;
        locked = true;
    }

    // 监听器
    StringResultListener listener;

    public void setListener(StringResultListener listener) {
        this.listener = listener;
    }

    /**
     * 结果回调
     */
    public interface StringResultListener {
        void onResult(String path);
    }


}
