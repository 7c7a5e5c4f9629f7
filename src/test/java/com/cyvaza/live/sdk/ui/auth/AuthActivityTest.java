package com.cyvaza.live.sdk.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The other live version's real-name page: the backend's rows that explain the check, and its
 * button opens the app's live check.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Test
    public void theBackendsRowsShowAndTheButtonOpensTheLiveCheck() throws Exception {
        BackendServer backend = new BackendServer();
        PageTests.startBackend(backend);
        JYFUser before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        ActivityController<AuthActivity> page = Robolectric.buildActivity(AuthActivity.class).setup();
        try {
            AuthActivity activity = page.get();
            RecyclerView rows = activity.findViewById(R.id.auth_desc);
            PageTests.await(() -> rows.getAdapter() != null);
            assertEquals(4, rows.getAdapter().getItemCount());
            View submit = activity.findViewById(R.id.auth_submit);
            assertEquals(View.VISIBLE, submit.getVisibility());
            submit.performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("com.cyvaza.framework.live.LiveAuthActivity", next.getComponent().getClassName());
            assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/api/auth/desc")));
        } finally {
            page.pause().stop().destroy();
            LoginCache.setCurrentUser(before);
            backend.stop();
        }
    }
}
