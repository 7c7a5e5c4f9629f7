package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's subscription messages page: the articles oldest first, and the menu groups on its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailsListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MsgDetailsListActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theSubscriptionsArticlesAndMenusShow() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("cid", "1001").putExtra("title", "缘分小助手");
        controller = Robolectric.buildActivity(MsgDetailsListActivity.class, intent).setup();
        MsgDetailsListActivity page = controller.get();
        PageTests.await(() -> page.messages.size() == 3);
        assertEquals("周末相亲会报名开始", page.messages.get(0).title);
        assertEquals("冬季约会地点推荐", page.messages.get(2).title);
        assertEquals("红娘服务", ((TextView) page.findViewById(R.id.qd_chat_bottom_menu_text1)).getText().toString());
        assertEquals("美丽课堂", ((TextView) page.findViewById(R.id.qd_chat_bottom_menu_text3)).getText().toString());
    }

    @Test
    public void aMenuReplyGoesUnderTheArticles() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("cid", "1001").putExtra("title", "缘分小助手");
        controller = Robolectric.buildActivity(MsgDetailsListActivity.class, intent).setup();
        MsgDetailsListActivity page = controller.get();
        PageTests.await(() -> page.messages.size() == 3 && page.menuItems.size() == 3);
        page.findViewById(R.id.first_layout).performClick();
        ViewGroup menu = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(1).performClick();
        ListView list = page.findViewById(R.id.msg_chat_big_list);
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
