package com.cyvaza.framework.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.cyvaza.advert.presenter.AdvertCallbackTask;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.download.DownTaskBean;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The framework's services, each started with the intent its callers send. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private HttpServer files;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private String base;

    @Before
    public void serveFiles() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("smile.png"));
            out.write(new byte[]{1, 2, 3});
        }
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("uploadPhoto")) uploads.add(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
            byte[] body = path.endsWith(".zip") ? zip.toByteArray()
                    : path.endsWith("uploadPhoto") ? "{\"retcode\":1,\"msg\":\"\",\"data\":{\"pid\":3}}".getBytes() : new byte[]{9, 9};
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
    }

    @After
    public void stopFiles() {
        files.stop(0);
        System.clearProperty("mage.http.host");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void expressionPackageIsDownloadedAndInstalled() throws Exception {
        ExpressionPackageInfo info = new ExpressionPackageInfo();
        info.packageId = "p7";
        info.downloadUrl = base + "p7.zip";
        Robolectric.buildService(DownExpressionService.class, new Intent().putExtra("expressionPackageInfo", info)).create().startCommand(0, 1);
        assertEquals(info, DownExpressionService.findPackage("p7"));
        await(() -> !EmojiPackageCache.getInstance().getPackages().isEmpty() && DownExpressionService.findPackage("p7") == null);
        ExpressionPackageInfo installed = EmojiPackageCache.getInstance().getPackages().get(0);
        assertEquals("p7", installed.packageId);
        assertEquals("smile", installed.expressions.get(0).name);
    }

    @Test
    public void packageIdLeavingTheCacheFolderIsRefused() {
        ExpressionPackageInfo info = new ExpressionPackageInfo();
        info.packageId = "../p8";
        info.downloadUrl = base + "p8.zip";
        Robolectric.buildService(DownExpressionService.class, new Intent().putExtra("expressionPackageInfo", info)).create().startCommand(0, 1);
        assertEquals(null, DownExpressionService.findPackage("../p8"));
        assertTrue(hits.isEmpty());
    }

    @Test
    public void videoIsDownloaded() throws Exception {
        DynamicVideoBean video = new DynamicVideoBean();
        video.dynamicId = "d1";
        video.videoUrl = base + "v.mp4";
        Robolectric.buildService(DownloadVideoService.class, new Intent().putExtra("dynamic_video", video)).create().startCommand(0, 1);
        DynamicVideoBean running = DownloadVideoService.findVideo("d1");
        await(() -> running.isDownLoaded);
        assertEquals(2, new File(running.videoPath).length());
    }

    @Test
    public void downloadTaskIsFetchedOnce() throws Exception {
        DownTaskBean task = new DownTaskBean();
        task.url = base + "f.bin";
        task.savePath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        task.fileName = "f.bin";
        Robolectric.buildService(DownLoadService.class, new Intent().putExtra("bean", task)).create().startCommand(0, 1);
        File saved = new File(task.savePath, "f.bin");
        await(() -> saved.length() == 2 && DownLoadService.findTask(task.url) == null);
        assertEquals(2, saved.length());
        assertEquals(1, hits.size());
    }

    @Test
    public void advertStatisticsAreReportedWithTheUserAgent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdvertStatisticsService.enqueueTask(app, new AdvertCallbackTask(AdvertCallbackTask.CODE_SUCCESS, base + "ad?e=show"));
        AdvertStatisticsService.enqueueTask(app, new AdvertCallbackTask(AdvertCallbackTask.CODE_FAILED, base + "ad?e=bad"));
        Intent started;
        while ((started = Shadows.shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(AdvertStatisticsService.class, started).create().startCommand(0, 1);
        }
        await(() -> !hits.isEmpty());
        Thread.sleep(300);
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).startsWith("/ad?e=show "));
    }

    @Test
    public void advertStatisticsGoOnAfterAnAddressWithoutHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String address : new String[]{"ad?e=nohost", base + "ad?e=show"}) {
            AdvertStatisticsService.enqueueTask(app, new AdvertCallbackTask(AdvertCallbackTask.CODE_SUCCESS, address));
            Robolectric.buildService(AdvertStatisticsService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            Thread.sleep(300);
        }
        await(() -> !hits.isEmpty());
        assertTrue(hits.toString(), !hits.isEmpty() && hits.get(0).startsWith("/ad?e=show "));
    }

    @Test
    public void lifePhotoIsUploadedAndTheServiceStops() throws Exception {
        System.setProperty("mage.http.host", base.substring(0, base.length() - 1));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "life.jpg");
        java.nio.file.Files.write(photo.toPath(), "JPEGDATA".getBytes());
        UploadLifePhotoService service = Robolectric.buildService(UploadLifePhotoService.class,
                new Intent().putExtra(UploadLifePhotoService.EXTRA_PHOTO_PATH, photo.getPath())).create().startCommand(0, 1).get();
        await(() -> Shadows.shadowOf(service).isStoppedBySelf());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        assertTrue(uploads.get(0).contains("JPEGDATA"));
    }

    @Test
    public void codeCountdownIsBroadcastEachSecond() throws Exception {
        List<Integer> counts = new CopyOnWriteArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(((TimeBean) intent.getSerializableExtra("bean")).getRetryCount());
            }
        }, new IntentFilter("sms_code"));
        TimeBean bean = new TimeBean();
        bean.setLabel("sms_code");
        bean.setRetryCount(2);
        ValidCodeService.addBean(bean);
        Robolectric.buildService(ValidCodeService.class).create().startCommand(0, 1);
        await(() -> counts.size() >= 2);
        ValidCodeService.stopped = true;
        assertTrue(counts.get(0) == 1 && counts.contains(0));
        assertTrue(ValidCodeService.timeBeans.isEmpty());
    }
}
