package com.cyvaza.common.live.sdk.hw.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The HW live pay screen: it orders at the backend in the way techPlat names, then hands the order to payment. */
@RunWith(RobolectricTestRunner.class)
public class HWLiveOrderActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<HWLiveOrderActivity> page;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
    }

    @After
    public void tearDown() {
        page.destroy();
        backend.stop();
    }

    private HWLiveOrderActivity order(Intent intent) throws InterruptedException {
        page = Robolectric.buildActivity(HWLiveOrderActivity.class, intent).setup();
        PageTests.await(() -> page.get().isFinishing());
        return page.get();
    }

    private BackendServer.Call sent(String path) {
        for (BackendServer.Call call : backend.getReceived()) {
            if (call.path.equals(path)) {
                return call;
            }
        }
        return null;
    }

    @Test
    public void levelOrderGoesToPaymentWhichIsUnavailable() throws InterruptedException {
        PageTests.logIn(100001);
        assertTrue(order(new Intent().putExtra("productId", "p1").putExtra("payWay", "2")
                .putExtra("techPlat", "1")).isFinishing());
        assertEquals("p1", sent("/Api3rd/Finance/levelOrder").param("product_id"));
        assertEquals("支付客户端不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountOrderGoesByTheWeixinWay() throws InterruptedException {
        PageTests.logIn(100001);
        assertTrue(order(new Intent().putExtra("amountId", "a6").putExtra("payWay", "3")
                .putExtra("techPlat", "2")).isFinishing());
        assertEquals("a6", sent("/order/weixin_submit").param("amount_id"));
        assertEquals("支付客户端不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderClosesWithItsMessage() throws InterruptedException {
        PageTests.logIn(999);
        assertTrue(order(new Intent().putExtra("productId", "p1").putExtra("payWay", "2")).isFinishing());
        assertNotEquals("支付客户端不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("token missing or unknown", ShadowToast.getTextOfLatestToast());
    }
}
