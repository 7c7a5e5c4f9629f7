package com.cyvaza.topic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.fatecircle.manager.TopicListDataManager;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.vote.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** The topic pages: the list of the backend's topics, a topic's detail with its comments, a comment sent and a praise. */
@RunWith(RobolectricTestRunner.class)
public class TopicPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
        UserCache.clear();
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static Intent intent(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void theListShowsTheBackendsTopicsAndARowOpensItsDetail() throws Exception {
        PageTests.logIn(100001);
        TopicsListActivity page = open(TopicsListActivity.class, intent(TopicsListActivity.class));
        RecyclerView list = ((com.syvelio.ui.template.list.ListTemplateLayout) page.findViewById(R.id.list_layout)).getRecyclerView();
        PageTests.await(() -> list.getAdapter().getItemCount() > 1);
        PageTests.layOut(list);
        // the newest topic first, with its comment count
        TextView title = list.getChildAt(0).findViewById(com.cyvaza.R.id.template_019_left_1);
        assertEquals("#第一次约会吃什么#", title.getText().toString());
        assertEquals("1人参与", ((TextView) list.getChildAt(0).findViewById(com.cyvaza.R.id.template_019_left_3)).getText().toString());
        Thread.sleep(600);
        list.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t1", detail.getStringExtra("topicId"));
    }

    @Test
    public void theDetailShowsItsCommentsAndASentCommentIsKeptAndCounted() throws Exception {
        PageTests.logIn(100001);
        TopicDetailActivity page = open(TopicDetailActivity.class, intent(TopicDetailActivity.class).putExtra("topicId", "t1"));
        RecyclerView list = page.findViewById(R.id.topic_detail_recyclerview);
        TextView joined = page.findViewById(R.id.topic_detail_join_num);
        PageTests.await(() -> list.getAdapter().getItemCount() >= 3 && joined.getText().length() > 0);
        assertEquals("周末去哪儿", ((TextView) page.findViewById(R.id.topic_detail_title)).getText().toString());
        assertEquals("2人参与", joined.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.send_button).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TopicSendCommentActivity.class.getName(), next.getComponent().getClassName());
        TopicSendCommentActivity comment = open(TopicSendCommentActivity.class, next);
        ((EditText) comment.findViewById(R.id.send_comment_editText)).setText("海边也不错");
        Thread.sleep(600);
        comment.findViewById(R.id.send_button).performClick();
        PageTests.await(comment::isFinishing);
        assertTrue(comment.isFinishing());
        PageTests.await(() -> "3人参与".contentEquals(joined.getText()));
        assertEquals("3人参与", joined.getText().toString());
        assertTrue(PageTests.post(host + "/Api/Topic/comments", "token=token-100002&topicId=t1&page=1").contains("海边也不错"));
    }

    @Test
    public void aPraiseIsKeptAndASecondTapTakesItBack() throws Exception {
        PageTests.logIn(100003);
        TopicDetailActivity page = open(TopicDetailActivity.class, intent(TopicDetailActivity.class).putExtra("topicId", "t2"));
        RecyclerView list = page.findViewById(R.id.topic_detail_recyclerview);
        // the header's and footer's rows come before the comments: wait for the comment's row
        PageTests.await(() -> {
            PageTests.layOut(list);
            return list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.topic_comment_praise) != null;
        });
        TextView praise = list.getChildAt(1).findViewById(R.id.topic_comment_praise);
        assertEquals("0", praise.getText().toString());
        Thread.sleep(600);
        praise.performClick();
        PageTests.await(() -> "1".contentEquals(praise.getText()));
        assertEquals("1", praise.getText().toString());
        assertTrue(PageTests.post(host + "/Api/Topic/comments", "token=token-100003&topicId=t2&page=1").contains("\"liked\":1"));
        Thread.sleep(600);
        praise.performClick();
        PageTests.await(() -> "0".contentEquals(praise.getText()));
        assertEquals("0", praise.getText().toString());
    }

    @Test
    public void aSponsoredTopicWithItsCategoryJoinsTheList() throws Exception {
        PageTests.logIn(100001);
        TopicSponsorActivity page = open(TopicSponsorActivity.class, intent(TopicSponsorActivity.class));
        PageTests.await(() -> page.savedClassifyJson != null);
        Thread.sleep(600);
        page.findViewById(R.id.sponsor_topic_classify_tv).performClick();
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(TopicsClassifyActivity.class.getName(), picker.getComponent().getClassName());
        TopicsClassifyActivity classify = open(TopicsClassifyActivity.class, picker);
        ViewGroup tags = classify.findViewById(R.id.tag_fl);
        assertEquals(4, tags.getChildCount());
        tags.getChildAt(1).performClick();
        assertTrue(classify.isFinishing());
        Shadows.shadowOf(page).receiveResult(picker, Shadows.shadowOf(classify).getResultCode(),
                Shadows.shadowOf(classify).getResultIntent());
        assertEquals("旅行", ((TextView) page.findViewById(R.id.sponsor_topic_classify_tv)).getText().toString());

        ((EditText) page.findViewById(R.id.sponsor_topic_title_et)).setText("#看海#");
        Thread.sleep(600);
        page.findViewById(com.cyvaza.R.id.banner_text_right1).performClick();
        // kept: the page says so, and closes 800 ms later
        PageTests.await(() -> "发起成功".equals(ShadowToast.getTextOfLatestToast()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
        assertTrue(PageTests.post(host + "/Api/Topic/list", "token=token-100002&page=1").contains("看海"));
    }

    @Test
    public void aOneCharacterTitleGetsTheServersAnswerNotACrash() throws Exception {
        PageTests.logIn(100001);
        TopicSponsorActivity page = open(TopicSponsorActivity.class, intent(TopicSponsorActivity.class));
        ((EditText) page.findViewById(R.id.sponsor_topic_title_et)).setText("海");
        page.findViewById(com.cyvaza.R.id.banner_text_right1).performClick();
        // the title, typed without # while the field has the focus, arrives whole: only the category is missing
        PageTests.await(() -> "请选择板块".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择板块", ShadowToast.getTextOfLatestToast());
        assertEquals("海", PageTests.lastCall(BACKEND, "/Api/Dynamic/sponsorTopic").param("title"));
    }

    @Test
    public void aRefreshThatFailsLeavesTheNextPageAddedToTheShownTopics() throws Exception {
        BackendServer more = new BackendServer();
        String moreHost = PageTests.startBackend(more);
        try {
            for (int i = 0; i < 9; i++) {
                PageTests.post(moreHost + "/Api/Dynamic/sponsorTopic", "token=token-100001&classifyId=2&title=t" + i);
            }
            PageTests.logIn(100001);
            TopicsListActivity page = open(TopicsListActivity.class, intent(TopicsListActivity.class));
            PageTests.await(() -> TopicListDataManager.getInstance().getTopicCount() == 10);
            PageTests.logIn(100009);
            page.onRefresh();
            PageTests.await(() -> "token-100009".equals(PageTests.lastCall(more, "/Api/Topic/list").param("token")));
            Thread.sleep(500);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            PageTests.logIn(100001);
            page.onLoadMore();
            PageTests.await(() -> TopicListDataManager.getInstance().getTopicCount() != 10);
            assertEquals(11, TopicListDataManager.getInstance().getTopicCount());
        } finally {
            more.stop();
            System.setProperty("mage.http.host", host);
        }
    }
}
