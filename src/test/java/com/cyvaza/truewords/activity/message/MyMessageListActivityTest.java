package com.cyvaza.truewords.activity.message;

import static com.cyvaza.testing.PageTests.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.message.data.MyMessageDataManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My true words messages: the answers others gave to my questions; a new one is told and marked read. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<MyMessageListActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        MyMessageDataManager.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void theAnswersToMyQuestionsAreListedAndOpenTheirDetail() throws InterruptedException {
        PageTests.logIn(100002);
        controller = Robolectric.buildActivity(MyMessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyMessageListActivity.class)).setup();
        MyMessageListActivity page = controller.get();
        await(() -> "1条新回答".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1条新回答", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyMessageDataManager.getInstance().getCount());

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.truewords_message_nickname)).getText().toString());
        assertEquals("你理想中的约会是什么样的？", ((TextView) row.findViewById(R.id.truewords_message_question)).getText().toString());
        row.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity", next.getComponent().getClassName());
        assertEquals("ans1", next.getStringExtra("zxhId"));
    }
}
