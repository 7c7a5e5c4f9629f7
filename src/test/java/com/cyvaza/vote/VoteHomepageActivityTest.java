package com.cyvaza.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.vote.beans.VoteOptionsBean;
import com.cyvaza.vote.cache.VoteHomeDataManager;
import com.cyvaza.vote.callbacks.VoteDataCallback;
import com.cyvaza.vote.presenters.VoteSubmitter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The vote home: the backend's votes, a vote sent from a row and kept, a refusal shown. */
@RunWith(RobolectricTestRunner.class)
public class VoteHomepageActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<VoteHomepageActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    static void login(long uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private VoteHomepageActivity open(long uid) throws InterruptedException {
        login(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteHomepageActivity.class);
        controller = Robolectric.buildActivity(VoteHomepageActivity.class, intent).setup();
        await(() -> VoteHomeDataManager.getInstance().getDataSize() > 0);
        return controller.get();
    }

    // The row of the vote with that title (position 0 is the header).
    private static View row(VoteHomepageActivity page, String title) {
        RecyclerView list = page.findViewById(R.id.votehome_ecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.vote_item_content_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aVoteSentFromARowIsKeptAndShowsTheResult() throws InterruptedException {
        VoteHomepageActivity page = open(100003);
        assertEquals(View.VISIBLE, row(page, "第一次见面谁来买单？").findViewById(R.id.vote_histogramLayout).getVisibility());
        ViewGroup options = row(page, "周末约会去看电影还是去爬山？").findViewById(R.id.vote_VoteTxtItemLayout_unvote);
        assertEquals(2, options.getChildCount());

        Thread.sleep(600);
        options.getChildAt(1).performClick();
        await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());

        // read again from the backend: the vote is kept, B is this user's choice
        page.onRefresh();
        await(() -> VoteHomeDataManager.getInstance().getItem(0).voteStatus == 1);
        View voted = row(page, "周末约会去看电影还是去爬山？");
        assertEquals(View.VISIBLE, voted.findViewById(R.id.vote_histogramLayout).getVisibility());
        assertEquals(1, VoteHomeDataManager.getInstance().getItem(0).options.get(1).voteCount);
        ViewGroup result = voted.findViewById(R.id.vote_home_histogramView_content);
        assertEquals("爬山", ((TextView) result.getChildAt(1).findViewById(R.id.vote_home_item_content)).getText().toString());
    }

    @Test
    public void aSecondVoteIsRefusedAndTheRefusalShown() throws InterruptedException {
        VoteHomepageActivity page = open(100001);
        ViewGroup options = row(page, "周末约会去看电影还是去爬山？").findViewById(R.id.vote_VoteTxtItemLayout_unvote);
        // the user votes elsewhere first, the row still offers the options
        boolean[] sent = new boolean[1];
        new VoteSubmitter(new VoteDataCallback() {
            public void needShowLoading() {
            }

            public void needDismissLoading() {
            }

            public void onGetDateSucess(List<VoteOptionsBean> result) {
                sent[0] = true;
            }

            public void onGetDateFail(String msg) {
            }

            public void onNetWorkError(String msg) {
            }
        }).submit(page, "2", 1);
        await(() -> sent[0]);
        Thread.sleep(600);
        options.getChildAt(1).performClick();
        await(() -> "你已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你已经投过票了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadAfterAPullRefreshShowsTheLoadingDialogAgain() throws InterruptedException {
        VoteHomepageActivity page = open(100001);
        page.onRefresh();
        await(() -> VoteHomeDataManager.getInstance().getPage() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // back from publishing a vote, the list reloads from page 1 under the loading dialog
        page.onActivityResult(1111, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
