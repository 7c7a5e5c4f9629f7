package com.cyvaza.libs.txvideo.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentListManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The moment video page: the moment's detail from the backend, and its comment button opening the comments. */
@RunWith(RobolectricTestRunner.class)
public class JYLMomentVideoPreviewActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @Test
    public void theMomentShowsAndItsCommentButtonListsTheComments() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        // as the square's video rows open it (jump MomentVideoPreview)
        Intent intent = syvelio.mage.jump.JumpRoutes.intent(org.robolectric.RuntimeEnvironment.getApplication(), "MomentVideoPreview")
                .putExtra("trends_id", "m5");
        ActivityController<JYLMomentVideoPreviewActivity> page =
                Robolectric.buildActivity(JYLMomentVideoPreviewActivity.class, intent).setup();
        try {
            TextView content = page.get().findViewById(R.id.tv_content);
            waitFor(() -> content.getText().toString().contains("Rain on the canal"));
            assertEquals("Suzhou", ((TextView) page.get().findViewById(R.id.tv_video_location)).getText().toString());

            Thread.sleep(600);
            page.get().findViewById(R.id.btn_comment).performClick();
            waitFor(() -> CommentListManager.getInstance().getSize() > 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("So calm, I could watch it all day", CommentListManager.getInstance().getItem(0).content);
        } finally {
            page.pause().stop().destroy();
            CommentListManager.getInstance().clear();
            LoginCache.setCurrentUser(before);
            TokenManager.getInstance().getStore("mage_token_store").clear();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
