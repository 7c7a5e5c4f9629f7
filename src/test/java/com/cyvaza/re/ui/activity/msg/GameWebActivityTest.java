package com.cyvaza.re.ui.activity.msg;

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

/** Part re's chat game page: the game's address loads with the client's header; the game's goBack call closes the page. */
@RunWith(RobolectricTestRunner.class)
public class GameWebActivityTest {

    private ActivityController<GameWebActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theGameLoadsWithTheClientHeaderAndGoBackCloses() {
        controller = Robolectric.buildActivity(GameWebActivity.class,
                new Intent().putExtra("params_url", "http://127.0.0.1/game/5")).setup();
        WebView web = controller.get().findViewById(R.id.webView);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://127.0.0.1/game/5", shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("jy-p").contains("version_id="));
        assertEquals("JYWEBVIEW", shadow.getLastAdditionalHttpHeaders().get("BROWSER-TYPE"));
        ((GameJsBridge) shadow.getJavascriptInterface("conversation_game")).goBack();
        assertTrue(controller.get().isFinishing());
    }
}
