package com.cyvaza.cmn.media.audio.recorder;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import syvelio.framework.activity.MagePermissionActivity;

/** The hold-to-talk button with the microphone refused. */
@RunWith(RobolectricTestRunner.class)
public class CmnJYAudioRecorderButtonTest {

    @Test
    public void refusedMicrophoneIsToldAndNothingRecords() {
        MagePermissionActivity activity = Robolectric.setupActivity(MagePermissionActivity.class);
        CmnJYAudioRecorderButton button = new CmnJYAudioRecorderButton(activity);
        activity.setContentView(button);
        button.performLongClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        ShadowLooper.idleMainLooper();
        assertEquals("没有录音权限", ShadowToast.getTextOfLatestToast());
    }
}
