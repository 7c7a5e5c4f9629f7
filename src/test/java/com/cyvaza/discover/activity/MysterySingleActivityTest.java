package com.cyvaza.discover.activity;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.discover.R;
import com.cyvaza.discover.data.MysteryContactDataManager;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Mystery singles: with the contacts allowed, "see" shows the other-sex users of the contact book from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MysterySingleActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    private ActivityController<MysterySingleActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        MysteryContactDataManager.getInstance().clear();
        ExpressLayoutConfig.setContactsAuthorized(false);
        UserCache.clear();
    }

    @Test
    public void seeShowsTheOtherSexInTheContactBook() throws Exception {
        PageTests.logIn(100001);
        ExpressLayoutConfig.setContactsAuthorized(true);
        controller = Robolectric.buildActivity(MysterySingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MysterySingleActivity.class)).setup();
        MysterySingleActivity page = controller.get();
        Thread.sleep(600);
        page.findViewById(R.id.iv_see).performClick();
        await(() -> MysteryContactDataManager.getInstance().getCount() > 0);
        assertEquals(100002, MysteryContactDataManager.getInstance().getItem(0).uid);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        PageTests.layOut(list);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().contains("1"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_height)).getText().toString().contains("180"));
    }

    @Test
    public void seeAsksForTheContactsFirstAndLoadsOnceTheyAreAllowed() throws Exception {
        PageTests.logIn(100001);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        controller = Robolectric.buildActivity(MysterySingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MysterySingleActivity.class)).setup();
        MysterySingleActivity page = controller.get();
        Thread.sleep(600);
        page.findViewById(R.id.iv_see).performClick();
        await(() -> MysteryContactDataManager.getInstance().getCount() > 0);
        assertTrue(ExpressLayoutConfig.isContactsAuthorized());
        assertEquals(100002, MysteryContactDataManager.getInstance().getItem(0).uid);
        assertEquals(View.VISIBLE, ((RecyclerView) page.findViewById(R.id.recycler_view)).getVisibility());
    }
}
