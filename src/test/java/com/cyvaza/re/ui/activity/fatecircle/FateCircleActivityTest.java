package com.cyvaza.re.ui.activity.fatecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ActionDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Part re's fate circle (route 249000, the discover tile's page): everyone's moments, a comment kept, more pages, the empty feed. */
@RunWith(RobolectricTestRunner.class)
public class FateCircleActivityTest {

    private BackendServer backend;
    private String host;
    private ActivityController<FateCircleActivity> controller;

    @Before
    public void logIn() throws Exception {
        backend = new BackendServer();
        host = PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        LoginCache.getUser().nickname = "Anna";
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    /** The page as re's discover opens it: route 249000 with the count of unread notices. */
    private FateCircleActivity open(int noticeNum) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActivityRouter.getInstance().navigate(from, 249000, new Intent().putExtra("noticeNum", noticeNum)));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(FateCircleActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(FateCircleActivity.class, started).setup();
        FateCircleActivity page = controller.get();
        PageTests.await(() -> !page.isLoading);
        return page;
    }

    private JSONArray feed() throws Exception {
        return new JSONObject(PageTests.post(host + "/Api/Dynamic/homeList", "token=token-100001&pagesize=100"))
                .getJSONObject("data").getJSONArray("list");
    }

    private static View row(FateCircleActivity page, int position) {
        return page.adapter.getView(position, null, page.getListView());
    }

    @Test
    public void theTileAndTheRouteOpenItAndItShowsEveryonesMomentsAndTheUnreadNotices() throws Exception {
        // the discover tab's tile "缘分" (go 249000)
        Activity discover = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDispatcher.dispatch(discover, "249000", new JSONObject().put("link", ""));
        assertEquals(FateCircleActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());

        FateCircleActivity page = open(2);
        JSONArray feed = feed();
        assertEquals(feed.length(), page.adapter.getCount());
        for (int i = 0; i < feed.length(); i++) {
            assertEquals(feed.getJSONObject(i).getJSONObject("content").getString("text"),
                    ((TextView) row(page, i).findViewById(R.id.dynamic_item_content)).getText().toString());
        }
        assertEquals("缘分圈", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, page.noticeLayout.getVisibility());
        assertEquals("你有2条新通知", page.noticeText.getText().toString());
        assertEquals(View.GONE, ((View) page.emptyText.getParent()).getVisibility());
    }

    @Test
    public void aCommentAndAReplyAreKeptAndShownUnderTheirMoment() throws Exception {
        FateCircleActivity page = open(0);
        assertEquals(View.GONE, page.noticeLayout.getVisibility());
        row(page, 0).findViewById(R.id.dynamic_item_comment).performClick();
        View bar = page.findViewById(R.id.fate_circle_input_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((TextView) page.findViewById(R.id.notice_chat_content_input)).setText("Looks fresh");
        page.findViewById(R.id.fate_input_send).performClick();
        PageTests.await(() -> page.adapter.getItem(0).commentCount == 1);
        assertEquals(View.GONE, bar.getVisibility());
        LinearLayout comments = (LinearLayout) row(page, 0).findViewById(R.id.dynamic_item_comments);
        assertEquals("Anna：Looks fresh", ((TextView) comments.getChildAt(0)).getText().toString());

        // a tap on that comment answers its author (here the user herself, as the backend keeps it)
        comments.getChildAt(0).performClick();
        assertEquals("@Anna", ((TextView) page.findViewById(R.id.notice_chat_content_input)).getHint().toString());
        ((TextView) page.findViewById(R.id.notice_chat_content_input)).setText("See you there");
        page.findViewById(R.id.fate_input_send).performClick();
        PageTests.await(() -> page.adapter.getItem(0).commentCount == 2);
        JSONArray kept = feed().getJSONObject(0).getJSONArray("comments");
        assertEquals("Looks fresh", kept.getJSONObject(0).getString("text"));
        assertEquals("See you there", kept.getJSONObject(1).getString("text"));
        assertEquals("1", PageTests.lastCall(backend, "/Api/Dynamic/addComment").param("isreply"));
    }

    @Test
    public void aPraiseGivenOnTheDetailPageIsShownBackInTheList() throws Exception {
        FateCircleActivity page = open(0);
        Dynamic back = new Dynamic();
        back.praiseCount = page.adapter.getItem(0).praiseCount + 1;
        back.praised = true;
        back.comments = new ArrayList<>();
        page.onActivityResult(1000, 1014, new Intent().putExtra("dposition", 0).putExtra("dynamic", back));
        assertEquals("已赞 " + back.praiseCount,
                ((TextView) row(page, 0).findViewById(R.id.dynamic_item_praise)).getText().toString());
    }

    @Test
    public void aCommentNamingTheUserIsRefusedAndAnEmptyOneNotSent() throws Exception {
        FateCircleActivity page = open(0);
        page.commentOnDynamic(1);
        page.findViewById(R.id.fate_input_send).performClick();
        ((TextView) page.findViewById(R.id.notice_chat_content_input)).setText("Anna was here");
        page.findViewById(R.id.fate_input_send).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fate_circle_toast_anonymous),
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fate_circle_input_layout).getVisibility());
        assertEquals(null, PageTests.lastCall(backend, "/Api/Dynamic/addComment"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 10; i++) {
            PageTests.post(host + "/Api/Dynamic/publish", "token=token-100002&message=note+" + i);
        }
        int all = feed().length();
        FateCircleActivity page = open(0);
        assertEquals(10, page.adapter.getCount());
        assertTrue(page.hasMore);

        page.onScrollStateChanged(page.getListView(), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        page.onScroll(page.getListView(), 6, 5, 11);
        assertEquals(2, page.pageIndex);
        PageTests.await(() -> page.adapter.getCount() == all);
        assertEquals(all, page.adapter.getCount());
        assertEquals(false, page.hasMore);
        assertEquals(feed().getJSONObject(all - 1).getString("id"), page.adapter.getItem(all - 1).dynamicId);
    }

    @Test
    public void anEmptyFeedShowsTheEmptyViewWhosePublishOpensThePublishPage() throws Exception {
        JSONArray feed = feed();
        for (int i = 0; i < feed.length(); i++) {
            JSONObject moment = feed.getJSONObject(i);
            PageTests.post(host + "/Api/Dynamic/deleteTrend", "token=token-" + moment.getJSONObject("publisher").getString("uid")
                    + "&did=" + moment.getString("id"));
        }
        FateCircleActivity page = open(0);
        assertEquals(0, page.adapter.getCount());
        assertEquals(View.VISIBLE, ((View) page.emptyText.getParent()).getVisibility());
        assertEquals("缘分圈还没有动态，发布第一条吧", page.emptyText.getText().toString());

        page.emptyActionText.performClick();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1000, next.requestCode);
        // the publish page, whichever page the program's route 254000 names
        assertEquals(com.cyvaza.j_libs.core.ActivityRouter.getInstance().getClassName(254000), next.intent.getComponent().getClassName());
    }
}
