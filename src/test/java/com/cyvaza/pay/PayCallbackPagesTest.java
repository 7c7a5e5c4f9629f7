package com.cyvaza.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyvaza.pay.entry.JY_PayEntryActivity;
import com.cyvaza.pay.qqpay.QpayCallBackActivity;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** The pay pages that only pass through: the QQ wallet's callback and the pay entry. */
@RunWith(RobolectricTestRunner.class)
public class PayCallbackPagesTest {

    private final List<PayResponse> results = new ArrayList<>();

    @Subscriber(tag = "QQPayResult")
    private void onPayResult(PayResponse response) {
        results.add(response);
    }

    @Test
    public void theQqWalletCallbackHandsTheResultOnAndCloses() {
        EventBus.getDefault().register(this);
        try {
            QpayCallBackActivity page = Robolectric.buildActivity(QpayCallBackActivity.class).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
            // the wallet stand-in never pays: the result is a cancelled payment
            assertEquals(1, results.size());
            assertEquals(-1, results.get(0).retCode);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void thePayEntryClosesAfterItsDelay() throws InterruptedException {
        JY_PayEntryActivity page = Robolectric.buildActivity(JY_PayEntryActivity.class).setup().get();
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
    }
}
