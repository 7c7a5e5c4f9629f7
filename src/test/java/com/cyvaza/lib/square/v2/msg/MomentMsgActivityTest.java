package com.cyvaza.lib.square.v2.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The square's message list: the comments and likes others left on the user's moments, from the backend; a row opens its moment. */
@RunWith(RobolectricTestRunner.class)
public class MomentMsgActivityTest {

    @Test
    public void listsTheCommentsAndLikesOnTheUsersMomentsAndARowOpensTheMoment() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100002";
        me.sex = "m";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        LoginCache.setSessionKey("100002");

        ActivityController<MomentMsgActivity> controller = Robolectric.buildActivity(MomentMsgActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "MomentMsgActivity")).setup();
        MomentMsgActivity page = controller.get();
        RecyclerView list = page.getRecyclerView();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Anna's comment on Ben's lake walk, then the likes: Chen's of his bakery moment, Anna's of the walk
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Anna", text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals("Lovely colours on the water!", text(list.getChildAt(0), R.id.tv_left_content));
        assertEquals("Chen", text(list.getChildAt(1), R.id.tv_nickname));
        assertEquals("赞了你的动态", text(list.getChildAt(1), R.id.tv_left_content));

        Thread.sleep(600); // past the app's double-click guard
        list.getChildAt(0).performClick();
        android.content.Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MomentDetailActivity"));
        assertEquals("m4", next.getStringExtra("did"));
        controller.pause().stop().destroy();
        backend.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
