package com.cyvaza.framework.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.framework.sockets.protocols.ChatProtocol;
import com.cyvaza.framework.sockets.protocols.LookingMeProtocol;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Socket notices reaching NotificationReceiver and the notification a tap on them opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the clock's local hour at the given one (the receiver notifies from 9 to 21 only). */
    private static void localHour(int hour) {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = hour - utc;
        if (offset > 14) offset -= 24;
        if (offset < -12) offset += 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    private static List<Notification> shown() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Context context = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void receiveChat(int ack) throws Exception {
        new ChatProtocol().parse(new JSONObject("{\"from\":7,\"to\":1,\"ack\":" + ack + ",\"chatmsg\":\"hi\",\"nick\":\"Ann\"}"));
    }

    @Test
    public void chatMessageInBackgroundIsNotified() throws Exception {
        localHour(12);
        receiveChat(0);
        List<Notification> shown = shown();
        assertEquals(1, shown.size());
        assertEquals("Ann", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void ownMessageAndNightHoursAreNotNotified() throws Exception {
        localHour(12);
        receiveChat(1);
        localHour(22);
        receiveChat(0);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void visitNoticeIsNotified() throws Exception {
        localHour(10);
        new LookingMeProtocol().parse(new JSONObject("{\"data\":{\"nick\":\"Bo\",\"uid\":9}}"));
        List<Notification> shown = shown();
        assertEquals(1, shown.size());
        assertEquals("Bo正在浏览你的资料，缘分在瞬间开始", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tapWithoutLoginOpensTheSchemeLink() {
        com.cyvaza.framework.cache.UserCache.clear(); // an earlier test may have left a user logged in
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), JY_NotificationHandler.class)
                .putExtra("scheme_params", "{\"go\":\"chat\",\"uid\":7}").putExtra("cmd", "chat");
        JY_NotificationHandler handler = Robolectric.buildActivity(JY_NotificationHandler.class, tap).setup().get();
        Intent next = Shadows.shadowOf(handler).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("{\"go\":\"chat\",\"uid\":7}", next.getData().getQueryParameter("params"));
        assertEquals("com.cyvaza.libs.splash.SplashActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(handler.isFinishing());
    }
}
