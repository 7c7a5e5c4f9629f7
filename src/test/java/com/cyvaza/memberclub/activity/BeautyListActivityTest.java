package com.cyvaza.memberclub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.data.BeautyDataManager;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.store.CacheStore;

/**
 * The member club's beauty list (真心美女): the backend's users with the member's gifts left; the
 * header's send gives each listed user a gift (the count left goes down), a row's match is sent
 * once; a user who is no member has no gifts and no send button.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyListActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<BeautyListActivity> page;

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        BeautyDataManager.getInstance().clear();
    }

    @After
    public void stop() throws Exception {
        if (page != null) page.pause().stop().destroy();
        backend.stop();
        BeautyDataManager.getInstance().clear();
        CacheStore.getInstance().putString("user_state", "match_100002", "");
        UserCache.clear();
    }

    private BeautyListActivity open(long uid) throws Exception {
        PageTests.logIn(uid);
        UserCache.getUserInfo().locationCode = "";
        page = Robolectric.buildActivity(BeautyListActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        // two beautyList requests: the first page, then the refresh
        PageTests.await(() -> backend.getReceived().stream().filter(c -> c.path.endsWith("beautyList")).count() >= 2
                && !((TextView) page.get().findViewById(R.id.tv_tip1)).getText().toString().isEmpty());
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        PageTests.layOut(list);
        return page.get();
    }

    private static String text(BeautyListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSendsGiftsToListAndMatchOnce() throws Exception {
        BeautyListActivity activity = open(100001);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ben", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("还可赠送 3 份礼物", text(activity, R.id.tv_tip1));
        assertEquals("列表中有 1 位", text(activity, R.id.tv_tip2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_send_gift).getVisibility());

        Thread.sleep(600);
        activity.findViewById(R.id.tv_send_gift).performClick();
        PageTests.await(() -> text(activity, R.id.tv_tip1).contains("2"));
        assertEquals("还可赠送 2 份礼物", text(activity, R.id.tv_tip1));
        assertEquals("100002", backend.getReceived().stream().filter(c -> c.path.endsWith("MemberClub/sendGift"))
                .findFirst().get().param("uids"));
        // everyone listed has a gift now: no second send to the same users
        assertEquals(View.GONE, activity.findViewById(R.id.tv_send_gift).getVisibility());

        View match = row.findViewById(R.id.tv_send_match);
        Thread.sleep(600);
        match.performClick();
        PageTests.await(() -> !match.isEnabled());
        assertFalse(match.isEnabled());
    }

    @Test
    public void nonMemberHasNoGiftsToSend() throws Exception {
        BeautyListActivity activity = open(100002);
        assertEquals("还可赠送 0 份礼物", text(activity, R.id.tv_tip1));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_send_gift).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_buy_gift).getVisibility());
    }
}
