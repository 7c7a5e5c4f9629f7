package com.cyvaza.vote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The voters page: each option of a vote with the users who chose it, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class VoteNotionActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<VoteNotionActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    private VoteNotionActivity open(String voteId) {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VoteNotionActivity.class)
                .putExtra("vote_id", voteId);
        controller = Robolectric.buildActivity(VoteNotionActivity.class, intent).setup();
        return controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void votersAreShownPerOptionAndOpenTheirProfiles() throws InterruptedException {
        VoteNotionActivity page = open("1");
        ViewGroup chosenC = page.findViewById(R.id.myFlowView3);
        await(() -> chosenC.getChildCount() > 0);
        assertEquals("选择“男生”的人", ((TextView) page.findViewById(R.id.vote_notion_count1)).getText().toString());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.myFlowView1)).getChildCount());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.myFlowView2)).getChildCount());
        assertEquals(2, chosenC.getChildCount());

        // another user's avatar opens the profile page, one's own avatar one's own page (MyHomeActivity, which hands on to MyInfoActivity)
        SystemClock.sleep(800);
        chosenC.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.profile.activity.OtherInfoActivity", next.getComponent().getClassName());
        assertEquals("100003", next.getStringExtra("uid"));
        SystemClock.sleep(800);
        ((ViewGroup) page.findViewById(R.id.myFlowView1)).getChildAt(0).performClick();
        assertEquals("com.cyvaza.profile.activity.MyHomeActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownVoteShowsTheBackendsRefusal() throws InterruptedException {
        open("999");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("投票不存在", ShadowToast.getTextOfLatestToast());
    }
}
