package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** One's own credit page (route MyInfoCreditScoreActivity): score, sections with what is left to do, the promote link. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoCreditScoreActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MyInfoCreditScoreActivity> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void showsTheOwnCreditAndOpensASectionAndThePromotePage() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        page = Robolectric.buildActivity(MyInfoCreditScoreActivity.class).setup();
        MyInfoCreditScoreActivity activity = page.get();
        PageTests.await(() -> activity.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        // 100001: a verified ID card (30), sesame (20) and an avatar (15)
        assertEquals("565", ((TextView) activity.findViewById(R.id.tv_credit_number)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ll_head).performClick();
        PageTests.layOut(list);
        View opened = list.getChildAt(0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.ll_head_item).getVisibility());
        RecyclerView auths = opened.findViewById(R.id.recycler_view_faith);
        assertEquals(5, auths.getAdapter().getItemCount());

        Thread.sleep(600);
        activity.findViewById(R.id.ll_head_right_my_credit).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditScorePromoteActivity.class.getName(), next.getComponent().getClassName());
    }
}
