package com.cyvaza.truewords.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.cache.MyQuestionDataManager;
import com.cyvaza.truewords.activity.question.cache.QuestionDetailDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** My true words questions: each with its answer count, a row opens its answers, an answer is liked and kept. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionsListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<?> controller;

    @Before
    public void logIn() {
        UserInfo user = new UserInfo();
        user.uid = 100002;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100002");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
    }

    @After
    public void closePage() {
        controller.destroy();
        MyQuestionDataManager.getInstance().reset();
        QuestionDetailDataManager.getInstance().reset();
        UserCache.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void myQuestionsAreListedWithTheirAnswerCountAndOpenTheirAnswers() throws InterruptedException {
        controller = Robolectric.buildActivity(MyQuestionsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQuestionsListActivity.class)).setup();
        MyQuestionsListActivity page = (MyQuestionsListActivity) controller.get();
        await(() -> MyQuestionDataManager.getInstance().size() > 0);

        View row = laidOut(page.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("你理想中的约会是什么样的？", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("1 个回答", ((TextView) row.findViewById(R.id.answer_count)).getText().toString());
        row.findViewById(R.id.item_content).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MyQuestionsDetailsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("q1", next.getStringExtra("zxhId"));
    }

    @Test
    public void aQuestionsAnswersFollowItAndALikeIsKept() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionsDetailsListActivity.class)
                .putExtra("zxhId", "q1").putExtra("question", "你理想中的约会是什么样的？").putExtra("answerCount", 1);
        controller = Robolectric.buildActivity(MyQuestionsDetailsListActivity.class, intent).setup();
        MyQuestionsDetailsListActivity page = (MyQuestionsDetailsListActivity) controller.get();
        await(() -> QuestionDetailDataManager.getInstance().size() > 1);

        RecyclerView list = laidOut(page.findViewById(R.id.recycler_view));
        assertEquals("共 1 个回答", ((TextView) list.getChildAt(0).findViewById(R.id.answer_count)).getText().toString());
        View answer = list.getChildAt(1);
        assertEquals("一起去看一场老电影", ((TextView) answer.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Anna", ((TextView) answer.findViewById(R.id.nickname)).getText().toString());

        answer.findViewById(R.id.ll_like).performClick();
        await(() -> QuestionDetailDataManager.getInstance().get(1).isLiked());
        assertTrue(QuestionDetailDataManager.getInstance().get(1).isLiked());
        assertEquals("1", ((TextView) laidOut(list).getChildAt(1).findViewById(R.id.tv_like_count)).getText().toString());
    }
}
