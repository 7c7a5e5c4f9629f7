package com.cyvaza.libs.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;
import com.cyvaza.standin.backend.BackendServer;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The settings pages: the hub opens its pages, and each page's switch is kept by the backend and read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private JYFUser before;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        before = LoginCache.getCurrentUser();
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100002";
        user.sex = "m";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        LoginCache.setSessionKey("100002");
    }

    @After
    public void close() throws InterruptedException {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        LoginCache.setCurrentUser(before);
        Thread.sleep(600); // the app's double-click guard is global: a later test's first click is not swallowed
    }

    private <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** As the app's jump of that name opens it (the mine page's setting icon, its dating status row). */
    private <T extends Activity> T open(Class<T> cls, String route) {
        Intent intent = JumpRoutes.intent(RuntimeEnvironment.getApplication(), route);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hubRowOpensItsPage() throws Exception {
        SettingActivity hub = open(SettingActivity.class, "Lib_Setting");
        Thread.sleep(600); // past the app's 500 ms double-click guard
        hub.findViewById(R.id.tv_push).performClick();
        Intent next = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushSwitchIsKeptAndReadBack() throws Exception {
        PushSettingActivity page = open(PushSettingActivity.class);
        JYF_SwitchView push = page.findViewById(R.id.push_switch);
        await(push::isChecked);
        assertTrue(push.isChecked()); // the backend's default: push on
        Thread.sleep(600);
        push.performClick();
        int sent = BACKEND.getReceived().size();
        await(() -> BACKEND.getReceived().size() > sent);
        Thread.sleep(200);
        PushSettingActivity again = open(PushSettingActivity.class);
        int reads = BACKEND.getReceived().size();
        await(() -> BACKEND.getReceived().size() > reads);
        Thread.sleep(200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((JYF_SwitchView) again.findViewById(R.id.push_switch)).isChecked());
    }

    @Test
    public void distancePickIsShownOnceKept() throws Exception {
        LocationSettingActivity page = open(LocationSettingActivity.class);
        Thread.sleep(600);
        page.findViewById(R.id.tv_distance_10).performClick();
        TextView distance = page.findViewById(R.id.tv_distance);
        await(() -> distance.getText().toString().contains("10"));
        assertEquals("匹配距离：10 公里内", distance.getText().toString());
        assertEquals("10", BACKEND.getReceived().get(BACKEND.getReceived().size() - 1).param("maxDis"));
    }

    @Test
    public void sendLimitFlagIsKeptAndReadBack() throws Exception {
        MessageSettingActivity page = open(MessageSettingActivity.class);
        Thread.sleep(600);
        assertFalse(((JYF_SwitchView) page.findViewById(R.id.switch_need_realname)).isChecked());
        page.findViewById(R.id.switch_need_realname).performClick();
        await(() -> BACKEND.getReceived().stream().anyMatch(c -> "need_realname".equals(c.param("flag"))));
        MessageSettingActivity again = open(MessageSettingActivity.class);
        JYF_SwitchView realName = again.findViewById(R.id.switch_need_realname);
        await(realName::isChecked);
        assertTrue(realName.isChecked());
    }

    @Test
    public void dateStatusPickIsSavedAndMarked() throws Exception {
        DateStatusActivity page = open(DateStatusActivity.class, "SettingDateStatus");
        Thread.sleep(600);
        page.findViewById(R.id.switch_date_state2).performClick();
        android.view.View mark = page.findViewById(R.id.img_date_state2);
        await(() -> mark.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, mark.getVisibility());
        assertEquals(android.view.View.GONE, page.findViewById(R.id.img_date_state1).getVisibility());
        BackendServer.Call sent = BACKEND.getReceived().stream()
                .filter(c -> c.path.endsWith("Api/Userinfo/updateInfo")).reduce((a, b) -> b).get();
        assertTrue(sent.toString(), sent.params.toString().contains("\"7\":2"));
    }
}
