package com.cyvaza.lib.mine.contact.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvaza.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Who contacted the user, the list fragment: the backend's senders for a member, their count for others. */
@RunWith(RobolectricTestRunner.class)
public class ContactMeFragmentTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<FragmentActivity> host;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    private ContactMeFragment open(long uid) {
        PageTests.logInCurrent(uid);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ContactMeFragment page = new ContactMeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void aMemberSeesWhoSentHimMessages() throws Exception {
        ContactMeFragment page = open(100001);
        PageTests.await(() -> texts(page.getView()).contains("Ben"));
        assertTrue(texts(page.getView()).toString(), texts(page.getView()).contains("Ben"));
    }

    @Test
    public void aNonMemberSeesTheCountAndTheJoinButton() throws Exception {
        ContactMeFragment page = open(100002);
        View noService = page.getView().findViewById(R.id.no_service_layout);
        PageTests.await(() -> noService.isShown());
        assertEquals(View.VISIBLE, noService.getVisibility());
        assertTrue(texts(page.getView()).toString(), texts(page.getView()).contains("有 1 个人联系过你，开通服务后查看"));
    }

    @Test
    public void aFailedRequestEndsTheRefreshAndShowsNoData() throws Exception {
        // a server that answers every request with an HTTP error
        com.sun.net.httpserver.HttpServer failing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String backend = System.getProperty("mage.http.host");
        System.setProperty("mage.http.host", "http://127.0.0.1:" + failing.getAddress().getPort());
        try {
            ContactMeFragment page = open(100001);
            View noData = page.getView().findViewById(R.id.no_data_layout);
            PageTests.await(() -> noData.isShown() && !page.getListLayout().getRefreshLayout().isRefreshing());
            assertTrue(noData.isShown());
            assertFalse(page.getListLayout().getRefreshLayout().isRefreshing());
        } finally {
            System.setProperty("mage.http.host", backend);
            failing.stop(0);
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
