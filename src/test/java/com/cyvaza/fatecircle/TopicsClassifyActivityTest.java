package com.cyvaza.fatecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The topic category picker: one tag a category of the given list, the current one selected; a
 * tapped category is handed back (result 3) with its name and id.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsClassifyActivityTest {

    @Test
    public void aTappedCategoryIsHandedBack() {
        Intent start = new Intent().putExtra("classifies_json", "[{\"id\":\"3\",\"name\":\"情感\"},{\"id\":\"5\",\"name\":\"旅行\"}]")
                .putExtra("classifyId", "5");
        ActivityController<TopicsClassifyActivity> controller = Robolectric.buildActivity(TopicsClassifyActivity.class, start).setup();
        try {
            TopicsClassifyActivity page = controller.get();
            ViewGroup tags = page.findViewById(R.id.tag_fl);
            assertEquals(2, tags.getChildCount());

            tags.getChildAt(0).performClick();
            assertEquals(3, Shadows.shadowOf(page).getResultCode());
            Intent result = Shadows.shadowOf(page).getResultIntent();
            assertEquals("情感", result.getStringExtra("classify"));
            assertEquals("3", result.getStringExtra("classifyId"));
            assertTrue(page.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
