package com.cyvaza.truewords.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.libs.framework.util.PreferenceUtil;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.MyAnswerListActivity;
import com.cyvaza.truewords.activity.message.MyMessageListActivity;
import com.cyvaza.truewords.activity.question.MyQuestionsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The true words "my truth" tab: its rows open my questions, my answers and my messages. */
@RunWith(RobolectricTestRunner.class)
public class MyTruthFragmentTest {

    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void rowsOpenTheirPagesAndTheMessageRowMarksMessagesSeen() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MyTruthFragment tab = new MyTruthFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowActivity host = Shadows.shadowOf(controller.get());

        tab.findView(R.id.rl_my_ask).performClick();
        assertEquals(MyQuestionsListActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        tab.findView(R.id.rl_my_answer).performClick();
        assertEquals(MyAnswerListActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());

        assertFalse(PreferenceUtil.getFlag(4));
        tab.findView(R.id.rl_my_msg).performClick();
        assertEquals(MyMessageListActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceUtil.getFlag(4));
    }
}
