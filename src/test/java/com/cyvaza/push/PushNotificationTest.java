package com.cyvaza.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.push.getui.GTMessageReceiverService;
import com.cyvaza.push.notification.NotificationTransferActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A pushed message through the Getui service, the notification centre and the tap's transfer page. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static List<Notification> push(String json) {
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        Robolectric.setupService(GTMessageReceiverService.class).onReceiveMessageData(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void imMessageForTheUserIsNotifiedAndOpensItsLink() throws Exception {
        List<Notification> shown = push("{\"msgType\":\"im\",\"msgtype\":\"im\",\"uid\":\"100001\",\"from\":\"100002\",\"title\":\"Ann\",\"content\":\"hi\",\"go\":\"10\",\"link\":\"x\"}");
        assertEquals(1, shown.size());
        assertEquals("Ann", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        Intent tap = Shadows.shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationTransferActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("scheme_params").contains("\"go\":\"10\""));
    }

    @Test
    public void imMessageForAnotherUserIsNotShown() {
        assertTrue(push("{\"msgType\":\"im\",\"uid\":\"100003\",\"title\":\"Bob\",\"content\":\"hi\"}").isEmpty());
    }

    @Test
    public void tapWithoutLoginOpensTheSchemeLinkAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationTransferActivity.class)
                .putExtra("scheme_params", "{\"go\":\"10\"}");
        NotificationTransferActivity page = Robolectric.buildActivity(NotificationTransferActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getDataString().contains("params=%7B%22go"));
    }
}
