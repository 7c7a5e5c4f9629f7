package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.data.YanZhiPkHolder;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The appearance PK list: the asker's own row first, then the users of the asker's sex, best first. */
@RunWith(RobolectricTestRunner.class)
public class YanZhiPkActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<YanZhiPkActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
        YanZhiPkHolder.getInstance().getList().clear();
        YanZhiPkHolder.getInstance().setPage(1);
    }

    @Test
    public void listRanksTheUsersOfTheAskersSex() throws Exception {
        PageTests.startBackend(backend);
        UserInfo user = new UserInfo();
        user.uid = 100001L;
        user.sex = "f";
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        LoginCache.setSessionKey("100001");

        controller = Robolectric.buildActivity(YanZhiPkActivity.class).setup();
        YanZhiPkActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < 500 && YanZhiPkHolder.getInstance().size() < 3; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, YanZhiPkHolder.getInstance().size());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        TextView ranking = list.getChildAt(0).findViewById(R.id.tv_ranking);
        assertEquals("您当前排名第2名", ranking.getText().toString());
        assertEquals("Chen", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("91分", ((TextView) list.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
        assertEquals("Anna", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString().contains("86"));
    }
}
