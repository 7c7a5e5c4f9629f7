package com.cyvaza.youplus.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.cache.ContactDataManager;
import com.cyvaza.youplus.cache.FollowDataManager;
import com.google.android.material.tabs.TabLayout;
import com.syvelio.ui.template.list.ListTemplateLayout;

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
 * The youplus follow page: its first tab lists whom the user follows, its second (loaded when
 * chosen) who follows the user, both from the backend's follows.
 */
@RunWith(RobolectricTestRunner.class)
public class UFollowingActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<UFollowingActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        ContactDataManager.getInstance().release();
        FollowDataManager.getInstance().release();
        UserCache.clear();
    }

    private void waitFor(View root, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 1600);
        }
    }

    private static String nickname(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_nickname))
                .getText().toString();
    }

    @Test
    public void followsAndFollowersAreListedByTab() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        page = Robolectric.buildActivity(UFollowingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UFollowingActivity.class)).setup();
        UFollowingActivity following = page.get();
        View root = following.getWindow().getDecorView();
        RecyclerView mine = ((ListTemplateLayout) following.fragments.get(0).getView().findViewById(R.id.list_layout)).getRecyclerView();
        waitFor(root, () -> mine.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, ContactDataManager.getInstance().size());
        assertEquals("Ben", nickname(mine, 0));

        TabLayout tabs = following.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView followers = ((ListTemplateLayout) following.fragments.get(1).getView().findViewById(R.id.list_layout)).getRecyclerView();
        waitFor(root, () -> followers.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, FollowDataManager.getInstance().size());
    }

    @Test
    public void unknownSubPageOpensTheFirstTab() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        page = Robolectric.buildActivity(UFollowingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UFollowingActivity.class).putExtra("subPage", "nosuchpage")).setup();
        UFollowingActivity following = page.get();
        assertEquals(2, ((TabLayout) following.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(0, following.viewPager.getCurrentItem());
    }
}
