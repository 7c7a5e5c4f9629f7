package com.cyvaza.re.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Part re's video web page: the video's address loads with the client's header; a download goes to the system. */
@RunWith(RobolectricTestRunner.class)
public class YoukuWebActivityTest {

    private ActivityController<YoukuWebActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theVideoLoadsWithTheClientHeaderAndADownloadGoesToTheSystem() {
        controller = Robolectric.buildActivity(YoukuWebActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/video/7")).setup();
        WebView web = controller.get().findViewById(R.id.youku_video_web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://127.0.0.1/video/7", shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("jy-p").contains("client_id="));
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1/video/7.mp4", "", "", "video/mp4", 10);
        Intent handed = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handed.getAction());
        assertEquals("http://127.0.0.1/video/7.mp4", handed.getDataString());
    }
}
