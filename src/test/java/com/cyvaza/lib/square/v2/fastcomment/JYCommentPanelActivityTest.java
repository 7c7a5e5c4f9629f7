package com.cyvaza.lib.square.v2.fastcomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.URL;
import java.util.Scanner;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The quick comment panel: a comment is sent to the moment and the panel closes; one naming the sender's own id is held back. */
@RunWith(RobolectricTestRunner.class)
public class JYCommentPanelActivityTest {

    private static JYCommentPanelActivity send(String text) throws Exception {
        JYCommentPanelActivity panel = Robolectric.buildActivity(JYCommentPanelActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JYCommentPanelActivity")
                        .putExtra("commentType", "0").putExtra("did", "m2").putExtra("publisherUid", "100001"))
                .setup().get();
        ((TextView) panel.findViewById(R.id.et_comment_panel_content)).setText(text);
        Thread.sleep(600); // past the app's double-click guard
        panel.findViewById(R.id.iv_comment_panel_send).performClick();
        for (int i = 0; i < 200 && !panel.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return panel;
    }

    private static int comments(String host) throws Exception {
        try (Scanner in = new Scanner(new URL(host + "/Api/Dynamic/homeList?token=token-100003").openStream(), "UTF-8")) {
            JSONObject m2 = new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("list").getJSONObject(1);
            assertEquals("m2", m2.getString("id"));
            return m2.getJSONObject("count").getInt("comment");
        }
    }

    @Test
    public void aCommentReachesTheMomentAndOneWithTheOwnIdIsHeldBack() throws Exception {
        BackendServer backend = new BackendServer();
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser me = new JYFUser();
        me.uid = "100002";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        LoginCache.setSessionKey("100002");

        assertTrue(send("Count me in for the hike").isFinishing());
        assertEquals(1, comments(host));

        JYCommentPanelActivity held = send("my id is 100002");
        assertFalse(held.isFinishing());
        assertEquals(1, comments(host));
        held.finish();
        backend.stop();
    }
}
