package com.cyvaza.beauty.ui.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.cyvaza.beauty.core.entity.BeautyCallback;
import com.cyvaza.beauty.ui.R;
import com.cyvaza.beauty.ui.entity.EffectEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The finger-heart gesture page (a fragment that a camera page hosts; no page of this version
 * does): its GL preview, the device rotation from the accelerometer, and the effect lists.
 */
@RunWith(RobolectricTestRunner.class)
public class KoreaHeartGestureFragmentTest {

    /** The page, noting the rotation it is told. */
    public static class RotationSeen extends KoreaHeartGestureFragment {
        int seen = -1;

        @Override
        protected void onRotationChanged(int rotation) {
            seen = rotation;
            super.onRotationChanged(rotation);
        }
    }

    @Test
    public void thePageShowsItsPreviewAndFollowsTheDeviceRotation() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            RotationSeen page = new RotationSeen();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertNotNull((GLSurfaceView) page.getView().findViewById(R.id.fu_base_gl_surface));
            // gravity along -x: the device is turned to 180
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{-9.8f, 0.5f, 0f}).build();
            page.onSensorChanged(event);
            assertEquals(180, page.seen);
        } finally {
            host.destroy();
        }
    }

    @Test
    public void anEffectGroupIsHeadedByNoEffect() {
        List<String> keys = new ArrayList<>();
        for (BeautyCallback item : EffectEnum.getItemsByGroup(10)) {
            keys.add(item.getKey());
        }
        assertEquals(List.of("none", "facewarp2", "facewarp6"), keys);
    }
}
