package com.cyvaza.libs.txvideo.gcloudvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The voice demo: one button per voice helper call; each reaches the room client (a stand-in
 * whose engine is not available) without leaving the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GVoiceDemoActivityTest {

    @Test
    public void eachButtonCallsTheVoiceHelper() {
        ActivityController<GVoiceDemoActivity> controller = Robolectric.buildActivity(GVoiceDemoActivity.class).setup();
        try {
            ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
            String[] labels = {"Join Room", "Open Mic", "Close Mic", "Open Speaker", "Close Speaker", "Quit Room"};
            assertEquals(labels.length, root.getChildCount());
            for (int i = 0; i < labels.length; i++) {
                Button button = (Button) root.getChildAt(i);
                assertEquals(labels[i], button.getText().toString());
                button.performClick();
            }
            assertFalse(controller.get().isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
