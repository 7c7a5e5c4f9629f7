package com.cyvaza.lib.square.v2.dynamicmain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.b.DynamicHeaderCache;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.JYVideoDetailFragment;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.VideoCommentPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.JYVideoDetailViewHolder;
import com.cyvaza.lib.square.v2.fastcomment.JYCommentPanelActivity;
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

/**
 * The video detail (a video row's tap in the square): the video moment and its comments from the
 * backend, the next video moment a swipe away; a like, an unlike, a say-hi and a comment are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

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
        DynamicHeaderCache.getInstance().clear();
        LoginCache.clearLoginInfo();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private JSONObject moment(String did) throws Exception {
        try (Scanner in = new Scanner(new URL(host + "/Api/Dynamic/trends?token=token-100001&did=" + did).openStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data").getJSONObject("moment");
        }
    }

    private static String text(VideoDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVideoMomentThenKeepsALikeAnUnlikeAndASayHi() throws Exception {
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "VideoDetailActivity").putExtra("did", "m5")).setup();
        VideoDetailActivity page = controller.get();
        idle(40);
        assertEquals("Chen", text(page, R.id.tv_video_detail_nickname));
        assertEquals("Rain on the canal, filmed from the bridge", text(page, R.id.tv_content_all));
        assertEquals("Ben:So calm, I could watch it all day", text(page, R.id.tv_video_detail_comment));
        // the opened video, then the video moment after it in the square (videoList)
        assertEquals(2, DynamicHeaderCache.getInstance().getSize());
        // a swipe up selects the next video: the player moves into its page
        JYVideoDetailFragment fragment = (JYVideoDetailFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fl_video_detail_container);
        fragment.getRecyclerView().smoothScrollToPosition(1);
        idle(20);
        View second = fragment.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        assertEquals(second, fragment.getPlayerView().getParent());
        assertEquals("Ben", ((TextView) second.findViewById(R.id.tv_video_detail_nickname)).getText().toString());
        fragment.getRecyclerView().smoothScrollToPosition(0);
        idle(20);

        TextView praise = page.findViewById(R.id.tv_video_detail_praise);
        assertEquals("1", praise.getText().toString());
        praise.performClick();
        idle(20);
        assertEquals(2, moment("m5").getJSONObject("count").getInt("like"));
        assertTrue(praise.isSelected());
        // the second tap takes the like back (the strategy reads the like state under its own name)
        Thread.sleep(600); // past the app's double-click guard
        praise.performClick();
        idle(20);
        assertEquals(1, moment("m5").getJSONObject("count").getInt("like"));
        assertEquals("1", praise.getText().toString());

        TextView sayHi = page.findViewById(R.id.tv_video_detail_say_hi);
        assertEquals("打招呼", sayHi.getText().toString());
        Thread.sleep(600);
        sayHi.performClick();
        idle(20);
        assertEquals("已发送", sayHi.getText().toString());
        assertFalse(moment("m5").getBoolean("canSayHi"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCommentSentFromTheBottomBarIsKeptAndShows() throws Exception {
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "VideoDetailActivity").putExtra("did", "m5")).setup();
        VideoDetailActivity page = controller.get();
        idle(40);
        Thread.sleep(600);
        page.findViewById(R.id.cl_bottom_comment_layout).performClick();
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        ActivityController<JYCommentPanelActivity> panel = Robolectric.buildActivity(JYCommentPanelActivity.class, opened).setup();
        ((TextView) panel.get().findViewById(R.id.et_comment_panel_content)).setText("Where is this bridge?");
        Thread.sleep(600);
        panel.get().findViewById(R.id.iv_comment_panel_send).performClick();
        for (int i = 0; i < 100 && !panel.get().isFinishing(); i++) {
            idle(1);
        }
        idle(5);
        assertEquals(2, moment("m5").getJSONObject("count").getInt("comment"));
        RecyclerView comments = page.findViewById(R.id.rv_video_detail_comment);
        assertEquals(2, comments.getAdapter().getItemCount());
        panel.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void olderCommentsAreAskedForWithTheLocation() throws Exception {
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "VideoDetailActivity").putExtra("did", "m5")).setup();
        idle(40);
        JYVideoDetailFragment fragment = (JYVideoDetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_video_detail_container);
        JYVideoDetailViewHolder row = (JYVideoDetailViewHolder) fragment.getRecyclerView().findViewHolderForAdapterPosition(0);
        new VideoCommentPresenter(row).loadComments(fragment, "m5", "", 0);
        idle(20);
        BackendServer.Call asked = backend.getReceived().stream()
                .filter(c -> c.path.equals("/Api/Dynamic/trendsComments")).findFirst().get();
        assertTrue(asked.param("loc").contains("\"lat\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void aJumpPutsThePlayerUnderThePage() throws Exception {
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "VideoDetailActivity").putExtra("did", "m5")).setup();
        idle(40);
        JYVideoDetailFragment fragment = (JYVideoDetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_video_detail_container);
        fragment.getRecyclerView().jumpToPosition(0, 1);
        idle(20);
        ViewGroup second = (ViewGroup) fragment.getRecyclerView().findViewHolderForAdapterPosition(1).itemView;
        assertEquals(0, second.indexOfChild(fragment.getPlayerView()));
        controller.pause().stop().destroy();
    }
}
