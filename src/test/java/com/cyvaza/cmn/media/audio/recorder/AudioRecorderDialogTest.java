package com.cyvaza.cmn.media.audio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cmn.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Baihe recorder layer: the seconds left, then the release hint; a dismissed layer takes no more updates. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderDialogTest {

    @Test
    public void showsTheSecondsLeftThenTheReleaseHint() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            AudioRecorderDialog layer = new AudioRecorderDialog(controller.get());
            layer.show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            layer.showRemainTime("9");
            assertEquals("9", ((TextView) dialog.findViewById(R.id.cmn_dialog_time)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.cmn_dialog_icon).getVisibility());
            layer.showHandUpCancel();
            assertEquals("松开手指，取消发送", ((TextView) dialog.findViewById(R.id.cmn_dialog_text)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.cmn_dialog_time).getVisibility());
            layer.dismiss();
            assertFalse(dialog.isShowing());
            layer.showWantCancel();
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
