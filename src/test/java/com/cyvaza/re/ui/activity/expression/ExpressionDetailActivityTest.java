package com.cyvaza.re.ui.activity.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.data.beans.MyExpressionItem;
import com.cyvaza.re.data.config.ExpressionDataManager;
import com.cyvaza.re.service.DownExpressionService;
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

/**
 * Part re's expression pack detail (route 232000, from the shop) and author page (233000, its author
 * button): the backend's pack and the author's packs; the download button's service unpacks the pack
 * into the picker's sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionDetailActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        ExpressionDataManager.getInstance().getCategories().removeIf(category -> category.type == 2);
    }

    private static Intent packIntent(String id) {
        ExpressionBean pack = new ExpressionBean();
        pack.id = id;
        pack.name = "小兔子";
        return new Intent().putExtra("expressionDetail", pack);
    }

    @Test
    public void theDetailShowsThePackAndItsButtonsOpenTheAuthorAndTheDownload() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<ExpressionDetailActivity> detail = Robolectric.buildActivity(ExpressionDetailActivity.class,
                packIntent("rabbit01").setClassName("com.cyvaza", ExpressionDetailActivity.class.getName())).setup();
        controller = detail;
        ExpressionDetailActivity page = detail.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals(3, page.items.size());
        assertEquals("Momo", ((TextView) page.findViewById(R.id.authorView)).getText().toString());
        assertEquals("免费", ((TextView) page.findViewById(R.id.action)).getText().toString());

        page.findViewById(R.id.share).performClick();
        Intent author = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("Momo", author.getStringExtra("author"));

        page.findViewById(R.id.downloadBg).performClick();
        Intent download = Shadows.shadowOf(page).getNextStartedService();
        assertEquals(DownExpressionService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownExpressionService.class, download).create().startCommand(0, 1);
        PageTests.await(() -> !ExpressionDataManager.getInstance().getMyExpressions().isEmpty());
        MyExpressionItem set = ExpressionDataManager.getInstance().getMyExpressions().get(0);
        assertEquals("小兔子", set.name);
        assertTrue(set.expressions.contains("晚安"));
        PageTests.await(() -> "已下载".equals(((TextView) page.findViewById(R.id.downloadButton)).getText().toString()));
        assertEquals("已下载", ((TextView) page.findViewById(R.id.downloadButton)).getText().toString());
    }

    @Test
    public void theAuthorPageListsTheAuthorsPacks() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<AuthorDetailActivity> author = Robolectric.buildActivity(AuthorDetailActivity.class,
                new Intent().setClassName("com.cyvaza", AuthorDetailActivity.class.getName())
                        .putExtra("author", "Momo").putExtra("content", "Momo 画的日常小表情")).setup();
        controller = author;
        AuthorDetailActivity page = author.get();
        PageTests.await(() -> !page.comments.isEmpty());
        assertEquals(2, page.comments.size());
        assertEquals("橘猫", page.comments.get(1).name);
        assertEquals(2, ((ListView) page.findViewById(R.id.person_expressions_list)).getAdapter().getCount());
    }
}
