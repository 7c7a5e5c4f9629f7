package com.cyvaza.re.ui.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ActivityItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Part re's activity tag: its name, and the chosen look (check mark, colours) following the item and later choices. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTagLayoutTest {

    @Test
    public void aChosenTagIsMarkedAndUnmarkedWhenChosenNoMore() {
        ActivityTagLayout tag = new ActivityTagLayout(RuntimeEnvironment.getApplication());
        ActivityItem item = new ActivityItem();
        item.name = "周末徒步";
        item.selected = true;
        tag.bind(item);
        TextView title = tag.findViewById(R.id.title_tv);
        assertEquals("周末徒步", title.getText().toString());
        assertEquals(View.VISIBLE, tag.findViewById(R.id.check_iv).getVisibility());
        int chosenColour = title.getCurrentTextColor();
        tag.updateSelectedState(false);
        assertEquals(View.GONE, tag.findViewById(R.id.check_iv).getVisibility());
        assertNotEquals(chosenColour, title.getCurrentTextColor());
    }
}
