package com.cyvaza.lib.square.common.question;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionMsgListActivity;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URL;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The question messages: another user's answer to the user's question shows, and opens the question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionMsgListActivityTest {

    @Test
    public void answerToMyQuestionShowsAndOpensTheQuestion() throws Exception {
        BackendServer backend = new BackendServer();
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        new URL(host + "/wenda/question/api/publish?token=token-100002&title=%E5%8E%BB%E5%93%AA%E7%8E%A9").openStream().close();
        new URL(host + "/wenda/answer/api/publish?token=token-100001&qid=1&type=0&text=%E7%88%AC%E5%B1%B1").openStream().close();
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);

        QuestionMsgListActivity page = Robolectric.buildActivity(QuestionMsgListActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "QuestionMsgListActivity")).setup().get();
        RecyclerView list = page.getRecyclerView();
        for (int i = 0; i < 200 && list.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        TextView said = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_left_content);
        assertEquals("爬山", said.getText().toString());

        Thread.sleep(600); // past the app's double-click guard
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", Shadows.shadowOf(page).getNextStartedActivity().getStringExtra("qid"));
        page.finish();
        backend.stop();
    }
}
