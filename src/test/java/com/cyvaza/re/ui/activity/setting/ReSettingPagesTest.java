package com.cyvaza.re.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvaza.j_libs.codec.ChannelEncoder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.RebRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** Part re's setting pages: the setting list, pushes, location and range, match choice, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class ReSettingPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> page) {
        ActivityController<T> started = Robolectric.buildActivity(page).setup();
        controller = started;
        return started.get();
    }

    @Test
    public void theSettingListShowsTheUserAndOpensItsPages() throws Exception {
        SettingActivity page = open(SettingActivity.class);
        TextView account = page.findViewById(R.id.account_text);
        waitFor(() -> account.getText().length() > 0);
        assertEquals("Anna", account.getText().toString());
        page.findViewById(R.id.location_item).performClick();
        assertEquals(LocationSettingActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushSwitchesAreKeptAndTheMainOneTurnsTheOthersOff() {
        PushSettingActivity page = open(PushSettingActivity.class);
        CompoundButton message = page.findViewById(R.id.push_message_setting);
        message.setChecked(false);
        assertFalse(AppSettings.isPushMessageEnabled());
        ((CompoundButton) page.findViewById(R.id.push_status_setting)).setChecked(false);
        assertFalse(AppSettings.isPushEnabled());
        assertFalse(message.isEnabled());
        AppSettings.setPushEnabled(true);
        AppSettings.setPushMessageEnabled(true);
    }

    @Test
    public void aRangeChosenIsKeptByTheBackend() throws Exception {
        LocationSettingActivity page = open(LocationSettingActivity.class);
        assertFalse(page.findViewById(R.id.tv_middle).isEnabled());
        Thread.sleep(600);
        page.findViewById(R.id.tv_far).performClick();
        waitFor(() -> !page.findViewById(R.id.tv_far).isEnabled());
        assertFalse(page.findViewById(R.id.tv_far).isEnabled());
        assertEquals("2.0", RebRoutes.socialRange(BACKEND, "100001"));
        assertEquals("2.0", AppSettings.getSocialRange());
        AppSettings.setSocialRange("1");
    }

    @Test
    public void theMatchChoiceMarksItsOption() {
        MatchSettingActivity page = open(MatchSettingActivity.class);
        assertTrue(page.findViewById(R.id.rl_first).isSelected());
        page.findViewById(R.id.rl_second).performClick();
        assertTrue(page.findViewById(R.id.rl_second).isSelected());
        assertFalse(page.findViewById(R.id.rl_first).isSelected());
    }

    @Test
    public void feedbackLoadsItsSignedPage() {
        FeedbackActivity page = open(FeedbackActivity.class);
        String url = Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("file=feedback"));
        assertTrue(url, url.contains("&ch=" + ChannelEncoder.encode("100001")));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        AboutActivity page = open(AboutActivity.class);
        assertTrue(((TextView) page.findViewById(R.id.edt_user_version)).getText().toString().startsWith("版本号："));
        page.findViewById(R.id.edt_service_content).performClick();
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.re.ui.activity.register.RegisterServiceTermActivity", opened.getComponent().getClassName());
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }
}
