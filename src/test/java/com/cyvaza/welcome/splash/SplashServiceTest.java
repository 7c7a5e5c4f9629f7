package com.cyvaza.welcome.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.utils.UrlHashUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import syvelio.mage.storage.DirectoryManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashServiceTest {

    private static Advertisement ad(String url, String end) {
        Advertisement ad = new Advertisement();
        ad.mediaUrl = url;
        ad.validityEndTime = end;
        return ad;
    }

    @Test
    public void unexpiredAdsAreCachedUnderTheirUrlHashAndExpiredOnesSkipped() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = "media".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            DirectoryManager.getInstance().init(RuntimeEnvironment.getApplication());
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            ArrayList<Advertisement> ads = new ArrayList<>();
            ads.add(ad(host + "/old.mp4", "2000-01-01 00:00:00"));
            ads.add(ad(host + "/new.mp4", "2999-01-01 00:00:00"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashService.class).putExtra("adList", ads);
            ServiceController<SplashService> service = Robolectric.buildService(SplashService.class, intent).create().startCommand(0, 1);

            File cached = new File(DirectoryManager.getInstance().getDir("splash_cache"), UrlHashUtil.hash(host + "/new.mp4"));
            for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("media", new String(Files.readAllBytes(cached.toPath())));
            assertEquals(List.of("/new.mp4"), asked);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        } finally {
            server.stop(0);
        }
    }
}
