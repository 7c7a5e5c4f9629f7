package com.cyvaza.re.ui.activity.migu.read;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Migu reading pages: each opens as a title page with its title and no content of its own. */
@RunWith(RobolectricTestRunner.class)
public class MiguReadPagesTest {

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void myReadingShowsItsTitleAndHidesTheTitleButtons() {
        ActivityController<MyMiguReadActivity> page = Robolectric.buildActivity(MyMiguReadActivity.class).setup();
        controller = page;
        MyMiguReadActivity activity = page.get();
        assertEquals("我的咪咕阅读", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.title_text3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.title_image).getVisibility());
        assertEquals(1, activity.contentContainer.getChildCount());
    }

    @Test
    public void otherSexReadingShowsItsTitle() {
        ActivityController<OppMiguReadActivity> page = Robolectric.buildActivity(OppMiguReadActivity.class).setup();
        controller = page;
        OppMiguReadActivity activity = page.get();
        assertEquals("异性咪咕阅读", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(1, activity.contentContainer.getChildCount());
    }
}
