package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.cyvaza.re.data.beans.message.MessageBase;
import com.cyvaza.re.data.beans.msg.MessageItem;
import com.cyvaza.re.data.cache.MessageCache;
import com.cyvaza.re.data.config.MessageCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** re's account and official message lists (msg/Common*ListActivity): the cache's messages, read again on a new one, deleted after asking. */
@RunWith(RobolectricTestRunner.class)
public class CommonMessageListsTest {

    private ActivityController<?> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MessageCache.getAccountMessages().clear();
        MessageCenter.getQyhMessages().clear();
    }

    private static <T extends MessageItem> T message(T message, String name, String text) {
        message.nickname = name;
        message.content = text;
        message.time = "09:30";
        return message;
    }

    private static void longPressAndConfirm(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAccountListShowsTheCacheReadAgainOnANewOneAndDeletesFromIt() {
        MessageCache.getAccountMessages().add(message(new MessageItem(), "Ann", "本周活动"));
        ActivityController<CommonAccountListActivity> accounts = Robolectric.buildActivity(CommonAccountListActivity.class).setup();
        controller = accounts;
        CommonAccountListActivity page = accounts.get();
        ListView list = page.getRefreshListView();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue("shown messages are read", page.items.get(0).read);
        MessageCache.getAccountMessages().add(message(new MessageItem(), "Ben", "新功能"));
        page.sendBroadcast(new Intent("com.cyvaza.re.action.push_msg"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, page.items.size());
        longPressAndConfirm(list, 0);
        longPressAndConfirm(list, 0);
        assertTrue(MessageCache.getAccountMessages().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theOfficialListShowsTheMessageCentersAndDeletesFromIt() {
        MessageCenter.getQyhMessages().add(message(new MessageBase(), "Chen", "精选"));
        ActivityController<CommonQyhListActivity> official = Robolectric.buildActivity(CommonQyhListActivity.class).setup();
        controller = official;
        CommonQyhListActivity page = official.get();
        assertEquals(1, page.items.size());
        assertEquals("Chen", page.items.get(0).nickname);
        longPressAndConfirm(page.getRefreshListView(), 0);
        assertTrue(MessageCenter.getQyhMessages().isEmpty());
    }

    @Test
    public void aResumeRebuildsTheListWithoutRepeatingAMessage() {
        MessageCache.getAccountMessages().add(message(new MessageItem(), "Ann", "本周活动"));
        ActivityController<CommonAccountListActivity> accounts = Robolectric.buildActivity(CommonAccountListActivity.class).setup();
        controller = accounts;
        accounts.pause().resume();
        assertEquals(1, accounts.get().items.size());
    }
}
