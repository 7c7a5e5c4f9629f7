package com.cyvaza.truewords.activity.answer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.data.MyAnswerDataSource;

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

/** My true words answers: each under its question; a row opens the answer's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyAnswerListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<MyAnswerListActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        MyAnswerDataSource.getInstance().reset();
        UserCache.clear();
    }

    @Test
    public void myAnswersAreListedUnderTheirQuestionsAndOpenTheirDetail() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        controller = Robolectric.buildActivity(MyAnswerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAnswerListActivity.class)).setup();
        MyAnswerListActivity page = controller.get();
        for (int i = 0; i < 100 && MyAnswerDataSource.getInstance().isEmpty(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        assertEquals("你理想中的约会是什么样的？", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("一起去看一场老电影", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.truewords.activity.truewords.TrueWordsDetailActivity", next.getComponent().getClassName());
        assertEquals("ans1", next.getStringExtra("zxhId"));
    }
}
