package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.config.MessageCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Part re's message lists: the notices from the message center (read again on a new message) and a handed list; a long press deletes after asking. */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MessageCenter.getNotifyMessages().clear();
        MessageCenter.getQyhMessages().clear();
    }

    private static MessageBase message(String uid, String name, String text) {
        MessageBase message = new MessageBase();
        message.uid = uid;
        message.nickname = name;
        message.content = text;
        message.time = "09:30";
        return message;
    }

    private static void confirmDelete() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNoticesAreTheCentersReadAgainOnANewOneAndDeletedFromIt() {
        MessageCenter.getNotifyMessages().add(message("100002", "Ben", "赞了你的照片"));
        ActivityController<NotifyListActivity> notices = Robolectric.buildActivity(NotifyListActivity.class).setup();
        controller = notices;
        NotifyListActivity page = notices.get();
        ListView list = page.getListView();
        assertEquals(1, page.items.size());
        assertTrue("shown notices are read", page.items.get(0).read);
        MessageCenter.getNotifyMessages().add(message("100003", "Chen", "关注了你"));
        page.sendBroadcast(new Intent("com.cyvaza.re.action.push_msg"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.items.size());
        list.performItemClick(null, 1, 1);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("100003", opened.getStringExtra("uid"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDelete();
        assertEquals(1, page.items.size());
        assertEquals(1, MessageCenter.getNotifyMessages().size());
        assertEquals("Chen", MessageCenter.getNotifyMessages().get(0).nickname);
    }

    @Test
    public void aHandedListShowsUnderItsKindsTitleAndALongPressDeletes() {
        ArrayList<MessageBase> handed = new ArrayList<>();
        handed.add(message("100002", "Ben", "评论了你的动态"));
        handed.add(message("100003", "Chen", "赞了你的动态"));
        ActivityController<CommonListActivity> messages = Robolectric.buildActivity(CommonListActivity.class,
                new Intent().putExtra("msgList", handed).putExtra("msgType", 1)).setup();
        controller = messages;
        CommonListActivity page = messages.get();
        assertEquals("互动消息", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        ListView list = page.getListView();
        assertEquals(2, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDelete();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chen", ((MessageBase) list.getAdapter().getItem(0)).nickname);
    }

    @Test
    public void theOfficialAccountsMessagesAreTheCentersAndALongPressDeletesFromIt() {
        MessageCenter.getQyhMessages().add(message("9", "官方客服", "欢迎加入"));
        ActivityController<QyhListActivity> accounts = Robolectric.buildActivity(QyhListActivity.class).setup();
        controller = accounts;
        QyhListActivity page = accounts.get();
        assertEquals(1, page.items.size());
        MessageCenter.getQyhMessages().add(message("9", "官方客服", "活动开始了"));
        page.sendBroadcast(new Intent("com.cyvaza.re.action.push_msg"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.items.size());
        ListView list = page.getListView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDelete();
        assertEquals(1, MessageCenter.getQyhMessages().size());
        assertEquals("活动开始了", MessageCenter.getQyhMessages().get(0).content);
    }
}
