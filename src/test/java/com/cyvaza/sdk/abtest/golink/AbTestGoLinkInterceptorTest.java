package com.cyvaza.sdk.abtest.golink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.welveto.lib_golink.GoLink;
import com.welveto.lib_golink.GoLinkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A go link under a v1 square page code opens the v2 page that the square strategy's route table names. */
@RunWith(RobolectricTestRunner.class)
public class AbTestGoLinkInterceptorTest {

    @Test
    public void theSquareStrategyTurnsTheV1PageCodesIntoItsOwnPages() throws Exception {
        // the app's start registers the golink interceptors in the background
        for (int i = 0; i < 100 && GoLinkManager.getInstance().getInterceptors().stream()
                .noneMatch(it -> it instanceof AbTestGoLinkInterceptor); i++) {
            Thread.sleep(50);
        }
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        String[][] pages = {
                {"square_2205", "com.cyvaza.lib.square.v2.msg.MomentMsgActivity"},
                {"square_2204", "com.cyvaza.lib.square.v2.momentdetail.MomentDetailActivity"},
                {"square_2301", "com.cyvaza.lib.square.v2.hotarticle.HotArticleActivity"},
                {"square_2401", "com.cyvaza.lib.square.v2.hotquestion.HotQuestionActivity"},
                {"topic_2501", "com.cyvaza.lib.square.v2.hottopic.list.HotTopicListActivity"}};
        for (String[] page : pages) {
            GoLink.open(host.get(), new JSONObject().put("go", page[0]).put("did", "m4"));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(host.get()).getNextStartedActivity();
            assertEquals(page[0], page[1], next.getComponent().getClassName());
            assertEquals("m4", next.getStringExtra("did"));
        }
        // a code that no table names and no route holds opens nothing
        GoLink.open(host.get(), new JSONObject().put("go", "square_2299"));
        assertNull(Shadows.shadowOf(host.get()).getNextStartedActivity());
        host.pause().stop().destroy();
    }
}
