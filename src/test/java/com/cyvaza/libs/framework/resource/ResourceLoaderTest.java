package com.cyvaza.libs.framework.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import syvelio.mage.store.CacheStore;

/** The resource pack check: a newer pack is downloaded, unpacked, and its data.json cached with its version. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("mage.http.host");
        server.stop(0);
    }

    @Test
    public void newerPackIsUnpackedAndCached() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("data.json"));
            out.write("{\"bubbles\":[7]}".getBytes(StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String[] query = new String[1];
        server.createContext("/", exchange -> {
            byte[] answer = zip.toByteArray();
            if (exchange.getRequestURI().getPath().endsWith("resourcePack")) {
                query[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = ("{\"retcode\":1,\"msg\":\"ok\",\"data\":{\"needDownLoad\":true,\"downloadUrl\":\""
                        + base + "/p.zip\",\"packInfo\":{\"bubble\":\"5\"}}}").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("mage.http.host", base);
        CacheStore.getInstance().putString("bubbleVersion", "4");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        new ResourceLoader().load(page);
        for (int i = 0; i < 100 && CacheStore.getInstance().getString("resourceJson").isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(query[0], query[0].contains("bubble=4"));
        assertEquals("5", CacheStore.getInstance().getString("bubbleVersion"));
        assertEquals("{\"bubbles\":[7]}", CacheStore.getInstance().getString("resourceJson"));
    }
}
