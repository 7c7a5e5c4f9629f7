package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.cache.DoubanSameFunsStore;
import com.cyvaza.profile.cache.VideoBookManager;
import com.cyvaza.profile.fragment.MyVideoBookFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** A user's video books (another's page, one's own list) and the users who like the same item (the row's page). */
@RunWith(RobolectricTestRunner.class)
public class VideoBookPagesTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends Activity> controller;
    private String host;

    private void login(String uid) throws Exception {
        host = PageTests.startBackend(backend);
        UserInfo user = new UserInfo();
        user.uid = Long.parseLong(uid);
        user.accountId = "a" + uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = uid;
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey(uid);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        VideoBookManager.getInstance().clear();
        DoubanSameFunsStore.getInstance().reset();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void hisVideoBooksListByTypeAndOpenTheSameInterestPage() throws Exception {
        login("100001");
        controller = Robolectric.buildActivity(HisVideoBookActivity.class, new Intent()
                .putExtra(HisVideoBookActivity.UID_EXTRA_KEY, "100002")
                .putExtra(HisVideoBookActivity.TYPE_EXTRA_KEY, 2)).setup();
        Activity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        await(() -> VideoBookManager.getInstance().size() == 4 && list.getChildCount() > 1);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("电影（1）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals("Spirited Away", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2人与TA同好", ((TextView) list.getChildAt(1).findViewById(R.id.tv_like_count)).getText().toString());
        Thread.sleep(600);
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(DoubanSameFunsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", next.getStringExtra("toUid"));
        assertEquals("m1", next.getStringExtra("itemID"));
    }

    @Test
    public void sameInterestUsersListAndTheirLikeIsKept() throws Exception {
        login("100002");
        controller = Robolectric.buildActivity(DoubanSameFunsActivity.class, new Intent()
                .putExtra("doubanName", "Spirited Away").putExtra("toUid", "100001").putExtra("itemID", "m1")).setup();
        DoubanSameFunsActivity page = (DoubanSameFunsActivity) controller.get();
        FrameLayout content = page.findViewById(R.id.douban_same_funs_content);
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        await(() -> DoubanSameFunsStore.getInstance().size() == 1 && list.getChildCount() > 0);
        assertEquals(1, DoubanSameFunsStore.getInstance().size());
        assertEquals("Chen", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        Thread.sleep(600);
        list.getChildAt(0).findViewById(R.id.iv_send_match).performClick();
        await(() -> !list.getChildAt(0).findViewById(R.id.iv_send_match).isEnabled());
        assertEquals(1, backend.getReceived().stream().filter(call -> call.path.equals("/Api/Relation/addLike")
                && call.param("touid").equals("100003") && call.param("src").equals("96")).count());
    }

    @Test
    public void ownVideoBooksListAndADeletedOneIsKeptGone() throws Exception {
        login("100001");
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller = page;
        MyVideoBookFragment fragment = new MyVideoBookFragment();
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        await(() -> VideoBookManager.getInstance().size() == 4 && list.getChildCount() > 3);
        assertEquals("Spirited Away", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(1).performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> VideoBookManager.getInstance().size() == 2);
        assertEquals("b1", VideoBookManager.getInstance().get(1).itemId);
        assertEquals(1, backend.getReceived().stream().filter(call -> call.path.equals("/Api/Userinfo/delVideoBook")
                && call.param("itemId").equals("m1")).count());
        assertFalse(PageTests.post(host + "/Api/Userinfo/videoBookList", "touid=100001&token=token-100001").contains("\"m1\""));
    }
}
