package com.cyvaza.re.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.receivers.GetuiPushReceiver;
import com.cyvaza.re.ui.activity.discover.NeighborsActivity;
import com.cyvaza.re.ui.fragment.selfcenter.SelfCenterFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.standin.backend.ReDeskRoutes;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Part re's desktop: its tabs show what the backend holds for the logged-in user (the discover
 * entries, the self center's sections and credit, the unread count after a login); a page asked
 * by number (151000) has the self center read again; the menu opens its pages; logged out the tabs
 * ask for a login; a getui client id is bound and a push for the user notified and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<DesktopActivity> controller;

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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        com.cyvaza.re.J_Application.clearListener();
        SelfCenterFragment.sNeedRefresh = false;
        SelfCenterFragment.needRefresh = false;
    }

    private DesktopActivity open() {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        return controller.get();
    }

    @Test
    public void theTabsShowTheUsersDiscoverEntriesAndSelfCenter() throws Exception {
        DesktopActivity desktop = open();
        Thread.sleep(600);
        desktop.findViewById(R.id.desktop_tab_discover).performClick();
        assertEquals(3, desktop.viewPager.getCurrentItem());
        assertTrue(desktop.findViewById(R.id.desktop_tab_discover).isSelected());
        LinearLayout top = (LinearLayout) desktop.findViewById(R.id.ll_content_top);
        PageTests.await(() -> top.getChildCount() == 3);
        assertEquals("附近的人", ((TextView) top.getChildAt(0).findViewById(R.id.tv_discover_title)).getText().toString());
        LinearLayout bottom = (LinearLayout) desktop.findViewById(R.id.ll_content_bottom);
        assertEquals("two sections of two and one, a gap between", 4, bottom.getChildCount());

        Thread.sleep(600);
        desktop.findViewById(R.id.desktop_tab_me).performClick();
        TextView first = (TextView) desktop.findViewById(R.id.tv_1);
        PageTests.await(() -> "鲜花特权".contentEquals(first.getText()));
        assertEquals("鲜花特权", first.getText().toString());
        TextView credit = (TextView) desktop.findViewById(R.id.tv_credit);
        PageTests.await(() -> credit.getText().toString().endsWith("100"));
        assertTrue(credit.getText().toString(), credit.getText().toString().endsWith("\n100"));
    }

    @Test
    public void aMemberExchangesAServicesPrivilege() throws Exception {
        DesktopActivity desktop = open();
        Thread.sleep(600);
        desktop.findViewById(R.id.desktop_tab_me).performClick();
        android.widget.GridView services = (android.widget.GridView) desktop.findViewById(R.id.stgv_main);
        PageTests.await(() -> services.getAdapter() != null && services.getAdapter().getCount() == 4);
        Thread.sleep(600);
        services.performItemClick(null, 3, 3);
        PageTests.await(() -> "兑换成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("kept for the page it was asked on", "151000", ReDeskRoutes.kept(BACKEND, "exchange", "100001:2"));
    }

    @Test
    public void aLoginReadsTheUnreadCountIntoTheMessageTab() throws Exception {
        DesktopActivity desktop = open();
        desktop.sendBroadcast(new Intent("com.cyvaza.re.action.login"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        PageTests.await(() -> findText(desktop.getWindow().getDecorView(), "未读消息 2"));
        assertTrue(findText(desktop.getWindow().getDecorView(), "未读消息 2"));
    }

    @Test
    public void pageNumber151000HasTheSelfCenterReadAgainOnItsNextResume() {
        DesktopActivity desktop = open();
        controller.newIntent(new Intent().putExtra("J_Page.childID", 151000));
        assertEquals(4, desktop.viewPager.getCurrentItem());
        assertTrue(SelfCenterFragment.sNeedRefresh);
        controller.pause().resume();
        assertFalse("taken into needRefresh and used", SelfCenterFragment.sNeedRefresh);
        assertFalse(SelfCenterFragment.needRefresh);
    }

    @Test
    public void aGetuiClientIdIsBoundAndItsPushNotifiedThroughThePushReceiver() throws Exception {
        PageTests.logInCurrent(100001);
        Context context = RuntimeEnvironment.getApplication();
        GetuiPushReceiver getui = new GetuiPushReceiver();
        Bundle cid = new Bundle();
        cid.putInt("action", 10002);
        cid.putString("clientid", "cid-7");
        getui.onReceive(context, new Intent("com.igexin.sdk.action.cyvaza").putExtras(cid));
        PageTests.await(() -> "cid-7".equals(ReDeskRoutes.kept(BACKEND, "push_client", "100001")));
        assertEquals("cid-7", ReDeskRoutes.kept(BACKEND, "push_client", "100001"));

        Bundle push = new Bundle();
        push.putInt("action", 10001);
        push.putByteArray("payload", new org.json.JSONObject().put("go", "160000").put("title", "附近有新人")
                .put("content", "快去看看").put("uid", "100001").toString().getBytes("UTF-8"));
        getui.onReceive(context, new Intent("com.igexin.sdk.action.cyvaza").putExtras(push));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).size());
        assertEquals("快去看看", manager.getActiveNotifications()[0].getNotification().tickerText.toString());
        PageTests.await(() -> "2023".equals(ReDeskRoutes.kept(BACKEND, "push_report", "100001")));
        assertEquals("the shown push reported", "2023", ReDeskRoutes.kept(BACKEND, "push_report", "100001"));
    }

    @Test
    public void theMenuOpensThePageItsItemNames() throws Exception {
        DesktopActivity desktop = open();
        Thread.sleep(600);
        desktop.findViewById(R.id.desktop_button_center).performClick();
        assertTrue(desktop.popupWindow.isShowing());
        Thread.sleep(600);
        desktop.popupWindow.getContentView().findViewById(R.id.desktop_popup_item_one).performClick();
        assertFalse(desktop.popupWindow.isShowing());
        Intent opened = Shadows.shadowOf(desktop).getNextStartedActivity();
        assertEquals(NeighborsActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void loggedOutTheTabsAskForALogin() throws Exception {
        controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        DesktopActivity desktop = controller.get();
        assertFalse(desktop.isLoggedIn);
        Thread.sleep(600);
        desktop.findViewById(R.id.desktop_tab_message).performClick();
        assertEquals(2, desktop.viewPager.getCurrentItem());
        assertTrue(findText(desktop.getWindow().getDecorView(), "登录后查看"));
        Intent opened = null;
        for (View button : findButtons(desktop.getWindow().getDecorView(), "登录", new java.util.ArrayList<View>())) {
            button.performClick();
            opened = Shadows.shadowOf(desktop).getNextStartedActivity();
            break;
        }
        assertEquals(com.cyvaza.libs.login.LoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static java.util.List<View> findButtons(View view, String text, java.util.List<View> found) {
        if (view instanceof android.widget.Button && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findButtons(group.getChildAt(i), text, found);
            }
        }
        return found;
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
