package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;
import com.cyvaza.discover.R;
import com.cyvaza.discover.data.SignInTodayDataManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Today's sign-ins: the users of the other sex who signed in, from the backend; an avatar opens that user's page. */
@RunWith(RobolectricTestRunner.class)
public class SignInTodayUserActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<SignInTodayUserActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        SignInTodayDataManager.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void todaysSignInsOfTheOtherSexAreShownAndOpenTheirPage() throws Exception {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(SignInTodayUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignInTodayUserActivity.class)).setup();
        SignInTodayUserActivity page = controller.get();
        await(() -> SignInTodayDataManager.getInstance().size() > 0);
        assertEquals(1, SignInTodayDataManager.getInstance().size());
        assertEquals(100002, SignInTodayDataManager.getInstance().get(0).uid);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        list.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(next != null && next.getComponent().getClassName().endsWith("InfoActivity"));
    }
}
