package com.cyvaza.lib.profile.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyvaza.lib.profile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import syvelio.app.base.activities.ABActivity;

/** The description dialog shows and its close button dismisses it. */
@RunWith(RobolectricTestRunner.class)
public class DescriptionDialogTest {

    @Test
    public void closeButtonDismissesTheDialog() throws InterruptedException {
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
        DescriptionDialog dialog = new DescriptionDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        activity.finish();
    }
}
