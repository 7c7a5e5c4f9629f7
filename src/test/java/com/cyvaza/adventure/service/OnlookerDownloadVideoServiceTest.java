package com.cyvaza.adventure.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.framework.db.data.OnLookersDetailVideoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The onlooker video download: a video asked for is fetched into the cache once, and its row is
 * told it is done (status 3) with the file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlookerDownloadVideoServiceTest {

    private HttpServer server;
    private ServiceController<OnlookerDownloadVideoService> service;
    private OnLookersDetailVideoBean finished;

    @Subscriber(tag = "OnlookersAdventureDetailVideoViewHolder_finish")
    private void onFinished(OnLookersDetailVideoBean bean) {
        finished = bean;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        service.destroy();
        server.stop(0);
    }

    @Test
    public void aVideoIsDownloadedOnceAndItsRowTold() throws Exception {
        byte[] video = "video-bytes".getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/1.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        EventBus.getDefault().register(this);

        OnLookersDetailVideoBean bean = new OnLookersDetailVideoBean();
        bean.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/1.mp4";
        bean.taskId = "task-1";
        Intent start = new Intent().putExtra("onLookersDetailVideoBean", bean);
        service = Robolectric.buildService(OnlookerDownloadVideoService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 200 && finished == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(OnLookersDetailVideoBean.STATUS_DOWN_DONE, finished.downloadStatus);
        assertArrayEquals(video, Files.readAllBytes(Paths.get(finished.videoPath)));
        assertSame(OnlookerDownloadVideoService.findVideoByTaskId("task-1"), OnlookerDownloadVideoService.downloadQueue.get(0));
        assertEquals(1, OnlookerDownloadVideoService.downloadQueue.size());
    }
}
