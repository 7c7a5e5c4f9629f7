package com.cyvaza.common.live.sdk.panel.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvaza.common.live.sdk.panel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The gift number dialog: the number tapped goes to its listener. */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftNumDialogTest {

    private final ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    @Test
    public void theTappedNumberGoesToTheListener() {
        List<Integer> picked = new ArrayList<>();
        LiveGiftNumDialog dialog = new LiveGiftNumDialog(page.get());
        dialog.setListener(picked::add);
        dialog.show();
        dialog.findViewById(R.id.lib_gift_num_520).performClick();
        dialog.dismiss();
        assertEquals(List.of(520), picked);
    }
}
