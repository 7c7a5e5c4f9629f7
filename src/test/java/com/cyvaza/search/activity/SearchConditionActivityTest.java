package com.cyvaza.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.framework.beans.SearchConditionBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.search.R;
import com.cyvaza.util.UserPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class SearchConditionActivityTest {
    private ActivityController<SearchConditionActivity> page;
    private final Listener listener = new Listener();

    static class Listener {
        String posted;

        @Subscriber(tag = "com.cyvaza.action.search.condition")
        void onCondition(String json) {
            posted = json;
        }
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(listener);
        UserCache.clear();
    }

    /**
     * The page shows the condition kept for the user; save keeps it again and posts it, with the
     * opposite sex, to the search pages.
     */
    @Test
    public void showsTheKeptConditionAndPostsItOnSave() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        user.sex = "m";
        UserCache.saveUser(user);
        SearchConditionBean kept = new SearchConditionBean();
        kept.minAge = "25";
        kept.maxAge = "30";
        kept.workLocation = "0";
        kept.workSubLocation = "0";
        UserPrefs.saveSearchCondition(kept, 100001);
        EventBus.getDefault().register(listener);

        page = Robolectric.buildActivity(SearchConditionActivity.class).setup();
        TextView age = page.get().findViewById(R.id.r_layout_2).findViewById(R.id.tv_value);
        assertTrue(age.getText().toString(), age.getText().toString().startsWith("25") && age.getText().toString().contains("30"));

        page.get().findViewById(R.id.tv_save).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JSONObject json = new JSONObject(listener.posted);
        assertEquals("f", json.getString("sex"));
        assertEquals("25", json.getString("min_age"));
        assertEquals("30", json.getString("max_age"));
        assertEquals("f", UserPrefs.loadSearchCondition(100001).sex);
        assertTrue(page.get().isFinishing());
    }

    /** Reset takes the ages of the user's own mate conditions (profile fields 127 and 128). */
    @Test
    public void resetTakesTheMateConditionsAges() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = 100002;
        user.sex = "f";
        com.cyvaza.utils.ProfileUtils.applyProfileJson(user, "{\"127\":\"22\",\"128\":\"28\"}");
        UserCache.saveUser(user);

        page = Robolectric.buildActivity(SearchConditionActivity.class).setup();
        page.get().findViewById(R.id.tv_reset).performClick();
        TextView age = page.get().findViewById(R.id.r_layout_2).findViewById(R.id.tv_value);
        assertTrue(age.getText().toString(), age.getText().toString().startsWith("22") && age.getText().toString().contains("28"));
    }
}
