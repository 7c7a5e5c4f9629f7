package com.cyvaza.testing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the list pages' tests share: the user signed in, waiting for the backend's answers, a form
 * posted to the stand-in backend, the page's list laid out.
 */
public final class PageTests {

    private PageTests() {
    }

    /** Signs user uid in with the token "token-uid". */
    public static void logIn(long uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
    }

    /** Starts the stand-in backend on a free port and points the app's requests at it; returns its host. */
    public static String startBackend(BackendServer backend) throws Exception {
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        return host;
    }

    /** Signs user uid in (as {@link #logIn}) and makes it the app's current user, with an empty profile. */
    public static void logInCurrent(long uid) {
        logIn(uid);
        JYFUser current = new JYFUser();
        current.uid = String.valueOf(uid);
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Lays the list out on a 1080 x 4000 screen, so that its rows stand as children. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * The device's media framework (Robolectric's) reads the file as a video of ms (whole seconds),
     * 64x48, a frame of its own shade each second, its bytes one track.
     */
    public static void deviceReadsVideo(String path, long ms) throws java.io.IOException {
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(path);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path,
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        for (long at = 0; at < ms; at += 1000) {
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            frame.eraseColor(android.graphics.Color.HSVToColor(new float[]{at * 360f / ms, 0.6f, 0.9f}));
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, at * 1000, frame);
        }
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(source, android.media.MediaFormat.createVideoFormat(
                android.media.MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48), java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source,
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) ms, 0));
    }

    /** A finger drags the view from x to x in one move (raw positions). */
    public static void drag(View view, float fromX, float toX) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, toX, 10, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last request the backend received on path, or null. */
    public static BackendServer.Call lastCall(BackendServer backend, String path) {
        BackendServer.Call last = null;
        for (BackendServer.Call call : backend.getReceived()) {
            last = call.path.equals(path) ? call : last;
        }
        return last;
    }

    /** A picture file, black on its left half and white on its right: a sharp one has no red on its black half. */
    public static String halfBlackPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 60; y++) {
                picture.setPixel(x, y, Color.BLACK);
            }
        }
        File path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "half-black.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + path.getPath();
    }
}
