package com.cyvaza.cmn.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The request layer: the link's request is sent, and the transparent page closes. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerActivityTest {

    @Test
    public void linkRequestIsSentAndThePageCloses() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        try {
            JSONObject link = new JSONObject()
                    .put("request_url", "https://napi.matchmaker.example/Api/Set/setUserOpt")
                    .put("request_params", new JSONObject().put("token", "token-100001").put("type", "gexing")
                            .put("status", "0").toString())
                    .put("request_type", "POST");
            Intent intent = new Intent().putExtra("link", link.toString());
            ActivityController<RequestLayerActivity> controller =
                    Robolectric.buildActivity(RequestLayerActivity.class, intent).setup();
            for (int i = 0; i < 200 && backend.getReceived().stream().noneMatch(c -> c.path.endsWith("setUserOpt")); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // the cmn request layer's parameter names are hidden (its body goes under an empty name),
            // so only the request's path is looked at
            assertTrue(backend.getReceived().stream().anyMatch(c -> c.path.equals("/Api/Set/setUserOpt")));
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aLinkThatIsNoJsonClosesThePage() {
        Intent intent = new Intent().putExtra("link", "request_url");
        ActivityController<RequestLayerActivity> controller =
                Robolectric.buildActivity(RequestLayerActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
