package com.cyvaza.cmn.notification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.cmn.notification.R;
import com.cyvaza.cmn.notification.manager.GlobalMsgManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The global messages: each banner a message makes is shown by the manager (registered by the
 * app's common init) on the screen in front, one at a time, the next once the shown one is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalMsgTest {

    private final ActivityController<AppCompatActivity> controller = open();

    private static ActivityController<AppCompatActivity> open() {
        // as the app's common init does in the background (a second registration repeats the calls)
        GlobalMsgManager.getInstance().register(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void stop() {
        // a paused screen hides its banner and the manager lets it go
        controller.pause().stop().destroy();
    }

    /**
     * The shown banner's close button. The manager shows a banner at once; the test does not idle the
     * main looper, whose idle here runs the banner's animation to its end, which hides it.
     */
    private View banner() {
        return controller.get().getWindow().getDecorView().findViewById(R.id.iv_close);
    }

    private String text(int id) {
        return ((TextView) controller.get().getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    @Test
    public void bannersShowOneAfterAnotherOnTheScreenInFront() throws Exception {
        GlobalMsgManager.getInstance().enqueue(new TitleNotification(new JSONObject()
                .put("title", "新的订阅消息").put("content", "冬季约会地点推荐").put("imgUrl", "").put("duration", 3)));
        GlobalMsgManager.getInstance().enqueue(new ButtonNotification(new JSONObject()
                .put("title", "Anna 给你送了礼物").put("content", "去看看").put("imgUrl", "")
                .put("buttonText", "查看").put("duration", 3).put("backgroundColor", "3366aa")));
        assertEquals("新的订阅消息", text(R.id.tv_title));
        assertEquals("冬季约会地点推荐", text(R.id.tv_content));

        // closing the banner shows the waiting one
        banner().performClick();
        assertEquals("查看", text(R.id.tv_right_btn));
        assertEquals("Anna 给你送了礼物", text(R.id.tv_title));

        banner().performClick();
        assertNull(banner());
        GlobalMsgManager.getInstance().enqueue(new ImageNotification(new JSONObject()
                .put("backgroundImg", "").put("duration", 3)));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertNull(controller.get().getWindow().getDecorView().findViewById(R.id.tv_title));
    }

    @Test
    public void aMessageThatArrivesInTheBackgroundShowsOnReturn() throws Exception {
        controller.pause();
        GlobalMsgManager.getInstance().enqueue(new TitleNotification(new JSONObject()
                .put("title", "新的订阅消息").put("content", "冬季约会地点推荐").put("imgUrl", "").put("duration", 3)));
        assertNull(banner());

        controller.resume();
        assertEquals("新的订阅消息", text(R.id.tv_title));
    }
}
