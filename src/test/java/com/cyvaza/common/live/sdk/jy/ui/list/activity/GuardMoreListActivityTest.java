package com.cyvaza.common.live.sdk.jy.ui.list.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The guard list page: the anchors the user guards, from the backend; one on live opens its room. */
@RunWith(RobolectricTestRunner.class)
public class GuardMoreListActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<GuardMoreListActivity> page;

    @Before
    public void setUp() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100002);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        backend.stop();
    }

    private static void texts(View view, List<TextView> into) {
        if (view instanceof TextView) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private TextView row(String part) {
        List<TextView> all = new ArrayList<>();
        texts(page.get().findViewById(com.cyvaza.live.flowers.jyliveuilibrary.R.id.layout_fragment), all);
        for (TextView text : all) {
            if (text.getVisibility() == View.VISIBLE && text.getText().toString().contains(part)) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void aGuardedAnchorOnLiveOpensTheRoom() throws InterruptedException {
        page = Robolectric.buildActivity(GuardMoreListActivity.class).setup();
        PageTests.await(() -> row("直播中") != null);
        TextView guard = row("直播中");
        assertNotNull(guard);
        assertEquals(true, guard.getText().toString().contains("守护剩余1个月20天"));
        guard.performClick();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.framework.live.LiveActivityImpl", next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("roomId"));
    }
}
