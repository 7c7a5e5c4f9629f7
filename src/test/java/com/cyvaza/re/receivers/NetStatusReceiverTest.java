package com.cyvaza.re.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvaza.re.service.GroupSocketService;
import com.cyvaza.re.service.SocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Part re's network receiver: with the network up and the chat socket not running, both sockets are started. */
@RunWith(RobolectricTestRunner.class)
public class NetStatusReceiverTest {

    @Test
    public void aNetworkChangeStartsTheChatAndGroupSockets() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.clearStartedServices();
        new NetStatusReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(SocketService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(GroupSocketService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkNothingStarts() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.clearStartedServices();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        new NetStatusReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadow.getNextStartedService());
    }
}
