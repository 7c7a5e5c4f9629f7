package com.cyvaza.lib.profile.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyvaza.lib.profile.callback.UserTagView;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.beans.UserTag;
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
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import syvelio.app.base.activities.ABActivity;

/** The user's own tags, first, and each tag group with the user's tags marked, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class OwnTagRequestTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static void saveLabels(String lids) throws Exception {
        String url = host + "/Api/Userinfo/saveLabel?token=token-100001&pid=1110&lids="
                + URLEncoder.encode(lids, StandardCharsets.UTF_8.name());
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    public void ownTagsComeFirstAndAreMarkedInTheirGroup() throws Exception {
        PageTests.logIn(100001);
        saveLabels("[111001]");
        try {
            ArrayList<JYFUserTagGroup>[] shown = new ArrayList[1];
            ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();
            new OwnTagRequest(new UserTagView() {
                @Override
                public void showTagGroups(ArrayList<JYFUserTagGroup> groups) {
                    shown[0] = groups;
                }

                @Override
                public void needShowLoading() {
                }

                @Override
                public void needDismissLoading() {
                }
            }).requestOwnTags(activity, "100001");
            for (int i = 0; i < 200 && shown[0] == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(shown[0]);
            UserTag own = shown[0].get(0).getTags().get(0);
            assertEquals("跑步", own.tagValue);
            assertTrue(own.isUserTag);
            JYFUserTagGroup sports = shown[0].stream().filter(g -> g.getId() == 1110).findFirst().get();
            assertTrue(sports.getTags().get(0).isUserTag);
            assertFalse(sports.getTags().get(1).isUserTag);
            activity.finish();
        } finally {
            saveLabels("[]");
        }
    }
}
