package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.data.cache.MessageCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * re's letter page (msg/ReadLetterActivity, route 123000: the letters with one user, a text or voice
 * letter sent, follow and block from its menu, the self-paid letter behind payment) and the sale list
 * (msg/CommonSaleListActivity: the backend's sale messages).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadLetterPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MessageCache.getSaleMessages().clear();
        LoginCache.clearLoginInfo();
    }

    private ReadLetterActivity openLetters(long uid, long toUid) throws Exception {
        PageTests.logInCurrent(uid);
        Intent intent = new Intent().putExtra("to_uid", toUid).putExtra("boxtype", "inbox").putExtra("msgid", "9002");
        ActivityController<ReadLetterActivity> page = Robolectric.buildActivity(ReadLetterActivity.class, intent).setup();
        controller = page;
        ReadLetterActivity letters = page.get();
        PageTests.await(() -> letters.adapter != null);
        return letters;
    }

    private static void send(ReadLetterActivity letters, String text) {
        letters.inputEdit.setText(text);
        letters.findViewById(R.id.button_send).performClick();
    }

    @Test
    public void theLettersWithAUserShowAndALetterSentIsKept() throws Exception {
        ReadLetterActivity letters = openLetters(100001, 100002);
        assertEquals("Ben", ((TextView) letters.findViewById(R.id.letter_nickname)).getText().toString());
        assertEquals("9002", letters.mailList.get(0).msgId);
        assertEquals("9003", letters.mailList.get(1).msgId);

        int before = letters.mailList.size();
        send(letters, "周六见");
        PageTests.await(() -> letters.mailList.size() == before + 1);
        MailInfo sent = letters.mailList.get(before);
        assertEquals("周六见", sent.content);
        assertEquals(100001L, sent.senderUid);
        assertEquals("周六见", ((TextView) letters.adapter.getView(before, null, letters.listView).findViewById(R.id.mail_content))
                .getText().toString());
    }

    @Test
    public void aVoiceHeldASecondIsUploadedAndListed() throws Exception {
        ReadLetterActivity letters = openLetters(100001, 100003);
        long down = SystemClock.uptimeMillis();
        letters.voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Files.write(Paths.get(letters.soundPath), new byte[]{35, 33, 65, 77, 82, 10});
        Thread.sleep(1100);
        letters.voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down + 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        PageTests.await(() -> letters.mailList.size() == 2);
        assertEquals(1, letters.mailList.get(1).type);
        assertTrue(letters.mailList.get(1).voicePath.contains("/files/"));
    }

    @Test
    public void aSelfPaidLetterOrdersTheServiceAndStaysUnsentUnpaid() throws Exception {
        ReadLetterActivity letters = openLetters(100001, 100002);
        ((android.view.View) letters.selfPayCheck.getParent()).performClick();
        send(letters, "我替你付费");
        PageTests.await(() -> "未付费，信件没有发出".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未付费，信件没有发出", ShadowToast.getTextOfLatestToast());
        String kept = PageTests.post(host + "/Api/Mail/letters", "token=token-100001&touid=100002");
        assertTrue(kept.contains("9003") && !kept.contains("我替你付费"));
    }

    @Test
    public void theMenuBlocksTheUserAndABlockedSendersLetterIsRefused() throws Exception {
        ReadLetterActivity blocker = openLetters(100002, 100001);
        blocker.findViewById(R.id.title_text3).performClick();
        blocker.popupView.findViewById(R.id.button_block).performClick();
        PageTests.await(() -> blocker.isBlocked);
        assertTrue(blocker.isBlocked);
        controller.pause().stop().destroy();

        ReadLetterActivity sender = openLetters(100001, 100002);
        send(sender, "在吗");
        PageTests.await(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("对方已将你拉黑", ShadowToast.getTextOfLatestToast());
        assertTrue(!PageTests.post(host + "/Api/Mail/letters", "token=token-100001&touid=100002").contains("在吗"));
        PageTests.post(host + "/Api/Relation/cancelBlack", "token=token-100002&touid=100001");
    }

    @Test
    public void theSaleListShowsTheBackendsMessagesAndDeletesOne() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<CommonSaleListActivity> page = Robolectric.buildActivity(CommonSaleListActivity.class).setup();
        controller = page;
        CommonSaleListActivity sales = page.get();
        PageTests.await(() -> sales.items.size() == 2);
        assertEquals("7001", sales.items.get(0).msgId);
        assertTrue(sales.items.get(1).read);
        assertEquals(android.view.View.VISIBLE, sales.getRefreshListView().getVisibility());

        sales.getRefreshListView().getOnItemLongClickListener().onItemLongClick(sales.getRefreshListView(), null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, sales.items.size());
        assertEquals("7002", MessageCache.getSaleMessages().get(0).msgId);
    }
}
