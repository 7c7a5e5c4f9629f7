package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvaza.discover.R;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cupid page: its rule from the backend, a shot asked for, sent and kept; a second shot refused. */
@RunWith(RobolectricTestRunner.class)
public class CupidShootActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<CupidShootActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        ExpressLayoutConfig.saveCupidShootTime(UserCache.getUid(), 0);
        UserCache.clear();
    }

    private CupidShootActivity openAndShoot(long uid) throws Exception {
        PageTests.logIn(uid);
        ExpressLayoutConfig.saveCupidShootTime(uid, 0);
        controller = Robolectric.buildActivity(CupidShootActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CupidShootActivity.class)).setup();
        CupidShootActivity page = controller.get();
        await(() -> page.findViewById(R.id.cupid_rule_tip).getVisibility() == View.VISIBLE);

        Thread.sleep(900);
        long now = SystemClock.uptimeMillis();
        page.findViewById(R.id.cupid_shoot_bg).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return page;
    }

    @Test
    public void aShotIsSentKeptAndCountedDown() throws Exception {
        CupidShootActivity page = openAndShoot(100001);
        assertTrue(((TextView) page.findViewById(R.id.cupid_rule_tip)).getText().toString().startsWith("射出丘比特之箭后"));
        await(() -> page.isActive);

        assertEquals("发射成功", ((TextView) page.findViewById(R.id.cupid_result_text)).getText().toString());
        assertTrue(ExpressLayoutConfig.getCupidShootTime(100001) > 0);
        await(() -> ((TextView) page.findViewById(R.id.cupid_shoot_tip)).getText().toString().startsWith("丘比特之箭飞行中 23:59"));
        assertTrue(((TextView) page.findViewById(R.id.cupid_shoot_tip)).getText().toString().startsWith("丘比特之箭飞行中 23:59"));
    }

    @Test
    public void aSecondShotTheSameDayIsRefused() throws Exception {
        PageTests.post(host + "/Api/Service/use", "token=token-100002&go=5");
        CupidShootActivity page = openAndShoot(100002);
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("丘比特之箭还在飞行中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExpressLayoutConfig.getCupidShootTime(100002));
    }
}
