package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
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

import java.time.Duration;

/** lib-profile's appearance PK list: titled by the asker's city and sex, the asker's own row, then the users of that sex, best first. */
@RunWith(RobolectricTestRunner.class)
public class YanZhiPkActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<YanZhiPkActivity> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void listsTheAskersRowAndTheUsersOfTheAskersSex() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        LoginCache.getCurrentUser().sex = "f";
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(YanZhiPkActivity.class).setup();
        YanZhiPkActivity activity = page.get();
        assertEquals("北京女生颜值榜", ((TextView) activity.findViewById(R.id.banner_title)).getText().toString());
        RecyclerView list = activity.getListLayout().getRecyclerView();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, list.getAdapter().getItemCount());
        PageTests.layOut(list);
        assertEquals("您当前排名第2名", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ranking)).getText().toString());
        assertEquals("Chen", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Anna", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
    }
}
