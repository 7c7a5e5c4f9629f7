package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.discover.R;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import java.util.Calendar;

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

/** The sign wall: the user's sign-ins from the backend by month; today's sign-in kept, a second refused. */
@RunWith(RobolectricTestRunner.class)
public class SignWallActivityTest {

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

    private ActivityController<SignWallActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    private SignWallActivity open(long uid) throws Exception {
        PageTests.logIn(uid);
        controller = Robolectric.buildActivity(SignWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignWallActivity.class)).setup();
        SignWallActivity page = controller.get();
        TextView serial = page.findViewById(R.id.tv_sign_days);
        await(() -> serial.getText().length() > 0);
        return page;
    }

    @Test
    public void todaysSignInIsKeptAndCounted() throws Exception {
        SignWallActivity page = open(100001);
        assertEquals("0 >>", ((TextView) page.findViewById(R.id.tv_signin_num)).getText().toString());
        assertEquals("已连续签到0天", ((TextView) page.findViewById(R.id.tv_sign_days)).getText().toString());
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());

        Thread.sleep(600);
        page.findViewById(R.id.iv_sign_image).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("签到成功，获得10魅力值", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到1天", ((TextView) page.findViewById(R.id.tv_sign_days)).getText().toString());

        // the wall read again after the sign-in shows the backend's count
        TextView total = page.findViewById(R.id.tv_signin_num);
        await(() -> "1 >>".equals(total.getText().toString()));
        assertEquals("1 >>", total.getText().toString());
        assertEquals("10", ((TextView) page.findViewById(R.id.tv_todaycharm)).getText().toString());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        PageTests.post(host + "/Api/LoveCamp/signIn", "token=token-100002");
        SignWallActivity page = open(100002);
        assertEquals("已连续签到1天", ((TextView) page.findViewById(R.id.tv_sign_days)).getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.iv_sign_image).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}
