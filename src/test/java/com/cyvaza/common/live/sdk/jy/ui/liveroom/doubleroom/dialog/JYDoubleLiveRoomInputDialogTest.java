package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The double room's comment input: the typed line is sent, what is left is reported on closing. */
@RunWith(RobolectricTestRunner.class)
public class JYDoubleLiveRoomInputDialogTest {

    @Test
    public void sendsTheLineAndReportsWhatIsLeft() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        final List<String> heard = new ArrayList<>();
        JYDoubleLiveRoomInputDialog dialog = new JYDoubleLiveRoomInputDialog(controller.get(), new LiveRoomInputDialog.InputListener() {
            @Override
            public void onSend(LiveRoomInputDialog d, String text) {
                heard.add("send:" + text);
            }

            @Override
            public void onInputDismiss(LiveRoomInputDialog d, String text) {
                heard.add("left:" + text);
            }
        });
        dialog.showInput("@小美 ", "说点什么");
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.live_ui_base_edt_content);
        assertEquals("说点什么", edit.getHint().toString());
        edit.append("你好");
        dialog.findViewById(R.id.live_ui_base_iv_send).performClick();
        dialog.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[send:@小美 你好, left:@小美 你好]", heard.toString());
        controller.pause().stop().destroy();
    }
}
