package com.cyvaza.lib.square.v1.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The v1 square's notice page: the comments and likes others left, and the clearing of them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNoticeActivityTest {

    private BackendServer backend;
    private String host;

    @Before
    public void start() throws Exception {
        backend = new BackendServer();
        host = PageTests.startBackend(backend);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private int notices() throws Exception {
        return new JSONObject(PageTests.post(host + "/app.php", "action=fateshipother&fun=newmsglist&lastid=0&token=token-100001"))
                .getJSONArray("data").length();
    }

    @Test
    public void theNoticesShowAndTheClearIsKept() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<DynamicNoticeActivity> controller = Robolectric.buildActivity(DynamicNoticeActivity.class).setup();
        DynamicNoticeActivity page = controller.get();
        PageTests.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() >= 3);
        assertEquals(3, page.getAdapter().getItemCount()); // a reply to 100001 and two likes of m2
        RecyclerView list = page.getRecyclerView();
        PageTests.layOut(list);
        View first = list.getChildAt(0);
        assertEquals("Ben", ((TextView) first.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Thanks, come along next time", ((TextView) first.findViewById(R.id.tv_left_content)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_praise).getVisibility());

        Thread.sleep(600); // past the app's click guard
        page.findViewById(R.id.banner_right_txt).performClick();
        PageTests.await(() -> page.getAdapter().getItemCount() == 0);
        assertEquals(0, page.getAdapter().getItemCount());
        assertEquals(0, notices());
        controller.pause().stop().destroy();
    }
}
