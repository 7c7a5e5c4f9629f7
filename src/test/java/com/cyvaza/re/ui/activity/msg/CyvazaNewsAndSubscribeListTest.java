package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.CyvazaNewsAndSubscribeCell;
import com.cyvaza.re.data.beans.NotificationCell;
import com.cyvaza.re.data.beans.NotificationKind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Part re's news and subscription columns: the cell's columns as rows; a tap opens the column's messages and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class CyvazaNewsAndSubscribeListTest {

    private ActivityController<CyvazaNewsAndSubscribeList> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static CyvazaNewsAndSubscribeCell column(String cid, String title, int unread) {
        CyvazaNewsAndSubscribeCell column = new CyvazaNewsAndSubscribeCell();
        column.cid = cid;
        column.title = title;
        column.summary = title + " today";
        column.newsTime = "12:00";
        column.unreadCount = unread;
        return column;
    }

    @Test
    public void theColumnsShowAndATapOpensOneAndMarksItRead() {
        NotificationCell cell = new NotificationCell();
        cell.title = "资讯订阅";
        cell.kind = NotificationKind.SUBSCRIBE;
        cell.items = new ArrayList<>();
        cell.items.add(column("c1", "情感专栏", 3));
        cell.items.add(column("c2", "约会指南", 0));
        controller = Robolectric.buildActivity(CyvazaNewsAndSubscribeList.class,
                new Intent().putExtra("news_and_subscribe", cell)).setup();
        CyvazaNewsAndSubscribeList page = controller.get();
        assertEquals("资讯订阅", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        ListView list = page.getListView();
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.re.ui.activity.msg.MsgDetailsListActivity", opened.getComponent().getClassName());
        assertEquals("c1", opened.getStringExtra("cid"));
        CyvazaNewsAndSubscribeCell first = (CyvazaNewsAndSubscribeCell) list.getAdapter().getItem(0);
        assertTrue(first.read);
        assertEquals(0, first.unreadCount);
    }
}
