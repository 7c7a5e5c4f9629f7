package com.cyvaza.libs.im.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.subscribe.b.SubscriberDetailManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The subscriptions: the list of the backend's subscriptions, and one's messages and menu. */
@RunWith(RobolectricTestRunner.class)
public class SubscriberTest {

    private final BackendServer backend = new BackendServer();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private SubscriberDetailActivity openDetail() throws InterruptedException {
        SubscriberActivity list = open(SubscriberActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() == 2);
        assertEquals("缘分周刊", text(rows.getChildAt(0), R.id.name));
        assertEquals("冬季约会地点推荐", text(rows.getChildAt(0), R.id.desc));
        assertEquals("情感课堂", text(rows.getChildAt(1), R.id.name));
        rows.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("1001", next.getStringExtra("cid"));
        assertEquals("缘分周刊", next.getStringExtra("title"));
        return open(SubscriberDetailActivity.class, next);
    }

    /** The list's row opens the subscription's messages; a message's tap opens its link. */
    @Test
    public void aSubscriptionShowsItsMessagesWhoseTapOpensTheirLink() throws Exception {
        SubscriberDetailActivity detail = openDetail();
        RecyclerView messages = detail.findViewById(R.id.recycler_view);
        await(() -> SubscriberDetailManager.getInstance().size() == 2 && messages.getChildCount() >= 2);
        // the page comes newest first and is reversed: the oldest message is on top
        assertEquals("周末相亲会报名开始", text(messages.getChildAt(0), R.id.main_desc));
        assertEquals(1, ((ViewGroup) messages.getChildAt(0).findViewById(R.id.container)).getChildCount());
        assertEquals("缘分周刊", ((TextView) detail.findViewById(R.id.banner_title)).getText().toString());

        Thread.sleep(600);
        messages.getChildAt(1).findViewById(R.id.main_area).performClick();
        Intent browser = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("https://m.example/subscribe/1001/winter", browser.getStringExtra("url"));
    }

    /** The menu's sections come from the backend; an item with a text adds it to the list. */
    @Test
    public void aMenuItemWithTextAddsItToTheList() throws Exception {
        SubscriberDetailActivity detail = openDetail();
        View bottom = detail.findViewById(R.id.bottom_area);
        await(() -> bottom.getVisibility() == View.VISIBLE);
        assertEquals("服务介绍", ((TextView) detail.findViewById(R.id.txt_service_introduce)).getText().toString());

        Thread.sleep(600);
        detail.findViewById(R.id.match_maker).performClick();
        PopupWindow popup = Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
        ViewGroup menu = popup.getContentView().findViewById(R.id.menu_container);
        // two items and the divider between them
        assertEquals(3, menu.getChildCount());
        assertEquals("服务时间", ((TextView) menu.getChildAt(2)).getText().toString());
        menu.getChildAt(2).performClick();
        assertEquals(3, SubscriberDetailManager.getInstance().size());
        assertEquals(0, SubscriberDetailManager.getInstance().get(2).viewType);
        assertEquals("红娘服务时间：每天 9:00-21:00", SubscriberDetailManager.getInstance().get(2).cid);
    }

    /** A subscription with one menu group still shows the bottom area; a section without a group opens nothing. */
    @Test
    public void aSectionWithoutAGroupOpensNothing() throws Exception {
        SubscriberDetailActivity detail = open(SubscriberDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriberDetailActivity.class).putExtra("cid", "1002"));
        View bottom = detail.findViewById(R.id.bottom_area);
        await(() -> bottom.getVisibility() == View.VISIBLE);
        assertEquals("课程表", ((TextView) detail.findViewById(R.id.txt_match_maker)).getText().toString());

        detail.findViewById(R.id.service_introduce).performClick();
        assertNull(Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow());
    }
}
