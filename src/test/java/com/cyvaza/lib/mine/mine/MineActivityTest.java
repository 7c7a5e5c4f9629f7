package com.cyvaza.lib.mine.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.activity.MineActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The mine tab (in its screen): the user's rows from the backend, and a grid item's jump. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void gridShowsScoreAndOpensReliability() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        MineActivity page = Robolectric.buildActivity(MineActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 100 && root.findViewById(R.id.tv_name) == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        TextView name = root.findViewById(R.id.tv_name);
        assertEquals("靠谱度", name.getText().toString());
        assertEquals("65分", ((TextView) root.findViewById(R.id.tv_desc)).getText().toString());

        View item = name;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        Thread.sleep(600); // past the app's 500 ms double-click guard, which an earlier test's click may hold
        item.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.mine.reliable.activity.ReliableActivity", next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("touid"));
    }
}
