package com.cyvaza.youplus.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The youplus verification pages: the question that user 100002 set is shown, a right answer
 * opens that user's verified information with its private items; without the answer only the
 * public ones come.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthLockActivityTest {

    private final BackendServer backend = new BackendServer();
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    @Before
    public void login() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> page : pages) {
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

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        pages.add(page);
        return page.get();
    }

    private GridView openList(Intent intent) throws InterruptedException {
        GridView grid = open(AuthListActivity.class, intent).findViewById(R.id.auth_list);
        waitFor(() -> grid.getAdapter() != null);
        assertNotNull(grid.getAdapter());
        return grid;
    }

    @Test
    public void rightAnswerOpensTheFullList() throws Exception {
        AuthLockActivity lock = open(AuthLockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthLockActivity.class).putExtra("toUid", "100002"));
        TextView question = lock.findViewById(R.id.auth_lock_question);
        waitFor(() -> question.getText().length() > 0);
        assertEquals("问题：Which train do we take on Saturday?", question.getText().toString());

        ((EditText) lock.findViewById(R.id.auth_lock_answer)).setText(" Morning ");
        Thread.sleep(600);
        lock.findViewById(R.id.auth_lock_verify).performClick();
        waitFor(lock::isFinishing);
        Intent next = Shadows.shadowOf(lock).getNextStartedActivity();
        assertEquals(AuthListActivity.class.getName(), next.getComponent().getClassName());

        // sesame, maimai, ID card, education and house (the car is not verified)
        assertEquals(5, openList(next).getAdapter().getCount());
    }

    @Test
    public void privateItemsNeedTheAnswer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthListActivity.class)
                .putExtra("toUid", "100002").putExtra("keyOpen", 1);
        GridView grid = openList(intent);
        // the server keeps maimai and house back: sesame, ID card and education
        assertEquals(3, grid.getAdapter().getCount());
        Activity page = pages.get(0).get();
        assertTrue(((TextView) page.findViewById(R.id.auth_list_tips_1)).getText().toString().endsWith("Ben"));
    }
}
