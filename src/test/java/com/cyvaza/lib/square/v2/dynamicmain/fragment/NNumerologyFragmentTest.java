package com.cyvaza.lib.square.v2.dynamicmain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.sdk.browser.ui.fragment.BrowserX5Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.store.CacheStore;

/**
 * The numerology page: shown, it opens the cached numerology address in a browser without its
 * banner; the browser's reload broadcast for page square_2601 loads the new address with the
 * external values as its query.
 */
@RunWith(RobolectricTestRunner.class)
public class NNumerologyFragmentTest {

    /** A page of the app's framework, as the browser expects of its host. */
    public static class Host extends MageActivity {
    }

    @Test
    public void opensTheCachedAddressAndReloadsWithTheExternalQuery() {
        CacheStore.getInstance().putString("numerology", "http://127.0.0.1/numerology");
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        try {
            NNumerologyFragment page = new NNumerologyFragment();
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, page).commitNow();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            Fragment browser = page.getChildFragmentManager().findFragmentByTag(BrowserX5Fragment.class.getName());
            assertTrue(browser instanceof BrowserX5Fragment);
            assertEquals("http://127.0.0.1/numerology", browser.getArguments().getString("url"));
            assertEquals(false, browser.getArguments().getBoolean("showBanner", true));

            CacheStore.getInstance().putString("numerology", "http://127.0.0.1/numerology2");
            Intent reload = new Intent("com.cyvaza.sdk.browser.reload_page")
                    .putExtra("pageId", "square_2601").putExtra("external", "{\"a\":\"1\"}");
            LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(reload);
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            assertEquals("http://127.0.0.1/numerology2?a=1", ((BrowserX5Fragment) browser).getUrl());
        } finally {
            controller.pause().stop().destroy();
            CacheStore.getInstance().remove("numerology");
        }
    }
}
