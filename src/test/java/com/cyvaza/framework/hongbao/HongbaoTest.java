package com.cyvaza.framework.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import syvelio.mage.event.builder.EventBuilder;

/** One-to-one hongbao: sending, opening and the detail page, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HongbaoTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void login(long uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
    }

    /** Runs the main looper until the condition holds, or 10 seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static long sends() {
        return BACKEND.getReceived().stream().filter(c -> c.path.endsWith("Api/Hongbao/send")).count();
    }

    /** 100001 sends 100002 a hongbao of the amount through the send page; the page it ends on. */
    private static Hongbao1V1SendActivity send(String amount) throws InterruptedException {
        login(100001);
        Intent intent = new Intent().putExtra("touid", "100002");
        Hongbao1V1SendActivity page = Robolectric.buildActivity(Hongbao1V1SendActivity.class, intent).setup().get();
        TextView balance = page.findViewById(R.id.hongbao_send_account);
        await(() -> balance.getText().length() > 0);
        ((EditText) page.findViewById(R.id.hongbao_send_sum)).setText(amount);
        ((EditText) page.findViewById(R.id.hongbao_send_greetings)).setText("新年快乐");
        long before = sends();
        page.findViewById(R.id.hongbao_send_submit).performClick();
        await(() -> page.isFinishing() || sends() > before && ShadowToast.getLatestToast() != null);
        return page;
    }

    @Test
    public void sendingShowsBalanceAndSends() throws InterruptedException {
        Hongbao1V1SendActivity page = send("100");
        assertTrue(((TextView) page.findViewById(R.id.hongbao_send_account)).getText().toString().startsWith("账户余额："));
        assertTrue(page.isFinishing());
        assertEquals("红包已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountBelowMinimumIsNotSent() throws InterruptedException {
        long before = sends();
        Hongbao1V1SendActivity page = send("99");
        assertFalse(page.isFinishing());
        assertEquals(before, sends());
        assertEquals("红包金额不能少于100钻", ShadowToast.getTextOfLatestToast());
    }

    /** The Open page with the hbcode; the screen it starts once the detail has come, or null. */
    private static Intent openedNext(Hongbao1V1OpenActivity open) throws InterruptedException {
        await(() -> open.isFinishing() && Shadows.shadowOf(open).peekNextStartedActivity() != null);
        return Shadows.shadowOf(open).getNextStartedActivity();
    }

    @Test
    public void senderSeesItWaitingThenReceiverOpensIt() throws InterruptedException {
        send("100");
        String hbcode = "hb" + sends();
        // the sender (still logged in) is sent on to the detail page, which shows it waiting
        Hongbao1V1OpenActivity own = Robolectric.buildActivity(Hongbao1V1OpenActivity.class,
                new Intent().putExtra("hbcode", hbcode)).setup().get();
        Activity waiting = Robolectric.buildActivity(Hongbao1V1InfoActivity.class, openedNext(own)).setup().get();
        assertEquals("红包金额100钻，等待对方领取",
                ((TextView) waiting.findViewById(R.id.hongbao_info_status)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.hongbao_info_price_layout).getVisibility());

        // the receiver taps the hongbao in the chat: the chat kit's event opens the page
        login(100002);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EventBuilder.create("Hongbao1V1Open").put("hbcode", hbcode).put("isyou", 1).send(chat);
        Intent intent = Shadows.shadowOf(chat).getNextStartedActivity();
        Hongbao1V1OpenActivity open = Robolectric.buildActivity(Hongbao1V1OpenActivity.class, intent).setup().get();
        View envelope = open.findViewById(R.id.hongbao_open);
        await(() -> envelope.getVisibility() == View.VISIBLE);
        assertEquals("新年快乐", ((TextView) open.findViewById(R.id.hongbao_open_title2)).getText().toString());

        open.findViewById(R.id.hongbao_open_open).performClick();
        Intent next = openedNext(open);
        assertEquals(Hongbao1V1InfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(Hongbao1V1InfoActivity.class, next).setup().get();
        // received from someone else: the amount and the account link show
        assertEquals("100", ((TextView) info.findViewById(R.id.hongbao_info_price)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.hongbao_info_account).getVisibility());
    }

    @Test
    public void unknownHongbaoClosesOpenPage() throws InterruptedException {
        login(100002);
        Intent intent = new Intent().putExtra("hbcode", "nohb");
        Hongbao1V1OpenActivity open = Robolectric.buildActivity(Hongbao1V1OpenActivity.class, intent).setup().get();
        await(open::isFinishing);
        assertTrue(open.isFinishing());
    }
}
