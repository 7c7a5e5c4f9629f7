package com.cyvaza.framework.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvaza.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The capture screen: the picture path goes back once the follow-up screen reports completion. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void completedPreviewReturnsThePicturePath() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        camera.picturePath = "/pictures/a.jpg";
        ShadowActivity shadow = Shadows.shadowOf(camera);
        camera.onActivityResult(2001, 2000, new Intent());
        assertFalse(camera.isFinishing());

        camera.onActivityResult(2001, 2000, new Intent().putExtra("camera_preview_complete", true));
        assertTrue(camera.isFinishing());
        assertEquals(2002, shadow.getResultCode());
        assertEquals("/pictures/a.jpg", shadow.getResultIntent().getStringExtra(CameraActivity.PICTURE_PATH_EXTRA));
    }

    @Test
    public void backClosesTheScreen() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.button_back).performClick();
        assertTrue(camera.isFinishing());
    }
}
