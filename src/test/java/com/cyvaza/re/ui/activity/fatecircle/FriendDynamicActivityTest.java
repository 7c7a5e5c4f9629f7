package com.cyvaza.re.ui.activity.fatecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Part re's friend's moments (route 251000, where the match card's button goes): the list, a comment kept, the follow button. */
@RunWith(RobolectricTestRunner.class)
public class FriendDynamicActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<FriendDynamicActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        PageTests.logInCurrent(100002);
        LoginCache.getUser().nickname = "Ben";
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    /** The page as the match card opens it: route 251000 with the friend's uid and nickname. */
    private FriendDynamicActivity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent extras = new Intent().putExtra("friendUid", 100001L).putExtra("nickname", "Anna");
        assertTrue(ActivityRouter.getInstance().navigate(from, 251000, extras));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(FriendDynamicActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(FriendDynamicActivity.class, started).setup();
        FriendDynamicActivity page = controller.get();
        PageTests.await(() -> page.adapter.getCount() > 0 && page.profileInfo != null);
        return page;
    }

    private static JSONObject moment(int index) throws Exception {
        return new JSONObject(PageTests.post(host + "/Api/Dynamic/selfDynamic", "token=token-100002&touid=100001"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(index);
    }

    private static View row(FriendDynamicActivity page, int position) {
        return page.adapter.getView(position, null, page.getListView());
    }

    @Test
    public void listsTheFriendsMomentsAndKeepsACommentOnOne() throws Exception {
        FriendDynamicActivity page = open();
        assertEquals("Anna的动态", page.getTitleString());
        assertEquals(2, page.adapter.getCount());
        assertEquals("Hiking the west hills this weekend, who joins?",
                ((TextView) row(page, 0).findViewById(R.id.dynamic_item_content)).getText().toString());

        row(page, 0).findViewById(R.id.dynamic_item_comment).performClick();
        View bar = page.findViewById(R.id.input_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((TextView) page.findViewById(R.id.edit_text_input)).setText("Count me in");
        page.findViewById(R.id.send_button).performClick();

        PageTests.await(() -> page.adapter.getItem(0).commentCount == 1);
        assertEquals(View.GONE, bar.getVisibility());
        LinearLayout comments = (LinearLayout) row(page, 0).findViewById(R.id.dynamic_item_comments);
        assertEquals("Ben：Count me in", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals("Count me in", moment(0).getJSONArray("comments").getJSONObject(0).getString("text"));
    }

    @Test
    public void theTitleButtonEndsTheFollowAndFollowsAgain() throws Exception {
        FriendDynamicActivity page = open();
        assertEquals("Ben follows Anna in the backend's data", "取消关注", page.headerText.getText().toString());
        page.headerText.performClick();
        PageTests.await(() -> !page.isFollowing);
        assertEquals("关注", page.headerText.getText().toString());
        assertEquals(0, new JSONObject(PageTests.post(host + "/Api/Relation/isAttention", "token=token-100002&touid=100001"))
                .getJSONObject("data").getInt("isAttention"));

        page.headerText.performClick();
        PageTests.await(() -> page.isFollowing);
        assertEquals("取消关注", page.headerText.getText().toString());
    }

    @Test
    public void refusesACommentWithTheUsersOwnNameAndSendsNothing() throws Exception {
        FriendDynamicActivity page = open();
        page.showCommentInput(1);
        ((TextView) page.findViewById(R.id.edit_text_input)).setText("Ben says hi");
        page.findViewById(R.id.send_button).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_null), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_layout).getVisibility());
        assertEquals(0, page.adapter.getItem(1).commentCount);
        assertEquals(0, moment(1).getJSONArray("comments").length());
    }
}
