package com.cyvaza.lib.square.v2.hotquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.lib.square.R;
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

/** The hot questions page: its question list shows a question posted to the backend; a tap on its row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class HotQuestionActivityTest {

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

            // a tap on the question's row opens its detail page, which shows the question
            View row = find(page, "下雨天适合做什么");
            while (row.getId() != R.id.root_view) {
                row = (View) row.getParent();
            }
            Thread.sleep(600); // past the app's double-click guard
            row.performClick();
            Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals("com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity", next.getComponent().getClassName());
            ActivityController<? extends Activity> detail = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            View detailPage = detail.get().getWindow().getDecorView();
            for (int i = 0; i < 200 && !shows(detailPage, "下雨天适合做什么"); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shows(detailPage, "下雨天适合做什么"));
            detail.pause().stop().destroy();
        } finally {
            controller.pause().stop().destroy();
            backend.stop();
        }
    }
}
