package com.cyvaza.lib.square.v1.dynamic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.SquareFragment;
import com.cyvaza.lib.square.v1.dynamic.activity.DynamicDetailActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The v1 square page (SquareFragment; its host, the desktop tab, is not built, so the test hosts
 * it): its first tab, the moment feed, shows the backend's moments and a row opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDynamicFragmentTest {

    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theFeedShowsTheBackendsMomentsAndARowOpensItsDetail() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SquareFragment square = new SquareFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        MainDynamicFragment[] feed = new MainDynamicFragment[1];
        PageTests.await(() -> {
            for (Fragment child : square.getChildFragmentManager().getFragments()) {
                if (child instanceof MainDynamicFragment) {
                    feed[0] = (MainDynamicFragment) child;
                }
            }
            return feed[0] != null && feed[0].getAdapter() != null && feed[0].getAdapter().getItemCount() == 6;
        });
        assertNotNull(feed[0]);
        RecyclerView list = feed[0].getRecyclerView();
        PageTests.layOut(list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Bread from the new bakery on the corner",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        Thread.sleep(600); // past the app's click guard
        list.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m3", opened.getStringExtra("did"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theSubPageExtraShowsItsTabOnResume() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("subPage", "square_2401"); // the questions tab
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        SquareFragment square = new SquareFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        assertEquals(1, ((ViewPager) square.getView().findViewById(R.id.view_pager)).getCurrentItem());
        controller.pause().stop().destroy();
    }
}
