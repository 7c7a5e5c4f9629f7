package com.cyvaza.adventure.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The adventure refusal dialog: the server's reasons with the first selected; a tapped reason
 * becomes the selected one, and confirm hands the dialog to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedDialogTest {

    @Test
    public void aTappedReasonIsTheOneConfirmed() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            JSONObject answer = new JSONObject().put("msg", "为什么拒绝？")
                    .put("reason", new org.json.JSONArray().put("时间不合适").put("不感兴趣"));
            RefusedDialog[] confirmed = new RefusedDialog[1];
            RefusedDialog dialog = new RefusedDialog(activity, answer).setListener(d -> confirmed[0] = d);
            assertEquals("时间不合适", dialog.getSelectedReason());
            dialog.show();
            AppCompatDialog shown = (AppCompatDialog) ShadowDialog.getLatestDialog();
            assertEquals("为什么拒绝？", ((TextView) shown.findViewById(R.id.tv_refuse_hint)).getText().toString());
            RecyclerView reasons = shown.findViewById(R.id.recycler_reason);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            reasons.measure(0, 0);
            reasons.layout(0, 0, 480, 200);

            reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("不感兴趣", dialog.getSelectedReason());
            shown.findViewById(R.id.tv_ok).performClick();
            assertSame(dialog, confirmed[0]);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
