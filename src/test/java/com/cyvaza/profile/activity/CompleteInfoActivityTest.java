package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.layout.CompleteInfoLayout;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

/** The complete-info page: one unfilled item asked with its options; the option tapped is kept as its code. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<CompleteInfoActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void tappedOptionIsKeptAsItsCode() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001L);
        UserCache.getUser().infoJson = "{}";
        PageTests.await(() -> PListManager.getInstance().getValues(104) != null
                && PListManager.getInstance().getValues(104).length > 0);
        Intent intent = new Intent().putExtra(CompleteInfoActivity.unfilledCountKey, 3)
                .putExtra(CompleteInfoActivity.unfilledListKey, new ArrayList<>(Collections.singletonList("104")));
        controller = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup();
        CompleteInfoActivity page = controller.get();
        assertEquals("你的学历是？", ((TextView) page.findViewById(R.id.tv_question)).getText().toString());
        CompleteInfoLayout options = page.findViewById(R.id.info_layout);
        assertEquals(PListManager.getInstance().getValues(104).length, options.getChildCount());
        TextView second = options.getChildAt(1).findViewById(R.id.tv_value);
        String code = PListManager.getInstance().findKey(104, second.getText().toString());
        Thread.sleep(600);
        second.performClick();
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        JSONObject info = backend.getProfile("100001");
        assertEquals(code, info.getString("104"));
        assertEquals(code, new JSONObject(UserCache.getUser().infoJson).getString("104"));
    }
}
