package com.cyvaza.youplus.moment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.global.GlobalData;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.manager.VideoListManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import syvelio.mage.jump.JumpRoutes;

/**
 * The youplus moments (page 345009, MainActivity's "优选瞬间"): all users' videos, the message icon's
 * red point for messages not seen, and the filter popup, whose pick is kept and narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MomentActivity> page;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        backend.stop();
        VideoListManager.getInstance().release();
        ExpressLayoutConfig.setFilterJson("100001", "");
        GlobalData.hasNewMomentMessage = false;
        UserCache.clear();
    }

    @Test
    public void videosShowAndTheFilterNarrowsThem() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);

        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), "345009");
        assertEquals(MomentActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(MomentActivity.class, intent).setup();
        PageTests.await(() -> VideoListManager.getInstance().size() == 3 && GlobalData.hasNewMomentMessage);
        assertEquals(3, VideoListManager.getInstance().size());
        assertTrue(GlobalData.hasNewMomentMessage);

        page.get().findViewById(R.id.banner_btn_right1).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((RadioGroup) popup.getContentView().findViewById(R.id.rg_moment_filter_gender)).check(R.id.rb_moment_filter_female);
        ((EditText) popup.getContentView().findViewById(R.id.et_moment_filter_max_age)).setText("27");
        popup.getContentView().findViewById(R.id.btn_moment_filter_confirm).performClick();

        PageTests.await(() -> VideoListManager.getInstance().size() == 1);
        assertEquals(1, VideoListManager.getInstance().size());
        assertEquals("Tea garden", VideoListManager.getInstance().get(0).desc);
        assertTrue(ExpressLayoutConfig.getConfig("100001").contains("\"gender\":\"f\""));
    }
}
