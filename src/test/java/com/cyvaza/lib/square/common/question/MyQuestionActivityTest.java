package com.cyvaza.lib.square.common.question;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.lib.square.common.question.activity.MyQuestionActivity;
import com.cyvaza.lib.square.common.question.api.QuestionPublisher;
import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import syvelio.mage.token.TokenManager;

/** My questions: a question the user posted shows in the "posted" tab. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionActivityTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(Activity page, String text) throws Exception {
        for (int i = 0; i < 200 && !shows(page.getWindow().getDecorView(), text); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postedQuestionShowsInMyQuestions() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new QuestionPublisher(new QuestionActionView() {
            public void onActionSuccess(String message) {
            }

            public void onActionFail(String message) {
            }
        }).publishQuestion(host, "周末去哪里玩", "", "", "");
        for (int i = 0; i < 200 && backend.getReceived().isEmpty(); i++) {
            Thread.sleep(50);
        }

        MyQuestionActivity page = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        waitFor(page, "周末去哪里玩");
        assertTrue(shows(page.getWindow().getDecorView(), "周末去哪里玩"));
        backend.stop();
    }
}
