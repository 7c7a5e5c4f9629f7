package com.cyvaza.match.ui.NewbieTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** The match tab's newbie task layers, as the tab opens them from the backend's task for the user. */
@RunWith(RobolectricTestRunner.class)
public class NewbieTaskTest {
    private final BackendServer backend = new BackendServer();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        PageTests.startBackend(backend);
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        com.cyvaza.match.ui.match.cache.CardCache.getInstance().getCards().clear();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    /** The greeting layer greets the users of the other sex; the avatar task comes next. */
    @Test
    public void greetingLayerSendsTheGroupGreetingThenTheAvatarLayerFollows() throws Exception {
        Intent intent = taskOfMatchTab("100001");
        assertEquals(NewbieTask2Activity.class.getName(), intent.getComponent().getClassName());
        Activity layer = open(NewbieTask2Activity.class, intent);
        assertEquals("有缘人正在等你打招呼", text(layer, R.id.desktop_guide_2_title));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) layer.findViewById(R.id.desktop_guide_2_users))
                .getAdapter().getItemCount());

        // the date assistant switch is sent and kept
        ((CheckBox) layer.findViewById(R.id.desktop_guide_2_autosend)).setChecked(false);
        idle();
        assertEquals("2", last("/app.php").param("type"));
        assertEquals(2, com.cyvaza.libs.framework.util.UserPrefs.getDateAssistantStatus());

        SystemClock.sleep(600);
        layer.findViewById(R.id.desktop_guide_2_btn).performClick();
        idle();
        assertEquals("100002", last("/msg/dosend_more.php").param("to"));
        assertTrue(layer.isFinishing());

        Intent next = taskOfMatchTab("100001");
        assertEquals(NewbieTask1Activity.class.getName(), next.getComponent().getClassName());
        Activity avatarLayer = open(NewbieTask1Activity.class, next);
        assertEquals("有头像的人收到的回复多三倍", text(avatarLayer, R.id.desktop_guide_1_subtitle));
        assertEquals("上传头像", text(avatarLayer, R.id.desktop_guide_1_btn));
        SystemClock.sleep(600);
        avatarLayer.findViewById(R.id.desktop_guide_1_btn).performClick();
        assertNotNull(Shadows.shadowOf(avatarLayer).getNextStartedActivity());
    }

    /** The one-user layer greets the first user recommended. */
    @Test
    public void singleUserLayerGreetsTheRecommendedUser() throws Exception {
        Intent intent = taskOfMatchTab("100002");
        Activity layer = open(NewbieTaskB1Activity.class, intent);
        assertEquals("100001", text(layer, R.id.tv_nickname));
        assertEquals("Anna 28岁", text(layer, R.id.tv_info));
        assertTrue(text(layer, R.id.desktop_guide_countdown).matches("\\d\\d:\\d\\d:\\d\\d后失效"));
        SystemClock.sleep(600);
        layer.findViewById(R.id.desktop_guide_1_btn).performClick();
        idle();
        assertEquals("100001,100003", last("/msg/dosend_more.php").param("to"));
        assertTrue(layer.isFinishing());
    }

    /** The picture layer shows one button per action; a button runs its command and the layer stays. */
    @Test
    public void pictureLayerButtonsRunTheirCommands() throws Exception {
        Intent intent = taskOfMatchTab("100003");
        Activity layer = open(NewbieTask3Activity.class, intent);
        assertEquals("上传头像", text(layer, R.id.desktop_guide_3_btn_left));
        assertEquals("上传生活照", text(layer, R.id.desktop_guide_3_btn_right));
        SystemClock.sleep(600);
        layer.findViewById(R.id.desktop_guide_3_btn_left).performClick();
        assertNotNull(Shadows.shadowOf(layer).getNextStartedActivity());
        assertEquals(View.VISIBLE, layer.findViewById(R.id.desktop_guide_3_img).getVisibility());
    }

    /** Logs uid in, shows the match tab and answers the layer that the tab opens. */
    private Intent taskOfMatchTab(String uid) throws Exception {
        UserInfo user = new UserInfo();
        user.uid = Integer.parseInt(uid);
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        LoginCache.setSessionKey(uid);
        JYFUser current = new JYFUser();
        current.uid = uid;
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new JYCardStackFragment()).commitNow();
        idle();
        Intent intent;
        while ((intent = Shadows.shadowOf(controller.get()).getNextStartedActivity()) != null
                && intent.getComponent() != null && !intent.getComponent().getClassName().contains("NewbieTask")) {
            // the tab's other screens
        }
        assertNotNull(intent);
        return intent;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(controller);
        return controller.get();
    }

    private BackendServer.Call last(String path) {
        BackendServer.Call found = null;
        for (BackendServer.Call call : backend.getReceived()) {
            found = call.path.equals(path) ? call : found;
        }
        assertNotNull(path, found);
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
