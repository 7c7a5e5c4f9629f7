package com.cyvaza.re.ui.activity.findthefate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.register.RegisterServiceTermActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's fate station pages and the register terms: the fate page's buttons open their routes (the search: the program's copy), the others show their text. */
@RunWith(RobolectricTestRunner.class)
public class FatePagesTest {

    @Test
    public void theFatePagesButtonsOpenTheSearchAndTheWeeksMatchmaker() {
        ActivityController<FindTheFateActivity> controller = Robolectric.buildActivity(FindTheFateActivity.class).setup();
        try {
            FindTheFateActivity page = controller.get();
            page.findViewById(R.id.findone_left_img).performClick();
            Intent search = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals("com.cyvaza.findthefate.SearchFateActivity", search.getComponent().getClassName());
            page.findViewById(R.id.findone_right_img).performClick();
            Intent week = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals("com.cyvaza.re.ui.activity.findthefate.FateWeekActivity", week.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theNoFatePageAndTheTermsShowTheirText() {
        ActivityController<NoChanceofFoundActivity> none = Robolectric.buildActivity(NoChanceofFoundActivity.class).setup();
        try {
            assertEquals(none.get().getString(R.string.find_thefate_not_found),
                    ((TextView) none.get().findViewById(R.id.txtEmptyHintText)).getText().toString());
        } finally {
            none.pause().stop().destroy();
        }
        ActivityController<RegisterServiceTermActivity> terms = Robolectric.buildActivity(RegisterServiceTermActivity.class).setup();
        try {
            assertEquals(terms.get().getString(R.string.term_title_str),
                    ((TextView) terms.get().findViewById(R.id.title_text)).getText().toString());
        } finally {
            terms.pause().stop().destroy();
        }
    }
}
