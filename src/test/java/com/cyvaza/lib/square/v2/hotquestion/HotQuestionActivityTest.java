package com.cyvaza.lib.square.v2.hotquestion;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.lib.square.common.question.api.QuestionPublisher;
import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** The hot questions page: its question list shows a question posted to the backend. */
@RunWith(RobolectricTestRunner.class)
public class HotQuestionActivityTest {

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

    @Test
    public void listsAPostedQuestion() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new QuestionPublisher(new QuestionActionView() {
            public void onActionSuccess(String message) {
            }

            public void onActionFail(String message) {
            }
        }).publishQuestion(host, "下雨天适合做什么", "", "", "");
        for (int i = 0; i < 200 && backend.getReceived().isEmpty(); i++) {
            Thread.sleep(50);
        }

        ActivityController<HotQuestionActivity> controller = Robolectric.buildActivity(HotQuestionActivity.class).setup();
        try {
            View page = controller.get().getWindow().getDecorView();
            for (int i = 0; i < 200 && !shows(page, "下雨天适合做什么"); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shows(page, "热门问答"));
            assertTrue(shows(page, "下雨天适合做什么"));
        } finally {
            controller.pause().stop().destroy();
            backend.stop();
        }
    }
}
