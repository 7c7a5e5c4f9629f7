package com.cyvaza.libs.txvideo.shortvideo.colleague.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoCommentsPresenter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.token.TokenManager;

/** The moment video's comments dialog: the moment's comments from the backend, and a comment sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class JYLDynamicVideoCommentsListDialogTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @Test
    public void theCommentsLoadAndASentCommentIsKeptAndListedFirst() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser before = LoginCache.getCurrentUser();
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        ActivityController<ABActivity> page = Robolectric.buildActivity(ABActivity.class).setup();
        List<Integer> events = new ArrayList<>();
        VideoHost host = new VideoHost() {
            public void onEvent(int event, Bundle bundle) { events.add(event); }
            public Context getContext() { return page.get(); }
        };
        VideoCommentsPresenter presenter = new VideoCommentsPresenter(host, page.get());
        try {
            JYLDynamicVideoBean video = new JYLDynamicVideoBean();
            video.dynamicId = 5;
            video.user.uid = "100003";
            video.commentCount = 1;
            presenter.bindVideo(video);
            presenter.showDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(() -> CommentListManager.getInstance().getSize() > 0);
            assertEquals("So calm, I could watch it all day", CommentListManager.getInstance().getItem(0).content);
            assertEquals("1条评论", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

            // the input opens the input dialog, whose send posts the comment
            dialog.findViewById(R.id.edt_comment).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.live_ui_base_edt_content)).setText("Lovely light");
            input.findViewById(R.id.live_ui_base_iv_send).performClick();
            waitFor(() -> events.contains(VideoHost.EVENT_COMMENT_CHANGED));
            assertEquals(2, CommentListManager.getInstance().getSize());
            assertEquals("Lovely light", CommentListManager.getInstance().getItem(0).content);
            assertEquals("100001", CommentListManager.getInstance().getItem(0).userId);
            assertEquals("2条评论", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

            // kept by the backend: a new load lists it too
            CommentListManager.getInstance().clear();
            presenter.bindVideo(video);
            waitFor(() -> CommentListManager.getInstance().getSize() > 1);
            assertTrue(CommentListManager.getInstance().getItem(1).content.equals("Lovely light"));
        } finally {
            presenter.dismissDialog();
            page.pause().stop().destroy();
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
