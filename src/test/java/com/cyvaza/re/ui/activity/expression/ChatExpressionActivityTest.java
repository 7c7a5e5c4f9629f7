package com.cyvaza.re.ui.activity.expression;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Part re's expression shop (route 230000, the chat's expression picker's "more"): the backend's packs; a tapped pack opens its detail, the title's button the user's expressions. */
@RunWith(RobolectricTestRunner.class)
public class ChatExpressionActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ChatExpressionActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theShopListsThePacksAndOpensTheTappedOnesDetail() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(ChatExpressionActivity.class).setup();
        ChatExpressionActivity page = controller.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals(3, page.items.size());
        assertEquals("小兔子", page.items.get(0).name);

        GridView grid = page.findViewById(R.id.ui_item_grid_view);
        int first = grid.getAdapter().getCount() - page.items.size();
        grid.performItemClick(null, first + 1, 0);
        Intent detail = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.re.ui.activity.expression.ExpressionDetailActivity", detail.getComponent().getClassName());
        assertEquals("cat02", ((ExpressionBean) detail.getSerializableExtra("expressionDetail")).id);

        page.findViewById(R.id.title_text3).performClick();
        assertEquals("com.cyvaza.re.ui.activity.expression.MyExpressionActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
