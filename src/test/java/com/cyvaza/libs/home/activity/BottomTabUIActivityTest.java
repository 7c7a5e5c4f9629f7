package com.cyvaza.libs.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.jump.JumpRoutes;

/** The home screen (route JY_Desktop): each bottom tab shows its page; without a login the message tab asks for one. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabUIActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static ActivityController<BottomTabUIActivity> open(String token) {
        // Room's invalidation service (room-runtime's manifest entry), bound as the device binds it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken(token);
        // the current user as a login leaves it (not one an earlier test left)
        com.cyvaza.libs.framework.beans.JYFUser current = new com.cyvaza.libs.framework.beans.JYFUser();
        current.uid = "100001";
        current.sex = "f";
        current.rawJson = "{}";
        com.cyvaza.libs.framework.cache.LoginCache.setCurrentUser(current);
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_Desktop");
        return Robolectric.buildActivity(BottomTabUIActivity.class, intent).setup();
    }

    private static String shown(BottomTabUIActivity page) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(page.getFragmentContainer().getId());
        return shown.getClass().getSimpleName();
    }

    private static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView ? child.getVisibility() == View.VISIBLE
                    && text.contentEquals(((TextView) child).getText())
                    : child instanceof ViewGroup && hasText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabsShowTheirPages() {
        ActivityController<BottomTabUIActivity> controller = open("token-100001");
        BottomTabUIActivity page = controller.get();
        assertEquals("JYCardStackFragment", shown(page));
        // the square's badge strategy (090207) marks the square tab "新" until it has been seen
        assertTrue(hasText(page.getTabViews().get(3), "新"));
        String[] pages = {"JYLiveListFragment", "ConversationMainOneFragment", "NDynamicMainListFragment", "MineNewFragment"};
        for (int i = 0; i < pages.length; i++) {
            page.getTabViews().get(i + 1).performClick();
            assertEquals(pages[i], shown(page));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void messageTabAsksForLoginWithoutToken() {
        ActivityController<BottomTabUIActivity> controller = open("");
        BottomTabUIActivity page = controller.get();
        page.getTabViews().get(2).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("LoginActivity"));
        assertEquals("JYCardStackFragment", shown(page));
        controller.pause().stop().destroy();
    }
    /** With the live switch "show_live" off, the second tab is the search tab: the search page lists the backend's users. */
    @Test
    public void searchModeShowsTheSearchPageOnTheSecondTab() throws Exception {
        syvelio.mage.store.CacheStore.getInstance().putBoolean("show_live", false);
        ActivityController<BottomTabUIActivity> controller = open("token-100001");
        try {
            BottomTabUIActivity page = controller.get();
            assertTrue(hasText(page.getTabViews().get(1), page.getString(com.cyvaza.libs.home.R.string.jy_home_tab_search)));
            page.getTabViews().get(1).performClick();
            assertEquals("SearchResultMainV2Fragment", shown(page));
            androidx.recyclerview.widget.RecyclerView list = page.findViewById(com.cyvaza.libs.search.R.id.recyclerView);
            com.cyvaza.testing.PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
            com.cyvaza.testing.PageTests.layOut(list);
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(com.cyvaza.libs.search.R.id.lib_search_result_item_nickname);
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
            // the asker 100001 is Anna (f): the other sex's users
            assertTrue(names.toString(), names.contains("Ben"));
        } finally {
            controller.pause().stop().destroy();
            syvelio.mage.store.CacheStore.getInstance().putBoolean("show_live", true);
        }
    }
}
