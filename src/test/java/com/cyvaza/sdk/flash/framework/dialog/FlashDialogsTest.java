package com.cyvaza.sdk.flash.framework.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.dialog.params.CustomDialogParams;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import syvelio.mage.token.TokenManager;

/** The flash chat's dialogs: the two-button dialog, the tip-off dialog with its reasons and report. */
@RunWith(RobolectricTestRunner.class)
public class FlashDialogsTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void customDialogShowsItsTextsAndHandsTheRightButtonItsTag() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        final Object[] heard = new Object[1];
        CustomDialogParams params = new CustomDialogParams().setRightButtonText("删除").setLeftButtonText("取消")
                .setContent("确认删除此条闪聊记录吗？").setTag(7)
                .setClickCallback(new CustomDialogParams.ClickCallback() {
                    @Override
                    public void onLeftClick(LibFFCustomDialog dialog, Object tag) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(LibFFCustomDialog dialog, Object tag) {
                        heard[0] = tag;
                        dialog.dismiss();
                    }
                });
        LibFFCustomDialog dialog = new LibFFCustomDialog(host.get(), params);
        dialog.show();
        assertEquals("确认删除此条闪聊记录吗？", ((TextView) dialog.findViewById(R.id.lib_framework_lg_dialog_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.lib_framework_lg_dialog_title).getVisibility());
        dialog.findViewById(R.id.lib_framework_lg_bt2).performClick();
        assertEquals(7, heard[0]);
        assertFalse(dialog.isShowing());
        host.destroy();
    }

    @Test
    public void tipOffNeedsAReasonThenReportsTheUserAndCloses() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        LibFFTipOffDialog dialog = new LibFFTipOffDialog(host.get());
        dialog.setTargetUserId("100002");
        dialog.setSource("room7");
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.lib_tipoff_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());

        dialog.findViewById(R.id.lib_tipoff_ww_bt1).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap guard
        dialog.findViewById(R.id.lib_tipoff_ww_bt1).performClick();
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(dialog.isShowing());
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        BackendServer.Call sent = BACKEND.getReceived().get(BACKEND.getReceived().size() - 1);
        assertEquals("/Api/Flash/tipoff", sent.path);
        assertEquals("100002", sent.param("touid"));
        assertEquals("2", sent.param("reason"));
        host.destroy();
        TokenManager.getInstance().getStore("mage_token_store").clear();
    }
}
