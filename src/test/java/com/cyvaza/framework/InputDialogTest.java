package com.cyvaza.framework;

import static org.junit.Assert.assertEquals;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.view.dialog.InputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment input sheet: send hands on the typed text, closing hands on the draft left. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    @Test
    public void sendAndDismissHandOnTheText() {
        JY_Activity page = Robolectric.buildActivity(JY_Activity.class).setup().get();
        final StringBuilder heard = new StringBuilder();
        InputDialog dialog = new InputDialog(page, new InputDialog.InputListener() {
            @Override
            public void onSend(InputDialog d, String text) {
                heard.append("send:").append(text).append(';');
            }

            @Override
            public void onDismiss(InputDialog d, String text) {
                heard.append("draft:").append(text);
            }
        });
        dialog.showInput("hello", "say something");
        dialog.getSendButton().performClick();
        dialog.getEditText().setText("half");
        dialog.dismiss();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("send:hello;draft:half", heard.toString());
    }
}
