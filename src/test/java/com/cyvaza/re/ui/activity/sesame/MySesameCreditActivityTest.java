package com.cyvaza.re.ui.activity.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReRoutes;
import com.cyvaza.testing.PageTests;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's own sesame credit page: the score counts up with its level; hiding it from others is kept. */
@RunWith(RobolectricTestRunner.class)
public class MySesameCreditActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MySesameCreditActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theScoreShowsAndHidingItIsKept() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(MySesameCreditActivity.class, new Intent().putExtra("uid", 100001L)
                .putExtra("is_show", 1).putExtra("score", 702).putExtra("upTime", "2026-12-01")).setup();
        MySesameCreditActivity page = controller.get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("702", ((TextView) page.findViewById(R.id.spm_tv_score)).getText().toString());
        assertEquals("信用极好", ((TextView) page.findViewById(R.id.spm_tv_tip)).getText().toString());
        assertTrue(((RadioButton) page.findViewById(R.id.spm_rb_show)).isChecked());

        ((RadioButton) page.findViewById(R.id.spm_rb_hide)).setChecked(true);
        page.findViewById(R.id.spm_bt_confirm).performClick();
        PageTests.await(() -> ReRoutes.sesameShowSetting(BACKEND, "100001") == 2);
        assertEquals(2, ReRoutes.sesameShowSetting(BACKEND, "100001"));
    }
}
