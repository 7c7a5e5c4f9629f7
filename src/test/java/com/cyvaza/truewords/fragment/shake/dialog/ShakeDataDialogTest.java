package com.cyvaza.truewords.fragment.shake.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.AnswerQuestionActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.framework.activity.MageActivity;

/** The shaken question's dialog: the asker and the question shown; "去回答" opens the answer page for that question. */
@RunWith(RobolectricTestRunner.class)
public class ShakeDataDialogTest {

    public static class Host extends MageActivity {
    }

    @Test
    public void answerOpensTheAnswerPageForTheQuestion() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        try {
            TrueWordsBean question = new TrueWordsBean();
            question.setQid("q1");
            question.setUid("100002");
            question.setNickname("Bella");
            question.setContent("第一次约会去哪里？");
            ShakeDataDialog dialog = new ShakeDataDialog(question, controller.get());
            dialog.show();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("第一次约会去哪里？", ((TextView) dialog.findViewById(R.id.question)).getText().toString());

            dialog.findViewById(R.id.answer).performClick();
            Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(AnswerQuestionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("q1", next.getStringExtra("qid"));
            assertFalse(dialog.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
