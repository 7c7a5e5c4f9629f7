package com.cyvaza.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The live room's comment input: a sent line goes back to the caller, an over-long one is refused. */
@RunWith(RobolectricTestRunner.class)
public class LiveInputActivityTest {
    private ActivityController<LiveInputActivity> controller;

    @After
    public void tearDown() {
        LiveInputActivity.savedDraft = "";
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private LiveInputActivity open(String text) throws InterruptedException {
        controller = Robolectric.buildActivity(LiveInputActivity.class,
                new Intent().putExtra("hintString", "说点什么吧")).setup();
        LiveInputActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.editText)).setText(text);
        Thread.sleep(600);
        activity.findViewById(R.id.send).performClick();
        return activity;
    }

    @Test
    public void sendsTheLineBackToTheRoom() throws InterruptedException {
        LiveInputActivity activity = open("  你好，主播  ");
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(0, shadow.getResultCode());
        assertEquals("你好，主播", shadow.getResultIntent().getStringExtra("评论"));
        assertEquals("", LiveInputActivity.savedDraft);
    }

    @Test
    public void refusesMoreThan160Bytes() throws InterruptedException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 54; i++) {
            text.append('字');
        }
        LiveInputActivity activity = open(text.toString());
        assertFalse(activity.isFinishing());
        assertEquals("内容过长!", ShadowToast.getTextOfLatestToast());
    }
}
