package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Mail;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.ui.activity.ContentActivity;
import com.cyvaza.re.ui.activity.msg.video.VideoActivity;
import com.cyvaza.re.ui.fragment.contacts.LookMeFragment;
import com.cyvaza.re.ui.fragment.msg.SentMailFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Part re's message pages: an admin's mail read whole, the video chat settings (kept on the
 * user, the first option excluding the others), the contacts' who-viewed-me list and a video
 * call that the call stand-in cannot make; the outbox and the admin mails.
 */
@RunWith(RobolectricTestRunner.class)
public class ReMsgPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    @Test
    public void anAdminMailIsReadWhole() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("msgId", "9001");
        ActivityController<ReadAdminActivity> page = Robolectric.buildActivity(ReadAdminActivity.class, intent).setup();
        controller = page;
        TextView title = page.get().findViewById(R.id.textViewTitle);
        PageTests.await(() -> title.getText().length() > 0);
        assertEquals("标题:欢迎来到缘分的世界", title.getText().toString());
        assertEquals("时间:2026-12-01 09:30", ((TextView) page.get().findViewById(R.id.timeView)).getText().toString());
    }

    @Test
    public void theVideoChatSettingsAreKeptOnTheWayBack() throws Exception {
        PageTests.logInCurrent(100002);
        ActivityController<ConversationSettingVideoActivity> page = Robolectric.buildActivity(ConversationSettingVideoActivity.class).setup();
        controller = page;
        ConversationSettingVideoActivity settings = page.get();
        PageTests.await(() -> settings.firstOption.isChecked());
        settings.secondOption.performClick();
        settings.fifthOption.performClick();
        assertFalse(settings.firstOption.isChecked());
        Thread.sleep(600);
        settings.findViewById(R.id.title_text3).performClick();
        PageTests.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertEquals("01001", BACKEND.getProfile("100002").optString("256"));

        settings.firstOption.performClick();
        assertFalse(settings.secondOption.isChecked() || settings.fifthOption.isChecked());
    }

    @Test
    public void theContactsWhoViewedMeListShowsTheViewers() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("fragment", LookMeFragment.class.getName());
        ActivityController<ContentActivity> page = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        controller = page;
        LookMeFragment list = (LookMeFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.content_container);
        ListView rows = list.getListView();
        PageTests.await(() -> rows.getAdapter().getCount() > 1);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(100003L, ((ListItemBean) rows.getAdapter().getItem(0)).uid);
    }

    @Test
    public void aVideoCallThatCannotBeMadeTellsWhyAndCloses() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("toUid", "100002").putExtra("nikeName", "Bo").putExtra("videokey", 7);
        ActivityController<VideoActivity> page = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        controller = page;
        VideoActivity call = page.get();
        TextView status = call.findViewById(R.id.call_status);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频通话暂不可用", status.getText().toString());
        assertEquals("Bo", ((TextView) call.findViewById(R.id.remote_nick_name)).getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(call.isFinishing());
    }

    @Test
    public void theOutboxListsTheMailsSentAndALongPressDeletesOne() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent().putExtra("fragment", SentMailFragment.class.getName());
        ActivityController<ContentActivity> page = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        controller = page;
        SentMailFragment outbox = (SentMailFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.content_container);
        ListView rows = outbox.getListView();
        // the rows and the "more" footer
        PageTests.await(() -> rows.getAdapter().getCount() > 2);
        assertEquals(3, rows.getAdapter().getCount());
        Mail sent = (Mail) rows.getAdapter().getItem(0);
        assertEquals("9004", sent.mailId);
        assertEquals(100003L, sent.userId);

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PageTests.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("9003", ((Mail) rows.getAdapter().getItem(0)).mailId);
    }

    @Test
    public void theAdminMailsListOpensAMailAndSearchesBySender() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<AdminMailActivity> page = Robolectric.buildActivity(AdminMailActivity.class).setup();
        controller = page;
        AdminMailActivity mails = page.get();
        PageTests.await(() -> mails.mails.size() > 1);
        assertEquals("9005", mails.mails.get(0).msgId);
        assertEquals("9001", mails.mails.get(1).msgId);

        View row = mails.mailList.getAdapter().getView(1, null, mails.mailList);
        row.performClick();
        Intent opened = Shadows.shadowOf(mails).getNextStartedActivity();
        assertEquals(ReadAdminActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("9001", opened.getStringExtra("msgId"));

        ((EditText) mails.findViewById(R.id.search_nickname)).setText("系统");
        Thread.sleep(600);
        mails.findViewById(R.id.search_btn).performClick();
        PageTests.await(() -> mails.mails.size() == 1);
        assertEquals("9005", mails.mails.get(0).msgId);
    }
}
