/*
 * Full-screen camera screen that places a CameraPreview in a FrameLayout and routes the back,
 * capture and switch-camera buttons through onClick. Capturing disables the button and hands a
 * PictureTakenCallback to the preview's camera. The button is re-enabled if the call throws, or in
 * onResume. When another screen returns request 2001 with result 2000 and the
 * "camera_preview_complete" flag set, picturePath is sent back with result 2002 and the activity
 * finishes.
 */
package com.cyvaza.framework.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import syvelio.framework.statusbar.StatusBarUtils;

import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;

public class CameraActivity extends JY_Activity implements View.OnClickListener
{
    private static final String TAG = "CameraActivity";

    public static final String PICTURE_PATH_EXTRA = "picture_path";

    CameraPreview cameraPreview;

    View captureButton;

    /**
     * Starts empty and is read only in onActivityResult, so whatever value it holds at that moment
     * is returned.
     */
    String picturePath = "";

    private boolean ready = true;

    private Camera camera;

    private void capturePicture()
    {

        // Shutter and raw callbacks are null, so only the JPEG data reaches PictureTakenCallback,
        // which is given this activity.
        cameraPreview.getmCamera().takePicture(null, null, new PictureTakenCallback(this));

    }

    /**
     * 6.0 以下单独设置状态栏
     */
    @Override
    public void setStatusBarColor2()
    {
        // Above API 22 the base class sets the color; on API 22 and below StatusBarUtils sets
        // color 0.
        if (Build.VERSION.SDK_INT > 22)
        {
            super.setStatusBarColor2();
        } else
        {
            StatusBarUtils.setColor(this, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // All checks must pass. Any other combination, or a null intent, leaves this screen open
        // with no result set here.
        if (requestCode == 2001
                && resultCode == 2000)
        {
            if (data != null)
            {
                if (data.getBooleanExtra("camera_preview_complete", false))
                {
                    Intent intent = new Intent();
                    intent.putExtra(PICTURE_PATH_EXTRA, picturePath);
                    setResult(2002, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.button_back)
        {
            finish();
        } else if (id == R.id.button_capture)
        {
            // Returns before disabling the button when there is no camera, so the button stays
            // usable.
            if (cameraPreview == null || cameraPreview.getmCamera() == null)
            {
                return;
            }
            // Disabled first to block repeat taps while a capture is pending. It is re-enabled
            // here only if the call throws synchronously.
            captureButton.setEnabled(false);
            try
            {
                capturePicture();
            } catch (Exception e)
            {
                e.printStackTrace();
                captureButton.setEnabled(true);
            }
        } else if (id == R.id.button_change)
        {
            cameraPreview.switchCamera();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);

        cameraPreview = new CameraPreview(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.camera_preview);
        frameLayout.addView(cameraPreview);

        findViewById(R.id.button_back).setOnClickListener(this);
        captureButton = findViewById(R.id.button_capture);
        captureButton.setOnClickListener(this);
        findViewById(R.id.button_change).setOnClickListener(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Released only on destroy; pause and resume change visibility alone and keep the preview
        // object.
        cameraPreview.release();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        cameraPreview.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        cameraPreview.setVisibility(View.VISIBLE);
        // Restores capture when the screen returns, since a successful capture leaves the button
        // disabled.
        captureButton.setEnabled(true);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
