package com.cyvaza.lib.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.profile.activity.SelectTagActivity;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.view.TagGroup;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import syvelio.mage.token.TokenManager;

/** The tag page: a group's tags from the backend, with the user's kept ones in a header row. */
@RunWith(RobolectricTestRunner.class)
public class SelectTagActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView open() throws InterruptedException {
        UserPrefs.setCurUid("100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Intent intent = new Intent().putExtra("tid", "1110").putExtra("uid", "100001").putExtra("title", "运动");
        SelectTagActivity page = Robolectric.buildActivity(SelectTagActivity.class, intent).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        PageTests.await(() -> rows.getChildCount() != 0);
        return rows;
    }

    @Test
    public void aChosenTagIsSavedAndShownAsTheHeaderGroup() throws InterruptedException {
        RecyclerView rows = open();
        assertEquals(1, rows.getAdapter().getItemCount());
        TagGroup tags = rows.getChildAt(0).findViewById(R.id.tag_layout);
        assertEquals(5, tags.getChildCount());
        tags.getChildAt(1).performClick();
        idle();
        // the chosen tag opens the header group above the catalogue
        assertEquals(2, rows.getAdapter().getItemCount());
        android.view.View save = ((android.app.Activity) rows.getContext()).findViewById(R.id.banner_right_txt);
        assertEquals(true, save.isEnabled());
        save.performClick();
        idle();
        assertEquals(2, open().getAdapter().getItemCount());
    }
}
