package com.cyvaza.re.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import syvelio.app.pay.PayLauncher;

/** Part re's pay web page: its signed address, its pay address by flag, and its JS bridges (voice, image upload, pay). */
@RunWith(RobolectricTestRunner.class)
public class UnifyWebActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<UnifyWebActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private UnifyWebActivity open(Intent intent) {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(UnifyWebActivity.class, intent).setup();
        return controller.get();
    }

    private ShadowWebView web(UnifyWebActivity page) {
        return shadowOf(page.webView);
    }

    @Test
    public void loadsTheGivenAddressSignedForTheUser() {
        UnifyWebActivity page = open(new Intent().putExtra("url", host + "/mobile/pay.html?a=1"));
        String loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(host + "/mobile/pay.html?a=1&rh="));
        // ch: the uid in URL-safe Base64
        assertTrue(loaded, loaded.endsWith("&ch=MTAwMDAx"));
        assertEquals("JYWEBVIEW", web(page).getLastAdditionalHttpHeaders().get("BROWSER-TYPE"));
        assertTrue(web(page).getJavascriptInterface("JsForJump") instanceof BaseWebActivity$JsForJump);
    }

    @Test
    public void withoutAnAddressBuildsThePayPageOfItsFlag() {
        UnifyWebActivity page = open(new Intent().putExtra("flag", 8).putExtra("stampCount", 5).putExtra("tab", "t2")
                .putExtra("location", "chat"));
        String loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://mobile-app-service.example/payment/index.php?mt=android_h"));
        assertTrue(loaded, loaded.contains("&file=deposit&stamps=5&action=pay&show_sendbtn=1&tab=t2"));
        assertTrue(loaded, loaded.contains("&location=chat") && !loaded.contains("&ad_id="));

        controller.pause().stop().destroy();
        page = open(new Intent().putExtra("flag", 2));
        loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("&file=diamond") && loaded.endsWith("&serve=zshy"));
    }

    @Test
    public void aCommandLinkIsDoneOnlyFromAPageOnTheOpenedHost() {
        UnifyWebActivity page = open(new Intent().putExtra("url", host + "/mobile/pay.html"));
        String link = host + "/mobile/pay.html?cmd=jump&go=-1";
        web(page).pushEntryToHistory("http://w.example/news.html");
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
        assertFalse(page.isFinishing());

        web(page).pushEntryToHistory(host + "/mobile/pay.html");
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, link));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRecordingTooShortIsToldToThePageScript() {
        UnifyWebActivity page = open(new Intent().putExtra("url", host + "/mobile/voice.html"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseWebActivity$JYVoice voice = (BaseWebActivity$JYVoice) web(page).getJavascriptInterface("JYVoice");
        voice.startRecord();
        assertTrue(page.voicePath, page.voicePath.endsWith(".amr"));
        voice.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onJYException('1000','录音时间过短')", web(page).getLastLoadedUrl());
    }

    @Test
    public void anUploadedImageIsKeptAndItsAddressGivenToTheScript() throws Exception {
        UnifyWebActivity page = open(new Intent().putExtra("url", host + "/mobile/image.html"));
        File image = new File(page.getCacheDir(), "pick.jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        ((BaseWebActivity$JYImage) web(page).getJavascriptInterface("JYImage")).uploadImage(image.getAbsolutePath(), false);
        PageTests.await(() -> web(page).getLastLoadedUrl().startsWith("javascript:onImageUploaded"));
        String loaded = web(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("javascript:onImageUploaded('" + host + "/files/"));
    }

    @Test
    public void anUploadRefusedIsToldToTheScriptAsAnError() throws Exception {
        UnifyWebActivity page = open(new Intent().putExtra("url", host + "/mobile/voice.html"));
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-unknown", 3_600_000);
        File voice = new File(page.getCacheDir(), "v.amr");
        Files.write(voice.toPath(), new byte[] {1});
        ((BaseWebActivity$JYVoice) web(page).getJavascriptInterface("JYVoice")).uploadVoice(voice.getAbsolutePath(), false);
        PageTests.await(() -> web(page).getLastLoadedUrl().startsWith("javascript:onJYException"));
        assertEquals("javascript:onJYException('1004','token missing or unknown')", web(page).getLastLoadedUrl());
    }

    @Test
    public void aPaymentAnswersUnpaid() {
        UnifyWebActivity page = open(new Intent().putExtra("url", host + "/mobile/pay.html"));
        ((BaseWebActivity$Alipay) web(page).getJavascriptInterface("alipay")).onClick_Alipay("order-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayLauncher.MSG_NO_CLIENT, ShadowToast.getTextOfLatestToast());
    }
}
