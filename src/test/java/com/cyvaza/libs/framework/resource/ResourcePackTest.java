package com.cyvaza.libs.framework.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;

import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import syvelio.mage.store.CacheStore;

/** The backend's (stand-in's) resource pack: an app with an older pack downloads the zip and caches its bubbles. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePackTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("mage.http.host");
        BACKEND.stop();
    }

    @Test
    public void olderPackIsDownloadedAndItsBubblesCached() throws Exception {
        CacheStore.getInstance().putString("bubbleVersion", "2");
        CacheStore.getInstance().putString("resourceJson", "");
        new ResourceLoader().load(Robolectric.buildActivity(Activity.class).setup().get());
        for (int i = 0; i < 200 && CacheStore.getInstance().getString("resourceJson").isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject bubbles = new JSONObject(CacheStore.getInstance().getString("resourceJson")).getJSONObject("bubble");
        assertEquals("Pink heart", bubbles.getJSONArray("list").getJSONObject(1).getString("name"));
        assertEquals("3", CacheStore.getInstance().getString("bubbleVersion"));
    }

    @Test
    public void aPackWhoseDownloadFailsIsFetchedOnTheNextCheck() throws Exception {
        CacheStore.getInstance().putString("bubbleVersion", "2");
        CacheStore.getInstance().putString("resourceJson", "");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceLoader loader = new ResourceLoader();
        // a folder where the package is to be saved: its download fails
        java.io.File target = new java.io.File(loader.cacheDir, "res_package");
        target.delete();
        target.mkdirs();
        loader.load(page);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        target.delete();
        new ResourceLoader().load(page);
        for (int i = 0; i < 200 && CacheStore.getInstance().getString("resourceJson").isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(CacheStore.getInstance().getString("resourceJson").isEmpty());
    }
}
