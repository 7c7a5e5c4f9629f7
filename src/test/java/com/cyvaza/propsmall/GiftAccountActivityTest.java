package com.cyvaza.propsmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.propsmall.activity.GiftAccountActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The gift account page: received gifts sent on through the prop layer, and the empty state. */
@RunWith(RobolectricTestRunner.class)
public class GiftAccountActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private final List<ActivityController<GiftAccountActivity>> opened = new ArrayList<>();

    @After
    public void closePages() {
        opened.forEach(ActivityController::destroy);
    }

    private GiftAccountActivity open(long uid, String toUid) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        // the gift accounts are a singleton: a page opened after another shows that one's rows until its own answer
        com.cyvaza.propsmall.cache.GiftAccountManager.getInstance().setAccounts(new ArrayList<>());
        opened.add(Robolectric.buildActivity(GiftAccountActivity.class, new Intent().putExtra("uid", toUid)).setup());
        GiftAccountActivity page = opened.get(opened.size() - 1).get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // (a status other than the empty page, such as loading, is not yet the answer)
        await(() -> list.getChildCount() > 0
                || "jy_a_page_status_empty".equals(page.getPageStatusManager().getCurrentStatus()));
        return page;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View firstGift(GiftAccountActivity page) {
        RecyclerView row = ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.recycler_view);
        return row.getChildAt(0);
    }

    @Test
    public void confirmedGiftGoesToTheUserAndClosesThePage() throws InterruptedException {
        GiftAccountActivity page = open(100001, "100002");
        firstGift(page).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());

        View received = firstGift(open(100002, ""));
        assertEquals("Chocolate", ((TextView) received.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("x1", ((TextView) received.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void noGiftsShowsTheEmptyState() throws InterruptedException {
        GiftAccountActivity page = open(100003, "");
        // the list's rows may be laid out before the answer: wait for the answer's status
        await(() -> "jy_a_page_status_empty".equals(page.getPageStatusManager().getCurrentStatus()));
        assertEquals("jy_a_page_status_empty", page.getPageStatusManager().getCurrentStatus());
        assertEquals(View.GONE, page.findViewById(R.id.recycler_view).getVisibility());
    }
}
