package com.cyvaza.truewords;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.truewords.activity.ask.ToAskActivity;
import com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import syvelio.interceptor.dispatch.InterceptorDispatcher;

/** The true words main page: opened by the discover tile's page 208000 on the tab its subPage names; tabs switched by event; the ask button. */
@RunWith(RobolectricTestRunner.class)
public class TrueWordsMainActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<AppCompatActivity> discover;
    private ActivityController<TrueWordsMainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        discover.pause().stop().destroy();
        backend.stop();
        ShakeQuestionCache.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void theTileOpensThePageOnItsTabAndItsTabsSwitch() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100003);
        ShakeQuestionCache.getInstance().clear();
        discover = Robolectric.buildActivity(AppCompatActivity.class).setup();
        InterceptorDispatcher.dispatch(discover.get(), new JSONObject().put("go", "208000").put("subPage", "shake"));
        Intent opened = Shadows.shadowOf(discover.get()).getNextStartedActivity();
        assertEquals(TrueWordsMainActivity.class.getName(), opened.getComponent().getClassName());

        controller = Robolectric.buildActivity(TrueWordsMainActivity.class, opened).setup();
        TrueWordsMainActivity page = controller.get();
        PageTests.await(() -> !ShakeQuestionCache.getInstance().hasMore());
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        ViewPager pager = page.findViewById(R.id.truewords_main_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("摇一摇", tabs.getTabAt(1).getText().toString());
        assertEquals(1, pager.getCurrentItem());

        EventBus.getDefault().post(2, "TrueWordsMainActivity.jumpto.childpage");
        assertEquals(2, pager.getCurrentItem());

        page.findViewById(R.id.banner_btn_right1).performClick();
        assertEquals(ToAskActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
