package com.cyvaza.youplus.friendshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The friends helper's single pages: the send limit and women's privilege switches as the backend
 * keeps them (a switch turned on is saved and shown on when the page opens again), and the
 * real-name question page showing the user's question and answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsHelperPagesTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends Activity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void logIn(long uid) throws Exception {
        PageTests.startBackend(backend);
        // the save posts with the request layer's token, which another test may have left set
        PageTests.logIn(uid);
    }

    private long calls(String path) {
        return backend.getReceived().stream().filter(call -> call.path.endsWith(path)).count();
    }

    // the settings' answer shown, and past the click guard
    private Switch open(Class<? extends Activity> screen, int switchId) throws InterruptedException {
        long asked = calls("helperSettings");
        page = Robolectric.buildActivity(screen).setup();
        waitFor(() -> calls("helperSettings") > asked);
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 12);
        return page.get().findViewById(switchId);
    }

    private void turnOnAndReopen(Class<? extends Activity> screen, int switchId) throws Exception {
        Switch toggle = open(screen, switchId);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        waitFor(() -> calls("helperSet") > 0);
        int[] ticks = {0};
        waitFor(() -> ++ticks[0] > 6);
        page.pause().stop().destroy();
        Switch again = open(screen, switchId);
        waitFor(again::isChecked);
        assertTrue(again.isChecked());
    }

    @Test
    public void sendLimitSwitchIsKept() throws Exception {
        logIn(100001);
        turnOnAndReopen(SendLimitActivity.class, R.id.swh_real_info_check);
    }

    @Test
    public void womenPrivilegeSwitchIsKept() throws Exception {
        logIn(100001);
        turnOnAndReopen(WomenPrivilegeActivity.class, R.id.swh_message_defend);
    }

    @Test
    public void realNameQuestionShowsTheUsersQuestion() throws Exception {
        logIn(100002);
        page = Robolectric.buildActivity(RealNameQuestionActivity.class).setup();
        TextView text = page.get().findViewById(R.id.tv_question_and_answer);
        waitFor(() -> text.getText().length() > 0 && calls("helperSettings") > 0);
        assertEquals("问题：Which train do we take on Saturday?  答案：morning", text.getText().toString());
        assertEquals("编辑", ((Button) page.get().findViewById(R.id.btn_edit_question)).getText().toString());
    }
}
