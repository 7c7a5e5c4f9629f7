package com.cyvaza.adventure.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.adventure.R;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Another user's seek task: its owner, title and locked pictures from the backend; rewarded, it
 * may be praised, once; both kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekRewardDetailActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<SeekRewardDetailActivity> page;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        UserCache.clear();
    }

    private String text(int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    @Test
    public void aRewardUnlocksTheTaskAndItIsPraisedOnce() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekRewardDetailActivity.class)
                .putExtra("taskid", "8003");
        page = Robolectric.buildActivity(SeekRewardDetailActivity.class, intent).setup();
        View pay = page.get().findViewById(R.id.seek_reward_detail_pay);
        PageTests.await(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals("Which outfit suits me", text(R.id.seek_reward_detail_title));
        assertEquals("Ben", text(R.id.seek_reward_detail_nickname));
        RecyclerView grid = page.get().findViewById(R.id.seek_reward_img_grid);
        PageTests.layOut(grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.reward_seek_content_img_holder_clock).getVisibility());

        Thread.sleep(600);
        pay.performClick();
        View nice = page.get().findViewById(R.id.seek_reward_detail_nice);
        PageTests.await(() -> nice.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pay.getVisibility());
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());

        Thread.sleep(600);
        nice.performClick();
        PageTests.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(600);
        nice.performClick();
        PageTests.await(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTappedUnlockedPictureOpensTheBrowserAtIt() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100003); // a donor of the task: its pictures are unlocked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekRewardDetailActivity.class)
                .putExtra("taskid", "8003");
        page = Robolectric.buildActivity(SeekRewardDetailActivity.class, intent).setup();
        PageTests.await(() -> page.get().findViewById(R.id.seek_reward_img_grid) != null);
        RecyclerView grid = page.get().findViewById(R.id.seek_reward_img_grid);
        PageTests.layOut(grid);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        ActivityController<OnlookersAdventureDetailImageBrowseActivity> browser = Robolectric.buildActivity(
                OnlookersAdventureDetailImageBrowseActivity.class, Shadows.shadowOf(page.get()).getNextStartedActivity()).setup();
        assertEquals(2, ((ViewPager) browser.get().findViewById(R.id.photo_pager)).getCurrentItem());
        browser.pause().stop().destroy();
    }
}
