package com.cyvaza.libs.security.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.framework.activity.MageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPermissionHelperTest {

    private final StringBuilder answers = new StringBuilder();

    private final CameraPermissionHelper.PermissionCallback callback = new CameraPermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            answers.append("granted;");
        }

        @Override
        public void onDenied() {
            answers.append("denied;");
        }
    };

    @Test
    public void grantedCameraAnswersGrantedOnceAndARefusalAnswersDenied() {
        MageActivity activity = Robolectric.buildActivity(MageActivity.class).setup().get();
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        new CameraPermissionHelper().requestCameraPermission(activity, callback);
        assertEquals("granted;", answers.toString());

        shadowOf((Application) activity.getApplicationContext()).denyPermissions(Manifest.permission.CAMERA);
        new CameraPermissionHelper().requestCameraPermission(activity, callback);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("granted;denied;", answers.toString());
    }
}
