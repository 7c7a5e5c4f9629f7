package com.cyvaza.truewords.activity.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.truewords.R;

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

import java.util.function.BooleanSupplier;

/** Answering a true words question: a text answer is kept by the backend, a second one refused. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<AnswerQuestionActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        UserCache.clear();
    }

    private AnswerQuestionActivity open(String qid) {
        UserInfo user = new UserInfo();
        user.uid = 100003;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100003");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerQuestionActivity.class)
                .putExtra("qid", qid).putExtra("q_nickname", "Ben").putExtra("q_content", "你理想中的约会是什么样的？")
                .putExtra("answerType", "1");
        controller = Robolectric.buildActivity(AnswerQuestionActivity.class, intent).setup();
        return controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void answer(AnswerQuestionActivity page, String text) throws InterruptedException {
        ((EditText) page.findViewById(R.id.input_area)).setText(text);
        Thread.sleep(600);
        page.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void aTextAnswerIsKeptAndASecondOneRefused() throws InterruptedException {
        AnswerQuestionActivity page = open("q1");
        assertEquals("你理想中的约会是什么样的？", ((TextView) page.findViewById(R.id.question)).getText().toString());
        Button send = page.findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());
        ((CheckBox) page.findViewById(R.id.anonymous)).setChecked(true);
        answer(page, "一起去海边看日落");
        assertTrue(send.isEnabled());
        await(page::isFinishing);
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        controller.destroy();

        // the backend kept it: the next page ticks anonymous as last time, and a second answer is refused
        AnswerQuestionActivity again = open("q1");
        await(() -> ((CheckBox) again.findViewById(R.id.anonymous)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.anonymous)).isChecked());
        answer(again, "再答一次");
        await(() -> "你已经回答过这个问题了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你已经回答过这个问题了", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
