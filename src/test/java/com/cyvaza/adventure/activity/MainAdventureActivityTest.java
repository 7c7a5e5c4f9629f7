package com.cyvaza.adventure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.data.PublishAdventureStore;
import com.cyvaza.adventure.store.OfferRewardStore;
import com.cyvaza.adventure.store.OnlookersStore;
import com.cyvaza.adventure.store.SeekRewardStore;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The adventure page: its tabs show the backend's offer tasks (system and users'), seek tasks,
 * the onlooker square and one's published tasks; a user's task taken opens its task page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAdventureActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MainAdventureActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        OfferRewardStore.getInstance().clear();
        SeekRewardStore.getInstance().clear();
        OnlookersStore.getInstance().clear();
        PublishAdventureStore.getInstance().clear();
        UserCache.clear();
    }

    private void open() throws Exception {
        open(null);
    }

    private void open(String subPage) throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAdventureActivity.class)
                .putExtra("subPage", subPage);
        page = Robolectric.buildActivity(MainAdventureActivity.class, intent).setup();
    }

    private RecyclerView list(String tag) {
        Fragment tab = page.get().getSupportFragmentManager().findFragmentByTag(tag);
        return tab.getView().findViewById(R.id.recycler_view);
    }

    private void tab(int id) throws InterruptedException {
        Thread.sleep(600);
        page.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown row whose title is this, else null. */
    private static View row(RecyclerView list, String title) {
        PageTests.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theTabsShowTheBackendsTasks() throws Exception {
        open();
        PageTests.await(() -> OfferRewardStore.getInstance().size() == 2);
        assertEquals("Fill in your profile", OfferRewardStore.getInstance().get(0).getSummary());
        assertEquals("The view from your window", OfferRewardStore.getInstance().get(1).getSummary());
        assertTrue(page.get().findViewById(R.id.rl_tab_offer_reward).isSelected());

        tab(R.id.rl_tab_seek_reward);
        PageTests.await(() -> SeekRewardStore.getInstance().size() == 1);
        assertEquals("Which outfit suits me", SeekRewardStore.getInstance().get(0).title);

        tab(R.id.rl_tab_adventure_list);
        PageTests.await(() -> OnlookersStore.getInstance().size() == 3);

        tab(R.id.rl_tab_my_adventure);
        PageTests.await(() -> PublishAdventureStore.getInstance().size() == 4);
        assertEquals("Photos of the old town", PublishAdventureStore.getInstance().get(0).getSummary());
    }

    @Test
    public void aSubPageWithoutARouteOpensMyAdventuresFirstTab() throws Exception {
        open("207003");
        assertTrue(page.get().findViewById(R.id.rl_tab_my_adventure).isSelected());
        PageTests.await(() -> PublishAdventureStore.getInstance().size() == 4);
        assertEquals(4, PublishAdventureStore.getInstance().size());
    }

    @Test
    public void aUsersTaskTakenOpensItsTaskPage() throws Exception {
        open();
        PageTests.await(() -> OfferRewardStore.getInstance().size() == 2);
        RecyclerView offers = list("offer_reward");
        PageTests.await(() -> row(offers, "The view from your window") != null);
        View row = row(offers, "The view from your window");
        Thread.sleep(600);
        row.findViewById(R.id.left_layout).performClick();
        PageTests.await(() -> Shadows.shadowOf(page.get()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(DoTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7005", started.getStringExtra("taskid"));
    }
}
