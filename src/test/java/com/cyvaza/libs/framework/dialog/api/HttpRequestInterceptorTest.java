package com.cyvaza.libs.framework.dialog.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syvelio.mage.MageContext;
import syvelio.mage.net.RequestManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestInterceptorTest {

    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        MageContext.getInstance().init(RuntimeEnvironment.getApplication());
        RequestManager.setBaseUrl(server.start(0));
    }

    @After
    public void stop() {
        RequestManager.setBaseUrl(null);
        server.stop();
    }

    @Test
    public void requestCommandPostsToTheLinksRelativeUrl() throws Exception {
        JSONObject link = new JSONObject()
                .put("request_url", "Api/Set/bhRequest")
                .put("request_params", new JSONObject().put("uid", "7"));
        new HttpRequestInterceptor().handle(RuntimeEnvironment.getApplication(), link);
        for (int i = 0; i < 1000 && server.getReceived().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.getReceived().size());
        assertEquals("/Api/Set/bhRequest", server.getReceived().get(0).path);
    }
}
