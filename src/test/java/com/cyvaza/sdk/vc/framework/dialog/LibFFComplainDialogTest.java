package com.cyvaza.sdk.vc.framework.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvaza.sdk.vc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The video chat's complain dialog: submit is off until a reason is picked; submitting closes it. */
@RunWith(RobolectricTestRunner.class)
public class LibFFComplainDialogTest {

    @Test
    public void submitWaitsForAReasonAndCloses() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "complain").commitNow();
        LibFFComplainDialog dialog = new LibFFComplainDialog(fragment, "100002");
        try {
            dialog.show();
            Button submit = dialog.findViewById(R.id.live_room_complain_submit);
            assertFalse(submit.isClickable());
            ((RadioButton) dialog.findViewById(R.id.live_room_complain_reason_2)).setChecked(true);
            assertTrue(submit.isClickable());
            submit.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
