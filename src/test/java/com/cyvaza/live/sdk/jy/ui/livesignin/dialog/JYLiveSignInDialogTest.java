package com.cyvaza.live.sdk.jy.ui.livesignin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The JY live list's sign-in dialog: the backend's week of gifts, today's taken with 领取 (kept by
 * the backend, so the dialog shown again finds it taken) and the rooms recommended after it.
 */
@RunWith(RobolectricTestRunner.class)
public class JYLiveSignInDialogTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<FragmentActivity> host;
    private JYFUser before;

    @Before
    public void setUp() throws Exception {
        PageTests.startBackend(backend);
        before = LoginCache.getCurrentUser();
        PageTests.logInCurrent(100001);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        LoginCache.setCurrentUser(before);
        backend.stop();
    }

    private Dialog show(String tag) {
        JYLiveSignInDialog dialog = new JYLiveSignInDialog();
        dialog.show(host.get().getSupportFragmentManager(), tag);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog();
    }

    @Test
    public void todaysGiftIsTakenOnceAndTheRecommendedRoomsShow() throws Exception {
        Dialog dialog = show("first");
        RecyclerView days = dialog.findViewById(R.id.live_ui_jy_signin_rl);
        PageTests.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
        TextView take = dialog.findViewById(R.id.live_ui_jy_signin_btn);
        TextView count = dialog.findViewById(R.id.live_ui_jy_signin_day);
        assertEquals("领取", take.getText().toString());
        assertEquals("已打卡0天", count.getText().toString());

        take.performClick();
        PageTests.await(() -> dialog.findViewById(R.id.live_ui_jy_signin_suc_recommend_rl) != null);
        assertEquals("已打卡1天", count.getText().toString());
        RecyclerView rooms = dialog.findViewById(R.id.live_ui_jy_signin_suc_recommend_rl);
        PageTests.await(() -> rooms.getAdapter() != null);
        assertTrue(backend.getReceived().stream().anyMatch(call -> call.path.equals("/hylive/promotion/checkin/get_award")));

        Dialog again = show("again");
        TextView takenAgain = again.findViewById(R.id.live_ui_jy_signin_btn);
        PageTests.await(() -> "已领取".contentEquals(takenAgain.getText()));
        assertEquals("已打卡1天", ((TextView) again.findViewById(R.id.live_ui_jy_signin_day)).getText().toString());
    }
}
