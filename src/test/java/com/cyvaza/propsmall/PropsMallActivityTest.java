package com.cyvaza.propsmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.propsmall.activity.MyPropsActivity;
import com.cyvaza.propsmall.activity.PropBagDetailActivity;
import com.cyvaza.propsmall.activity.PropsMallActivity;
import com.cyvaza.propsmall.cache.PropBagDetailManager;
import com.cyvaza.propsmall.cache.PropsMallGroupManager;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The props mall: the backend's props, a buy paid in diamonds (too few refused), a bag sent, my props. */
@RunWith(RobolectricTestRunner.class)
public class PropsMallActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<?> controller;

    @Before
    public void logIn() {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
    }

    @After
    public void closePage() {
        if (controller != null) {
            controller.destroy();
        }
        UserCache.clear();
        PropsMallGroupManager.getInstance().setGroups(new ArrayList<>());
        PropBagDetailManager.getInstance().release();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void buy(View prop, String expectedToast) throws InterruptedException {
        ShadowToast.reset();
        prop.performClick();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_right);
        assertEquals("购买", ((TextView) confirm).getText().toString());
        confirm.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallShowsTheBackendsPropsAndABuyIsPaidInDiamonds() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropsMallActivity.class)
                .putExtra("isShowAll", true);
        controller = Robolectric.buildActivity(PropsMallActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 1);

        assertEquals("我的钻石：200", text(list.getChildAt(0), R.id.tv_desc));
        RecyclerView gifts = list.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals("Rose", text(gifts.getChildAt(0), R.id.tv_name));
        assertEquals("10钻石", text(gifts.getChildAt(0), R.id.tv_price));

        buy(gifts.getChildAt(0), "购买成功：Rose");
        Thread.sleep(600);
        buy(gifts.getChildAt(2), "钻石不足，Diamond ring需要520钻石");
        // the bag's icon is a static picture: its cell is filled as the gifts' are
        PageTests.layOut(list);
        assertEquals("Sweet bag", text(((RecyclerView) list.getChildAt(3).findViewById(R.id.recycler_view)).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void bagDetailSendsThePreselectedGiftToTheUser() throws InterruptedException {
        PropBean bag = new PropBean();
        bag.propId = "bag1";
        bag.name = "Sweet bag";
        bag.type = "7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropBagDetailActivity.class)
                .putExtra("prop", bag).putExtra("uid", "100002");
        controller = Robolectric.buildActivity(PropBagDetailActivity.class, intent).setup();
        PropBagDetailActivity page = (PropBagDetailActivity) controller.get();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        await(() -> grid.getChildCount() > 1);

        assertEquals("Chocolate", text(grid.getChildAt(1), R.id.tv_name));
        assertEquals("使用道具", text(page.getWindow().getDecorView(), R.id.tv_send));
        page.findViewById(R.id.tv_send).performClick();
        await(page::isFinishing);
        assertEquals("已送给Ben", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnSendIsIgnoredWhileTheBagsDetailIsMissing() throws InterruptedException {
        PropBean bag = new PropBean();
        bag.propId = "gone";
        bag.name = "Old bag";
        bag.type = "7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropBagDetailActivity.class)
                .putExtra("prop", bag).putExtra("uid", "100002");
        controller = Robolectric.buildActivity(PropBagDetailActivity.class, intent).setup();
        PropBagDetailActivity page = (PropBagDetailActivity) controller.get();
        await(() -> BACKEND.getReceived().stream().anyMatch(call -> "gone".equals(call.param("propId"))));
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_send).performClick();
        assertFalse(page.isFinishing());
    }

    @Test
    public void myPropsShowsTheUsersProps() throws InterruptedException {
        controller = Robolectric.buildActivity(MyPropsActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() > 0);

        assertEquals("Stickers", text(list.getChildAt(0), R.id.tv_title));
        View prop = ((RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Hello sticker", text(prop, R.id.tv_name));
        assertTrue(text(prop, R.id.tv_price).equals("x2"));
    }
}
