package com.cyvaza.sesamecredit;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The sesame credit pages: the authorisation's number is checked by the app, then by the backend; one's score page. */
@RunWith(RobolectricTestRunner.class)
public class SesameCreditActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<?> controller;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        user.nickname = "Tester";
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void submit(SesameCreditActivity page, String number, String toast) throws InterruptedException {
        ((EditText) page.findViewById(R.id.sesame_active_phone)).setText(number);
        Thread.sleep(600); // past the app's click guard
        page.findViewById(R.id.sesame_active_next).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrWrongNumberIsRefusedAndAGoodOneReachesTheCreditService() throws Exception {
        ActivityController<SesameCreditActivity> credit = Robolectric.buildActivity(SesameCreditActivity.class).setup();
        controller = credit;
        SesameCreditActivity page = credit.get();
        submit(page, "   ", page.getString(R.string.jy_sesame_credit_active_phone_null));
        submit(page, "12345", "请输入正确的手机号");
        // the backend hands out the authorisation's parameters; the credit service (a stand-in) refuses it
        submit(page, "13900000001", page.getString(R.string.jy_sesame_credit_active_error));
    }

    @Test
    public void onesScorePageShowsTheBackendsAnswer() throws Exception {
        ActivityController<SesameMineActivity> mine = Robolectric.buildActivity(SesameMineActivity.class).setup();
        controller = mine;
        TextView score = mine.get().findViewById(R.id.sesame_mine_score);
        await(() -> score.getText().length() > 0);
        // 100001's sesame authorisation is on in the backend's data: its score is 550 plus the uid's rest by 200
        assertEquals("551", score.getText().toString());
        assertEquals(mine.get().getString(R.string.jy_sesame_credit_desc),
                ((TextView) mine.get().findViewById(R.id.sesame_mine_explain)).getText().toString());
    }
}
