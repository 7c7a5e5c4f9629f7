package com.cyvaza.lib.square.v2.dynamicmain.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.sdk.abtest.AbTestManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The square strategy's "my moments" page lists the logged-in user's own moments with their likes. */
@RunWith(RobolectricTestRunner.class)
public class MyMomentFragmentTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void listsOwnMomentsWithLikes() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);

        DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        Fragment page = (Fragment) Class.forName(strategy.getMomentFragmentName()).newInstance();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = ((MyMomentFragment) page).getRecyclerView();
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, list.getChildCount());
        assertEquals("Hiking the west hills this weekend, who joins?", text(list, 0, R.id.dynamic_content));
        assertEquals("2个赞", text(list, 0, R.id.tv_praise));
        assertEquals("", text(list, 1, R.id.tv_praise));
        host.pause().stop().destroy();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
