package com.cyvaza.youplus.friendshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The friends helper's settings page: the switches as the backend holds them (all off at first);
 * a switch turned on is saved, and the page opened again shows it on.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsHelperActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<FriendsHelperActivity> page;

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

    private RadioGroup open() throws InterruptedException {
        long asked = loads();
        page = Robolectric.buildActivity(FriendsHelperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendsHelperActivity.class)).setup();
        RadioGroup defend = page.get().findViewById(R.id.rg_message_defend);
        // the switches listen once the settings' answer is shown: wait for it, past the click guard
        waitFor(() -> loads() > asked && defend.getCheckedRadioButtonId() != -1);
        for (int i = 0; i < 12; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return defend;
    }

    private long loads() {
        return backend.getReceived().stream().filter(call -> call.path.endsWith("helperSettings")).count();
    }

    @Test
    public void switchTurnedOnIsKept() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        RadioGroup defend = open();
        assertEquals(R.id.rb_message_defend_no, defend.getCheckedRadioButtonId());
        // tapped as a user does: RadioGroup.check from code tells the listener three times (off, on,
        // on), three saves whose order at the backend is left to chance
        page.get().findViewById(R.id.rb_message_defend_yes).performClick();
        waitFor(() -> false);
        page.pause().stop().destroy();

        RadioGroup again = open();
        assertEquals(R.id.rb_message_defend_yes, again.getCheckedRadioButtonId());
        assertTrue(((RadioGroup) page.get().findViewById(R.id.rg_sex_hot)).getCheckedRadioButtonId() == R.id.rb_sex_hot_no);
    }
}
