package com.cyvaza.lib.square.v2.momentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The moment detail page (a square row's tap): the moment, its pictures, likes and comments from the backend; a like and a comment are kept. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailActivityTest {

    private BackendServer backend;
    private String host;

    @Before
    public void logIn() throws Exception {
        backend = new BackendServer();
        host = backend.start(0);
        System.setProperty("mage.http.host", host);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100001";
        me.sex = "f";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        LoginCache.setSessionKey("100001");
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView bar(MomentDetailActivity page) {
        View input = page.findViewById(R.id.tv_input_comment);
        return ((View) input.getParent()).findViewById(R.id.tv_praise);
    }

    private int likes(String did) throws Exception {
        try (Scanner in = new Scanner(new URL(host + "/Api/Dynamic/trends?token=token-100003&did=" + did).openStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data").getJSONObject("moment")
                    .getJSONObject("count").getInt("like");
        }
    }

    @Test
    public void showsTheMomentItsPicturesAndCommentsAndKeepsAnUnlike() throws Exception {
        ActivityController<MomentDetailActivity> controller = Robolectric.buildActivity(MomentDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "MomentDetailActivity").putExtra("did", "m4")).setup();
        MomentDetailActivity page = controller.get();
        idle(40);
        RecyclerView list = ((MomentDetailFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View header = list.getChildAt(0);
        assertEquals("Ben", text(header, R.id.tv_nickname));
        assertEquals("Two pictures from the lake walk", text(header, R.id.dynamic_content));
        FrameLayout pictures = header.findViewById(R.id.fl_image);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        RecyclerView grid = (RecyclerView) pictures.getChildAt(0);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the grid's filler
        assertEquals("Lovely colours on the water!", text(list.getChildAt(1), R.id.tv_comment_content));
        assertTrue(text(list.getChildAt(2), R.id.tv_comment_content).contains("Thanks, come along next time"));

        // the comment bar's like button (the comment rows hold their own tv_praise)
        TextView praise = bar(page);
        assertEquals("1", praise.getText().toString());
        assertTrue(praise.isSelected());
        Thread.sleep(600); // past the app's double-click guard
        praise.performClick();
        idle(20);
        assertEquals(0, likes("m4"));
        assertTrue(!praise.isSelected());
        controller.pause().stop().destroy();
    }

    @Test
    public void likingAgainAfterAnUnlikeShowsTheKeptCount() throws Exception {
        ActivityController<MomentDetailActivity> controller = Robolectric.buildActivity(MomentDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "MomentDetailActivity").putExtra("did", "m4")).setup();
        idle(40);
        TextView praise = bar(controller.get());
        Thread.sleep(600); // past the app's double-click guard
        praise.performClick();
        idle(20);
        assertEquals("点赞", praise.getText().toString());
        Thread.sleep(600);
        praise.performClick();
        idle(20);
        assertEquals(1, likes("m4"));
        assertEquals("1", praise.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCommentSentFromTheCommentBarShowsOnTheDetailAndIsKept() throws Exception {
        ActivityController<MomentDetailActivity> controller = Robolectric.buildActivity(MomentDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "MomentDetailActivity").putExtra("did", "m4")).setup();
        MomentDetailActivity page = controller.get();
        idle(40);
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.tv_input_comment).performClick();
        android.content.Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.square.v2.fastcomment.JYCommentPanelActivity", next.getComponent().getClassName());
        assertEquals("m4", next.getStringExtra("did"));

        ActivityController<com.cyvaza.lib.square.v2.fastcomment.JYCommentPanelActivity> panel = Robolectric.buildActivity(
                com.cyvaza.lib.square.v2.fastcomment.JYCommentPanelActivity.class, next).setup();
        ((TextView) panel.get().findViewById(R.id.et_comment_panel_content)).setText("See you at the lake on Sunday");
        Thread.sleep(600);
        panel.get().findViewById(R.id.iv_comment_panel_send).performClick();
        for (int i = 0; i < 200 && !panel.get().isFinishing(); i++) {
            idle(1);
        }
        assertTrue(panel.get().isFinishing());
        try (Scanner in = new Scanner(new URL(host + "/Api/Dynamic/trendsComments?token=token-100003&did=m4").openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("See you at the lake on Sunday"));
        }

        MomentDetailFragment detail = (MomentDetailFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        RecyclerView list = detail.getRecyclerView();
        String shown = "";
        for (int round = 0; round < 100 && !shown.contains("See you at the lake on Sunday"); round++) {
            idle(1);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView comment = list.getChildAt(i).findViewById(R.id.tv_comment_content);
                rows.append(comment == null ? "" : comment.getText()).append('|');
            }
            shown = rows.toString();
        }
        assertTrue(shown + " refreshing=" + detail.getListLayout().getRefreshLayout().isRefreshing(),
                shown.contains("See you at the lake on Sunday"));
        panel.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
