package com.cyvaza.libs.framework.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyvaza.libs.framework.listener2.ErrorListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import syvelio.app.base.activities.ABActivity;

/** The common stream upload: an UPLOAD request posts its params and the file as multipart. */
@RunWith(RobolectricTestRunner.class)
public class StreamUploadPresenterTest {

    private HttpServer server;

    @After
    public void stop() {
        System.clearProperty("mage.http.host");
        if (server != null) server.stop(0);
    }

    @Test
    public void uploadPostsFileAndTypesAndHandsFidAndUrlOn() throws Exception {
        final AtomicReference<String> received = new AtomicReference<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body.toString("UTF-8"));
            byte[] answer = "{\"retcode\":1,\"data\":{\"fid\":5,\"url\":\"http://img/5.jpg\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("mage.http.host", "http://127.0.0.1:" + server.getAddress().getPort());

        File voice = File.createTempFile("voice", ".amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("VOICE-BYTES".getBytes(StandardCharsets.UTF_8));
        }
        final int[] fid = {0};
        final String[] url = {null};
        ABActivity page = Robolectric.buildActivity(ABActivity.class).setup().get();
        new StreamUploadPresenter(new ErrorListener() {
            @Override
            public void onError(int code, String message) {
                fid[0] = code;
                url[0] = message;
            }

            @Override
            public void onCancel() {
            }
        }).uploadVoice(page, voice.getAbsolutePath());

        for (int i = 0; i < 200 && url[0] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        String request = received.get();
        assertTrue(request, request.startsWith("POST /Api/Upload/common multipart/form-data; boundary="));
        assertTrue(request, request.contains("name=\"msgtype\"\r\n\r\n1\r\n"));
        assertTrue(request, request.contains("name=\"stream\"; filename=\"" + voice.getName() + "\""));
        assertTrue(request, request.contains("VOICE-BYTES"));
        assertEquals(5, fid[0]);
        assertEquals("http://img/5.jpg", url[0]);
    }
}
