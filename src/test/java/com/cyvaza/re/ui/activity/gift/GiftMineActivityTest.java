package com.cyvaza.re.ui.activity.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.OwnGift;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Part re's gift pages: the user's backpack (app.php giftsystemnew listowngift), a gift bag bought
 * into it (buygift: the bag's gifts added, read again on the gift broadcast) and a bag's gift sent
 * from it (singlesendgift: one fewer).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftMineActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<GiftMineActivity> mine;
    private ActivityController<GiftBagDetailActivity> bag;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        if (bag != null) {
            bag.pause().stop().destroy();
        }
        mine.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static int amount(GiftMineActivity page, String name) {
        for (OwnGift own : page.items) {
            if (own.gift.name.equals(name)) {
                return own.amount;
            }
        }
        return 0;
    }

    private static GiftInfo sweetBag() throws Exception {
        return GiftInfo.fromJson(new JSONObject("{\"pid\": \"901\", \"name\": \"甜蜜礼包\", \"price\": 40, \"protype\": \"2\","
                + " \"gifts\": [{\"pid\": \"11\", \"name\": \"Rose\", \"price\": 10}, {\"pid\": \"12\", \"name\": \"Chocolate\", \"price\": 30}]}"));
    }

    @Test
    public void aBagBoughtFillsTheBackpackAndItsGiftIsSent() throws Exception {
        PageTests.logInCurrent(100001);
        mine = Robolectric.buildActivity(GiftMineActivity.class).setup();
        GiftMineActivity page = mine.get();
        PageTests.await(() -> !page.items.isEmpty());
        assertEquals(3, amount(page, "Rose"));
        assertEquals("背包里共有3件礼物", page.titleView.getText().toString());

        Intent buy = new Intent().putExtra("gift", sweetBag()).putExtra("protype", "2").putExtra("isBuy", true);
        bag = Robolectric.buildActivity(GiftBagDetailActivity.class, buy).setup();
        GiftBagDetailActivity bagPage = bag.get();
        Thread.sleep(600);
        ((Button) bagPage.findViewById(R.id.action_button)).performClick();
        PageTests.await(() -> bagPage.isFinishing());
        assertTrue(bagPage.isFinishing());
        PageTests.await(() -> amount(page, "Chocolate") == 1);
        assertEquals(4, amount(page, "Rose"));
        bag.pause().stop().destroy();

        Intent send = new Intent().putExtra("gift", sweetBag()).putExtra("protype", "2").putExtra("toUid", "100002");
        bag = Robolectric.buildActivity(GiftBagDetailActivity.class, send).setup();
        GiftBagDetailActivity sendPage = bag.get();
        Thread.sleep(600);
        ((Button) sendPage.findViewById(R.id.action_button)).performClick();
        PageTests.await(() -> amount(page, "Rose") == 3);
        assertEquals(3, amount(page, "Rose"));
        assertTrue(sendPage.isFinishing());
    }
}
