package com.cyvaza.sdk.splash.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import org.robolectric.annotation.Config;

// JY_Application is not in the build yet; the plain Application hosts the service.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashDownloadServiceTest {

    private List<String> download(String url, File dir) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> paths = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                paths.add(intent.getStringExtra(SplashDownloadService.EXTRA_FILE_PATH));
            }
        }, new IntentFilter(SplashDownloadService.ACTION_DOWNLOAD_SUCCESS));
        Intent intent = new Intent(context, SplashDownloadService.class)
                .putExtra(SplashDownloadService.EXTRA_DOWNLOAD_URL, url)
                .putExtra(SplashDownloadService.EXTRA_FILE_NAME, "ad.mp4")
                .putExtra(SplashDownloadService.EXTRA_FILE_DIR, dir.getAbsolutePath());
        Robolectric.buildService(SplashDownloadService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100 && paths.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return paths;
    }

    @Test
    public void downloadedMediaIsRenamedAndAnnounced() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            byte[] body = "media".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File dir = Files.createTempDirectory("splash").toFile();
            List<String> paths = download("http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4", dir);
            assertEquals(new File(dir, "ad.mp4").getAbsolutePath(), paths.get(0));
            assertEquals("media", new String(Files.readAllBytes(new File(dir, "ad.mp4").toPath())));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadAnnouncesNothing() throws Exception {
        File dir = Files.createTempDirectory("splash").toFile();
        assertTrue(download("http://127.0.0.1:1/ad.mp4", dir).isEmpty());
    }
}
