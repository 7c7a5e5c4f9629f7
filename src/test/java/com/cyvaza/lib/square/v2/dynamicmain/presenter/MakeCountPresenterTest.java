package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.lib.square.v2.dynamicmain.b.AdvertListCache;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.token.TokenManager;

/** The square list's made-pairs row: it goes where the list announces it (the first row, the list's top row). */
@RunWith(RobolectricTestRunner.class)
public class MakeCountPresenterTest {

    public static class Host extends ABUniversalFragment {
    }

    @Test
    public void madePairsRowGoesFirst() throws Exception {
        BackendServer backend = new BackendServer();
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        // two pairs of users who liked each other
        String[][] likes = {{"100001", "100002"}, {"100002", "100001"}, {"100001", "100003"}, {"100003", "100001"}};
        for (String[] like : likes) {
            HttpURLConnection post = (HttpURLConnection) new URL(host + "/Api/Relation/addLike").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("token=token-" + like[0] + "&touid=" + like[1]).getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
        }
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);
        AdvertListCache rows = AdvertListCache.getInstance();
        rows.clearAll();
        NSquareDynamicModel moment = new NSquareDynamicModel();
        rows.getDataList().add(moment); // a moment the list already shows
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Host fragment = new Host();
        page.get().getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();

        final int[] refreshed = {0};
        new MakeCountPresenter(() -> refreshed[0]++).requestMakeCount(fragment);
        for (int i = 0; i < 334 && refreshed[0] == 0; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            assertEquals(1, refreshed[0]);
            assertEquals(2, rows.get(0).makeCountModel.total);
            assertEquals(2, rows.size());
            assertEquals(moment, rows.get(1));
            // a moment published now goes below the made-pairs row
            assertEquals(true, rows.hasTopItem);
        } finally {
            rows.clearAll();
            page.pause().stop().destroy();
            backend.stop();
        }
    }
}
