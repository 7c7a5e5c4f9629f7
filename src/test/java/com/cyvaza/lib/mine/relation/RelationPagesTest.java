package com.cyvaza.lib.mine.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.lib.mine.R;
import com.cyvaza.libs.framework.cache.LoginCache;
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

import java.util.ArrayList;
import java.util.List;

/** The mine tab's relation pages: likes, visits and contacts with the backend's rows. */
@RunWith(RobolectricTestRunner.class)
public class RelationPagesTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static <T extends Activity> T open(Class<T> page, long uid, String... wanted) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        ActivityController<T> controller = Robolectric.buildActivity(page, new Intent()).setup();
        for (int i = 0; i < 100 && !texts(controller.get().getWindow().getDecorView()).containsAll(List.of(wanted)); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return controller.get();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void likePageListsTheUsersLikes() throws InterruptedException {
        LikeActivity page = open(LikeActivity.class, 100001, "Chen", "Ben");
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.indexOf("Chen") < shown.indexOf("Ben"));
        assertTrue(shown.contains("26岁 | 160cm | 杭州"));
        page.finish();
    }

    @Test
    public void visitPageListsWhomTheUserVisited() throws InterruptedException {
        VisitActivity page = open(VisitActivity.class, 100001, "Chen");
        assertTrue(texts(page.getWindow().getDecorView()).contains("26岁 | 160cm | 杭州"));
        page.finish();
    }

    @Test
    public void mineTabRowOpensTheLikePage() throws InterruptedException {
        com.cyvaza.lib.mine.mine.activity.MineActivity mine = open(com.cyvaza.lib.mine.mine.activity.MineActivity.class, 100001, "喜欢");
        View row = find(mine.getWindow().getDecorView(), "喜欢");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        row.performClick();
        Intent next = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(LikeActivity.class.getName(), next.getComponent().getClassName());
        mine.finish();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void visitorsOfAMemberAreListed() throws InterruptedException {
        VisitMeActivity page = open(VisitMeActivity.class, 100001, "Ben", "Chen");
        assertTrue(texts(page.getWindow().getDecorView()).contains("31岁 | 180cm | 上海"));
        page.finish();
    }

    @Test
    public void visitorsOfANonMemberShowTheJoinPanel() throws InterruptedException {
        // 100003 was visited by 100001 but is no member: the list answers its counts, not its rows.
        VisitMeActivity page = open(VisitMeActivity.class, 100003, "立即加入");
        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("立即加入"));
        assertTrue(!shown.contains("Anna"));
        page.findViewById(R.id.relation_noservice_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.pay.OrderActivity", next.getComponent().getClassName());
        page.finish();
    }

    @Test
    public void contactedPageListsTheConversationsPeople() throws InterruptedException {
        MyContactedListActivity page = open(MyContactedListActivity.class, 100001, "Ben", "Chen");
        assertTrue(texts(page.getWindow().getDecorView()).contains("周六早上的火车见"));
        // the row's time and read state (the bean's getNickname and getAvatarUrl)
        assertTrue(texts(page.getWindow().getDecorView()).contains("未读"));
        page.finish();
    }
}
