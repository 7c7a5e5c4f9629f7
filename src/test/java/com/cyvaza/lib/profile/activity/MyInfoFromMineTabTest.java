package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.mine.mine.activity.MineActivity;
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

/** The mine tab's "我的资料" row opens one's own page (route MyInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFromMineTabTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<MineActivity> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void theMineTabsRowOpensTheOwnPage() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        page = Robolectric.buildActivity(MineActivity.class).setup();
        View root = page.get().getWindow().getDecorView();
        View[] row = new View[1];
        for (int i = 0; i < 100 && row[0] == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            row[0] = find(root, "我的资料");
        }
        View item = row[0];
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        Thread.sleep(600);
        item.performClick();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
