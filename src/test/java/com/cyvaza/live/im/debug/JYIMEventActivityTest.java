package com.cyvaza.live.im.debug;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.im.R;
import com.cyvaza.live.im.bean.GroupInfo;
import com.cyvaza.live.im.manager.ImGroupData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The IM event page shows the IM manager's current group and lists the kept events. */
@RunWith(RobolectricTestRunner.class)
public class JYIMEventActivityTest {
    private ActivityController<JYIMEventActivity> controller;

    @After
    public void tearDown() {
        ImGroupData.getManager().groupInfo = null;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheCurrentGroupOrNone() {
        controller = Robolectric.buildActivity(JYIMEventActivity.class).setup();
        TextView group = controller.get().findViewById(R.id.tv_group_id);
        assertEquals("当前群组：无", group.getText().toString());
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        assertEquals(ImEventStore.getInstance().getCount(), list.getAdapter().getItemCount());
        controller.pause().stop().destroy();

        ImGroupData.getManager().groupInfo = new GroupInfo("9001");
        controller = Robolectric.buildActivity(JYIMEventActivity.class).setup();
        group = controller.get().findViewById(R.id.tv_group_id);
        assertEquals("当前群组：9001", group.getText().toString());
    }
}
