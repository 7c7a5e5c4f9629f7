package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

/** Another user's credit page (route OtherInfoCreditScoreActivity, extra uid): score, sections, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class OtherInfoCreditScoreActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<OtherInfoCreditScoreActivity> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void showsTheUsersCreditAndOpensASection() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent().putExtra("uid", "100002");
        page = Robolectric.buildActivity(OtherInfoCreditScoreActivity.class, intent).setup();
        OtherInfoCreditScoreActivity activity = page.get();
        PageTests.await(() -> activity.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        // 100002: a verified ID card (30) only
        assertEquals("530", ((TextView) activity.findViewById(R.id.tv_credit_number)).getText().toString());
        assertEquals("Ben的缘信用", ((TextView) activity.findViewById(R.id.banner_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View identity = list.getChildAt(0);
        assertEquals(View.GONE, identity.findViewById(R.id.ll_head_item).getVisibility());
        identity.findViewById(R.id.ll_head).performClick();
        PageTests.layOut(list);
        View opened = list.getChildAt(0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.ll_head_item).getVisibility());
        RecyclerView auths = opened.findViewById(R.id.recycler_view_faith);
        assertEquals(5, auths.getAdapter().getItemCount());
    }
}
