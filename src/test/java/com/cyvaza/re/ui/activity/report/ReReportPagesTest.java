package com.cyvaza.re.ui.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReAccountRoutes;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** Part re's report pages: a message report with its reasons, the additional text handed back, a user report with its form. */
@RunWith(RobolectricTestRunner.class)
public class ReReportPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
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

    private static JSONObject lastReport() {
        List<JSONObject> reports = ReAccountRoutes.reports(BACKEND);
        return reports.isEmpty() ? null : reports.get(reports.size() - 1);
    }

    @Test
    public void aMessageReportIsKeptWithItsReasons() throws Exception {
        ActivityController<ReportMsgActivity> started = Robolectric.buildActivity(ReportMsgActivity.class,
                new Intent().putExtra("did", "m1")).setup();
        controller = started;
        ReportMsgActivity page = started.get();
        page.findViewById(R.id.layout_2).performClick();
        page.findViewById(R.id.layout_5).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.chbox_2)).isChecked());
        page.findViewById(R.id.title_text3).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("m1", lastReport().getString("did"));
        assertEquals("2,5", lastReport().getString("reasonid"));
    }

    @Test
    public void theAdditionalTextGoesBack() {
        ActivityController<ReportAdditionalActivity> started = Robolectric.buildActivity(ReportAdditionalActivity.class,
                new Intent().putExtra("additional", "abc")).setup();
        controller = started;
        ReportAdditionalActivity page = started.get();
        ((EditText) page.findViewById(R.id.et_additional)).setText("seen twice this week");
        assertEquals("80", ((TextView) page.findViewById(R.id.tv_wordcount)).getText().toString());
        page.onBackPressed();
        assertEquals(1099, Shadows.shadowOf(page).getResultCode());
        assertEquals("seen twice this week", Shadows.shadowOf(page).getResultIntent().getStringExtra("additional"));
    }

    @Test
    public void aUserReportShowsTheUserAndIsKept() throws Exception {
        ActivityController<ReportActivity> started = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("uid", 100002L)).setup();
        controller = started;
        ReportActivity page = started.get();
        TextView info = page.findViewById(R.id.tv_info);
        waitFor(() -> info.getText().length() > 0);
        assertEquals("Ben（ID：100002）", info.getText().toString());
        page.findViewById(R.id.layout_reason).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.reasonIndex);
        ((EditText) page.findViewById(R.id.et_title)).setText("Fake profile");
        ((EditText) page.findViewById(R.id.et_content)).setText("The photos belong to somebody else entirely.");
        ((CheckBox) page.findViewById(R.id.checkbox_agree)).setChecked(true);
        page.findViewById(R.id.title_text3).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("3", lastReport().getString("mode_type"));
        assertEquals("100002", lastReport().getString("did"));
        assertEquals("Fake profile", new JSONObject(lastReport().getString("description")).getString("title"));
    }
}
