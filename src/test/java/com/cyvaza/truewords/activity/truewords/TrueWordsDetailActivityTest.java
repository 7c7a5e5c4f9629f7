package com.cyvaza.truewords.activity.truewords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** A true words answer's detail hands the answer on to the square's question detail page and closes. */
@RunWith(RobolectricTestRunner.class)
public class TrueWordsDetailActivityTest {

    @Test
    public void theAnswerOpensInTheQuestionDetail() {
        ActivityController<TrueWordsDetailActivity> controller = Robolectric.buildActivity(TrueWordsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrueWordsDetailActivity.class).putExtra("zxhId", "a7"))
                .setup();
        TrueWordsDetailActivity page = controller.get();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity", next.getComponent().getClassName());
        assertEquals("a7", next.getStringExtra("aid"));
        assertEquals(6, next.getIntExtra("from", 0));
        assertTrue(page.isFinishing());
        controller.destroy();
    }
}
