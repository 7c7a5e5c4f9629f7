package com.cyvaza.vote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.vote.cache.PublishedCache;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My published votes: a vote chosen in the edit mode is deleted by the backend. */
@RunWith(RobolectricTestRunner.class)
public class VotePublishedActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<VotePublishedActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    @Test
    public void aChosenVoteIsDeletedByTheBackend() throws InterruptedException {
        VoteHomepageActivityTest.login(100001);
        controller = Robolectric.buildActivity(VotePublishedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VotePublishedActivity.class)).setup();
        VotePublishedActivity page = controller.get();
        VoteHomepageActivityTest.await(() -> PublishedCache.getInstance().getDataSize() > 0);
        assertEquals("周末约会去看电影还是去爬山？", PublishedCache.getInstance().getItem(0).title);

        RecyclerView list = page.findViewById(R.id.published_recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        Thread.sleep(600);
        page.onBannerItemClick(null, 6); // edit: the rows show their check boxes
        Thread.sleep(600);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.vote_publish_choice)).performClick();
        Thread.sleep(600);
        page.onBannerItemClick(null, 6); // delete the chosen
        VoteHomepageActivityTest.await(() -> PublishedCache.getInstance().getDataSize() == 0);
        assertEquals(0, PublishedCache.getInstance().getDataSize());

        // the backend keeps the deletion: the list read again is empty
        page.onRefresh();
        VoteHomepageActivityTest.await(() -> PublishedCache.getInstance().getPage() > 1);
        assertEquals(0, PublishedCache.getInstance().getDataSize());
    }
}
