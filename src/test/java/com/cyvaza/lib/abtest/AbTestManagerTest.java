package com.cyvaza.lib.abtest;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gray strategy fetch: the backend's cases for the user are applied and kept by the A/B SDK. */
@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void reset() {
        com.cyvaza.sdk.abtest.AbTestManager.resetCases();
        com.cyvaza.sdk.abtest.AbTestManager.applyCases();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theUsersGrayCasesAreAppliedAndSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        com.cyvaza.sdk.abtest.AbTestManager.init(context);
        PageTests.logInCurrent(100001);
        AbTestManager.INSTANCE.fetchGrayStrategy(context);
        PageTests.await(() -> saved(context).contains("090201_1"));
        String saved = saved(context);
        assertTrue(saved, saved.contains("090201_1") && saved.contains("columns") && saved.contains("090207_2"));
    }

    private static String saved(Context context) {
        return context.getSharedPreferences("sdk_abtest", Context.MODE_PRIVATE).getString("cases", "");
    }
}
