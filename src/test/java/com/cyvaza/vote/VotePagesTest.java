package com.cyvaza.vote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.vote.cache.InvolvedCache;
import com.cyvaza.vote.cache.PersonalCache;
import com.cyvaza.vote.data.WeekHotDataManager;
import com.cyvaza.vote.managers.VoteDetailManager;
import com.cyvaza.vote.managers.VoteDynamicManager;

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

/** The vote pages that read the backend's votes: detail, hot, involved, personal and dynamic. */
@RunWith(RobolectricTestRunner.class)
public class VotePagesTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<? extends Activity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    private <T extends Activity> T open(Class<T> page, long uid, String... extras) {
        VoteHomepageActivityTest.login(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> opened = Robolectric.buildActivity(page, intent).setup();
        controller = opened;
        return opened.get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View firstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    @Test
    public void theDetailShowsTheVoteAndTheUsersChoice() throws InterruptedException {
        VoteDetailActicvity page = open(VoteDetailActicvity.class, 100003, "vote_id", "1");
        VoteHomepageActivityTest.await(() -> VoteDetailManager.getInstance().getResponse() != null);
        assertEquals("第一次见面谁来买单？", text(page, R.id.vote_item_content_title));
        assertEquals("Ben", text(page, R.id.vote_item_content_name));
        assertEquals("感谢你的参与", text(page, R.id.vote_detail_bottom));
        View chosen = ((android.view.ViewGroup) page.findViewById(R.id.vote_detail_choice)).getChildAt(2);
        assertEquals(page.getResources().getColor(R.color.vote_choice_green),
                ((TextView) chosen.findViewById(R.id.vote_home_item_content)).getCurrentTextColor());
    }

    @Test
    public void anUnknownVotesDetailShowsTheRefusal() throws InterruptedException {
        VoteDetailActicvity page = open(VoteDetailActicvity.class, 100003, "vote_id", "999");
        VoteHomepageActivityTest.await(() -> "投票不存在".equals(text(page, R.id.txt_1)));
        assertEquals("投票不存在", text(page, R.id.txt_1));
    }

    @Test
    public void theWeeksHotVotesComeMostVotedFirst() throws InterruptedException {
        VoteHotTalkActivity page = open(VoteHotTalkActivity.class, 100001);
        ((RadioButton) page.findViewById(R.id.vote_hot_week_btn)).setChecked(true);
        VoteHomepageActivityTest.await(() -> WeekHotDataManager.getInstance().getDataSize() > 0);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView week = page.getSupportFragmentManager().findFragmentByTag("mWeekHotFragment").getView()
                .findViewById(R.id.recyclerView);
        assertEquals("第一次见面谁来买单？", ((TextView) firstRow(week).findViewById(R.id.vote_item_content_title)).getText().toString());
        assertEquals(2, WeekHotDataManager.getInstance().getDataSize());
    }

    @Test
    public void theInvolvedVotesOpenTheirParticipationDetail() throws InterruptedException {
        java.util.function.LongSupplier firstPages = () -> BACKEND.getReceived().stream()
                .filter(call -> call.path.endsWith("Vote/involved") && call.param("last_id").isEmpty()).count();
        long asked = firstPages.getAsLong();
        VoteInvolvedActivity page = open(VoteInvolvedActivity.class, 100003);
        VoteHomepageActivityTest.await(() -> InvolvedCache.getInstance().getDataSize() > 0);
        Thread.sleep(300);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the page's answers end the refresh layout's progress and load the first page no second time
        assertEquals(asked + 1, firstPages.getAsLong());
        View row = firstRow(page.findViewById(R.id.involved_recyclerView));
        assertEquals("3人参与", ((TextView) row.findViewById(R.id.vote_hot_choice_count)).getText().toString());
        row.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(VoteDetailActicvity.class.getName(), next.getComponent().getClassName());
        assertEquals("参与详情", next.getStringExtra("detail_title"));
    }

    @Test
    public void aUsersVotesShowOnTheirPersonalPage() throws InterruptedException {
        VotePersonalActivity page = open(VotePersonalActivity.class, 100001, "other_uid", "100002", "other_name", "Ben");
        VoteHomepageActivityTest.await(() -> PersonalCache.getInstance().getDataSize() > 0);
        assertEquals(1, PersonalCache.getInstance().getDataSize());
        View row = firstRow(page.findViewById(R.id.vote_recyclerView));
        assertEquals("第一次见面谁来买单？", ((TextView) row.findViewById(R.id.vote_item_content_title)).getText().toString());
    }

    @Test
    public void theDynamicListsWhoVotedInTheUsersVotes() throws InterruptedException {
        VoteDynamicActivity page = open(VoteDynamicActivity.class, 100001);
        VoteHomepageActivityTest.await(() -> VoteDynamicManager.getInstance().getDataSize() > 0);
        View row = firstRow(page.findViewById(R.id.vote_recyclerView));
        assertEquals("用户Ben对你发起的投票 \" 周末约会去看电影还是去爬山？ \" 进行了投票",
                ((TextView) row.findViewById(R.id.vote_dynamic_item_voted)).getText().toString());
    }
}
