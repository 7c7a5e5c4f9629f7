package com.cyvaza.re.ui.activity.sesame;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReRoutes;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Part re's sesame credit authorisation: a mobile is kept by the backend and its parameters go to
 * the credit SDK, whose stand-in refuses; a malformed one is refused by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveSesameCreditActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ActiveSesameCreditActivity> controller;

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
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private ActiveSesameCreditActivity open() {
        JYFUser user = new JYFUser();
        user.uid = "100001";
        LoginCache.setCurrentUser(user);
        controller = Robolectric.buildActivity(ActiveSesameCreditActivity.class).setup();
        return controller.get();
    }

    private static void authorise(ActiveSesameCreditActivity page, String mobile) throws Exception {
        ((EditText) page.findViewById(R.id.inputfield)).setText(mobile);
        Thread.sleep(600);
        page.findViewById(R.id.active).performClick();
        PageTests.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aMobileIsKeptAndTheCreditSdkIsAskedToAuthorise() throws Exception {
        ActiveSesameCreditActivity page = open();
        EditText input = page.findViewById(R.id.inputfield);
        input.setText("13800000009");
        assertEquals("the clear button shows with text", View.VISIBLE, page.findViewById(R.id.clear_text).getVisibility());
        authorise(page, "13800000009");
        assertEquals("13800000009", ReRoutes.sesameMobile(BACKEND, "100001"));
        assertEquals("芝麻信用授权失败：credit authorisation is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedMobileIsRefused() throws Exception {
        ActiveSesameCreditActivity page = open();
        authorise(page, "12345");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
