package com.cyvaza.lib.mine.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

import java.util.ArrayList;
import java.util.List;

/** The contacts page: the greetings sent, the chat friends, the new contacts and the follows, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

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
    public void logOut() throws InterruptedException {
        // the pager's other tabs may still wait for their lists: their answers arrive here, not in the next test
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        LoginCache.clearLoginInfo();
    }

    private static ContactsActivity open(long uid, int tab, String... wanted) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        ContactsActivity page = Robolectric.buildActivity(ContactsActivity.class, new Intent()).setup().get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(tab);
        waitFor(page, wanted);
        return page;
    }

    private static void waitFor(Activity page, String... wanted) throws InterruptedException {
        for (int i = 0; i < 100 && !texts(page.getWindow().getDecorView()).containsAll(List.of(wanted)); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(page.getWindow().getDecorView()).toString(), texts(page.getWindow().getDecorView()).containsAll(List.of(wanted)));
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

    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void startedTabListsTheGreetingsSentUnreadOrRead() throws InterruptedException {
        ContactsActivity page = open(100001, 0, "Ben", "同城", "未阅读", "Chen", "已阅读");
        List<String> shown = texts(page.getWindow().getDecorView());
        // newest first: the unread greeting to Ben (same city) before the read one to Chen
        assertTrue(shown.toString(), shown.indexOf("未阅读") < shown.indexOf("已阅读"));
        page.finish();
    }

    @Test
    public void unknownSubPageStillOpensTheFirstTab() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        Intent intent = new Intent().putExtra("subPage", "NoSuchPage");
        ContactsActivity page = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        assertEquals(4, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        waitFor(page, "Ben", "未阅读");
        page.finish();
    }

    @Test
    public void followTabListsWhomTheUserFollows() throws InterruptedException {
        ContactsActivity page = open(100001, 3, "发短信", "31岁 | 180cm | 上海");
        page.finish();
    }

    @Test
    public void newContactsTabLocksTheLockedConversation() throws InterruptedException {
        ContactsActivity page = open(100001, 2, "谢谢你的花", "周六早上的火车见");
        View chen = rowOf(page.getWindow().getDecorView(), "谢谢你的花");
        while (chen.findViewById(R.id.iv_lock) == null) {
            chen = (View) chen.getParent();
        }
        assertEquals(View.VISIBLE, chen.findViewById(R.id.iv_lock).getVisibility());
        page.finish();
    }

    @Test
    public void starredChatterIsKeptAsBestFriend() throws InterruptedException {
        ContactsActivity page = open(100001, 1, "全部聊友", "26岁 | 160cm");
        View row = rowOf(page.getWindow().getDecorView(), "26岁 | 160cm");
        while (row.findViewById(R.id.iv_star) == null) {
            row = (View) row.getParent();
        }
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        row.findViewById(R.id.iv_star).performClick();
        waitFor(page, "亲密聊友");
        page.finish();
        // read back from the backend on a new page
        ContactsActivity again = open(100001, 1, "亲密聊友", "全部聊友");
        again.finish();
    }
}
