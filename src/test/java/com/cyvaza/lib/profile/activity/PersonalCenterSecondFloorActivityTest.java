package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The second floor stays open on a tap on its card and closes on a tap around it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterSecondFloorActivityTest {

    @Test
    public void aTapAroundTheCardClosesThePage() {
        ActivityController<PersonalCenterSecondFloorActivity> page =
                Robolectric.buildActivity(PersonalCenterSecondFloorActivity.class).setup();
        page.get().findViewById(R.id.click_layout).performClick();
        assertFalse(page.get().isFinishing());
        page.get().findViewById(R.id.parent_layout).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
