package com.cyvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvaza.libs.splash.SplashActivity;
import com.cyvaza.libs.splash.privacy.PrivacyPolicyUtil;
import com.cyvaza.libs.splash.privacy.SplashAgreementActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import syvelio.mage.store.StoreBox;

/** The program's start: JY_Application, the splash and the privacy agreement page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static ShadowActivity startSplash() {
        return Shadows.shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static String screen(Intent intent) {
        return intent == null || intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    /** Runs the main looper until the backend's answer has come back, or 10 seconds. */
    private static void awaitAgreedVersion(String version) throws InterruptedException {
        for (int i = 0; i < 100 && !version.equals(PrivacyPolicyUtil.INSTANCE.getAgreedVersion()); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartShowsAgreementPage() {
        ShadowActivity splash = startSplash();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(SplashAgreementActivity.class.getName(), screen(splash.getNextStartedActivity()));
        // nothing is asked before the user agrees
        assertNull(splash.getLastRequestedPermission());
    }

    @Test
    public void agreeingRecordsAgreedVersionAndSplashGoesOn() throws InterruptedException {
        ShadowActivity splash = startSplash();
        SplashAgreementActivity page = Robolectric
                .buildActivity(SplashAgreementActivity.class, splash.getNextStartedActivity()).setup().get();

        page.findViewById(R.id.btn_agree).performClick();
        awaitAgreedVersion("2");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the privacy init asks for the agreement state again: its answer lands in this test, not the next
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("2", BACKEND.agreedVersion(""));
        assertEquals("2", PrivacyPolicyUtil.INSTANCE.getAgreedVersion());
        // the activation request, built without a callback, went out
        boolean activated = false;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            activated |= call.path.endsWith("Api/Reglogin/init") && !call.param("token").isEmpty();
        }
        assertTrue(activated);
        // the splash goes on: it asks for its permissions
        assertNotNull(splash.getLastRequestedPermission());
    }

    @Test
    public void secondStartSkipsAgreementPage() {
        StoreBox.getInstance().putBoolean(PrivacyPolicyUtil.NEED_SHOW_KEY, false);
        ShadowActivity splash = startSplash();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals(SplashAgreementActivity.class.getName(), screen(splash.getNextStartedActivity()));
        assertNotNull(splash.getLastRequestedPermission());
    }

    @Test
    public void schemeLinkWithAddressBeforeItsQueryGoesHome() throws Exception {
        String link = "cyvaza://open/url=http://w.example/a?from_scheme=true&paramType=uri";
        ActivityController<SplashActivity> page = Robolectric
                .buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        SplashActivity splash = page.get();
        splash.goHome();
        String params = null;
        for (Intent next; (next = Shadows.shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (next.hasExtra("scheme_params")) {
                params = next.getStringExtra("scheme_params");
            }
        }
        assertEquals("http://w.example/a?from_scheme=true&paramType=uri", new JSONObject(params).getString("cyvaza://open/url"));
        page.destroy();
    }
}
