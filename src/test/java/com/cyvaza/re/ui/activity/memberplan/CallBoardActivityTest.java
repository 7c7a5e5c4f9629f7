package com.cyvaza.re.ui.activity.memberplan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.data.beans.BoardEntry;
import com.cyvaza.re.util.TimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The member plan's call board: one row per entry handed over, a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CallBoardActivityTest {

    private ActivityController<CallBoardActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CallBoardActivity.boardItems = null;
    }

    @Test
    public void showsTheEntriesAndOpensOne() {
        ArrayList<BoardEntry> entries = new ArrayList<BoardEntry>();
        for (int i = 1; i <= 2; i++) {
            BoardEntry entry = new BoardEntry();
            entry.title = "Notice " + i;
            entry.time = 1700000000000L + i * 3600000L;
            entry.url = "http://127.0.0.1/notice/" + i;
            entries.add(entry);
        }
        CallBoardActivity.boardItems = entries;
        controller = Robolectric.buildActivity(CallBoardActivity.class).setup();
        CallBoardActivity activity = controller.get();

        // the screen's numbered ids (the other build's, type bool) find the layout's views
        LinearLayout list = (LinearLayout) activity.findViewById(2131492994);
        assertEquals(2, list.getChildCount());
        assertEquals("Notice 2", ((TextView) list.getChildAt(1).findViewById(2131494055)).getText().toString());
        assertEquals(TimeFormatter.formatTime(entries.get(1).time),
                ((TextView) list.getChildAt(1).findViewById(2131493111)).getText().toString());

        list.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cyvaza.webbrowser.JY_WebBrowser", opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice/1", opened.getStringExtra("url"));
    }
}
