package com.cyvaza.lib.square.v1.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.fragment.OtherDynamicFragment;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The v1 moment pages: a user's moments from the backend, a row opens the moment's detail (text,
 * pictures, likes, comments), and a like and a comment sent there are kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class V1MomentPagesTest {

    private BackendServer backend;
    private String host;

    @Before
    public void start() throws Exception {
        backend = new BackendServer();
        host = PageTests.startBackend(backend);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private JSONObject moment(String did) throws Exception {
        return new JSONObject(PageTests.post(host + "/app.php", "action=fateshipother&fun=trends&token=token-100001&trends_id=" + did))
                .getJSONObject("data");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsersMomentsShowAndARowOpensItsDetail() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("uid", "100002").putExtra("nickname", "Ben");
        ActivityController<OtherDynamicActivity> controller = Robolectric.buildActivity(OtherDynamicActivity.class, intent).setup();
        OtherDynamicFragment page = (OtherDynamicFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        PageTests.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 3);
        RecyclerView list = page.getRecyclerView();
        PageTests.layOut(list);
        assertEquals("Bread from the new bakery on the corner", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("Two pictures from the lake walk", text(list.getChildAt(1), R.id.tv_content));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_comment_count));

        Thread.sleep(600); // past the app's click guard
        list.getChildAt(1).performClick();
        Intent opened = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m4", opened.getStringExtra("did"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aLongPressOnAMomentsTextCopiesItAndOpensNothing() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("uid", "100002").putExtra("nickname", "Ben");
        ActivityController<OtherDynamicActivity> controller = Robolectric.buildActivity(OtherDynamicActivity.class, intent).setup();
        OtherDynamicFragment page = (OtherDynamicFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        PageTests.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 3);
        RecyclerView list = page.getRecyclerView();
        PageTests.layOut(list);
        Thread.sleep(600); // past the app's click guard
        View text = list.getChildAt(1).findViewById(R.id.tv_content);
        long down = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        text.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Two pictures from the lake walk", clipboard.getText().toString());
        assertNull(Shadows.shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLikeOnAUsersMomentRowIsKept() throws Exception {
        PageTests.logInCurrent(100003);
        Intent intent = new Intent().putExtra("uid", "100002").putExtra("nickname", "Ben");
        ActivityController<OtherDynamicActivity> controller = Robolectric.buildActivity(OtherDynamicActivity.class, intent).setup();
        OtherDynamicFragment page = (OtherDynamicFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        PageTests.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 3);
        RecyclerView list = page.getRecyclerView();
        PageTests.layOut(list);
        Thread.sleep(600); // past the app's click guard
        list.getChildAt(1).findViewById(R.id.iv_praise).performClick(); // m4, which 100003 has not liked
        PageTests.await(() -> {
            PageTests.layOut(list);
            return "2".equals(text(list.getChildAt(1), R.id.tv_praise_count));
        });
        assertEquals(2, moment("m4").getJSONObject("counts").getInt("praise"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theDetailShowsTheMomentAndKeepsALikeAndAComment() throws Exception {
        PageTests.logInCurrent(100003);
        LoginCache.getCurrentUser().nickname = "Chen";
        LoginCache.setSessionKey("100003");
        ActivityController<DynamicDetailActivity> controller = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("did", "m4")).setup();
        DynamicDetailFragment page = (DynamicDetailFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        PageTests.await(() -> page.getDetailPresenter().getData() != null);
        PageTests.layOut(list);
        View header = list.getChildAt(0);
        assertEquals("Two pictures from the lake walk", text(header, R.id.tv_content));
        assertEquals(2, ((RecyclerView) header.findViewById(R.id.recycler_image_list)).getAdapter().getItemCount());
        assertEquals("Anna", text(header, R.id.tv_praiser_name));
        RecyclerView comments = list.getChildAt(1).findViewById(R.id.comment_list); // the row of comments
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("Lovely colours on the water!", text(comments.getChildAt(0), R.id.tv_content));

        Thread.sleep(600);
        header.findViewById(R.id.iv_praise).performClick();
        PageTests.await(() -> page.getDetailPresenter().getData().likeCount == 2);
        assertEquals(2, moment("m4").getJSONObject("counts").getInt("praise"));
        PageTests.layOut(list);
        assertEquals("2", text(list.getChildAt(0), R.id.tv_praise_count));
        assertEquals("Anna,Chen", text(list.getChildAt(0), R.id.tv_praiser_name));

        page.getCommentInputController().editText.setText("Which lake is it?");
        Thread.sleep(600);
        page.getView().findViewById(R.id.tv_send).performClick();
        PageTests.await(() -> page.getDetailPresenter().getData().comments.size() == 3);
        assertEquals("Which lake is it?", moment("m4").getJSONArray("review").getJSONObject(2).getString("content"));
        assertEquals("Which lake is it?", page.getDetailPresenter().getData().comments.get(2).content);
        controller.pause().stop().destroy();
    }

    @Test
    public void twoRestoredDetailPagesKeepTheirOwnMoments() {
        PageTests.logInCurrent(100003);
        Intent first = new Intent().putExtra("did", "m4");
        Bundle firstState = new Bundle();
        ActivityController<DynamicDetailActivity> a = Robolectric.buildActivity(DynamicDetailActivity.class, first).setup().saveInstanceState(firstState);
        ActivityController<DynamicDetailActivity> b = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("did", "m2")).setup().saveInstanceState(new Bundle());
        ActivityController<DynamicDetailActivity> restored = Robolectric.buildActivity(DynamicDetailActivity.class, first).setup(firstState);
        DynamicDetailFragment page = (DynamicDetailFragment) restored.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals("m4", page.getDynamicId());
        a.pause().stop().destroy();
        b.pause().stop().destroy();
        restored.pause().stop().destroy();
    }
}
