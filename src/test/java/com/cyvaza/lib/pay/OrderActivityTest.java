package com.cyvaza.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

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

/** The pay layer's order screen: it orders from the backend, then hands the order to payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static OrderActivity order(String token) throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken(token);
        Intent intent = new Intent().putExtra("productId", "p1").putExtra("payWay", "2");
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void orderGoesToPaymentWhichIsUnavailable() throws InterruptedException {
        assertTrue(order("token-100001").isFinishing());
        assertEquals("支付客户端不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderClosesWithoutPayment() throws InterruptedException {
        assertTrue(order("no-such-token").isFinishing());
        assertNotEquals("支付客户端不可用", ShadowToast.getTextOfLatestToast());
    }
}
