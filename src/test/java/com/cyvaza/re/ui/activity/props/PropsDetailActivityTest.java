package com.cyvaza.re.ui.activity.props;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GroupHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Part re's props detail page: the handed group header's name is its title, and its pager loads no items. */
@RunWith(RobolectricTestRunner.class)
public class PropsDetailActivityTest {

    @Test
    public void theHeadersNameIsTheTitleAndThePagerIsEmpty() {
        GroupHeader header = new GroupHeader();
        header.name = "浪漫礼包";
        ActivityController<PropsDetailActivity> controller = Robolectric.buildActivity(PropsDetailActivity.class,
                new Intent().putExtra("bean", header)).setup();
        PropsDetailActivity page = controller.get();
        assertEquals("浪漫礼包", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(0, ((ViewPager) page.findViewById(R.id.pager)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
