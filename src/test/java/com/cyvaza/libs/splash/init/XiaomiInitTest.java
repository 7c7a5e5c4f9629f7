package com.cyvaza.libs.splash.init;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cyvaza.libs.framework.init.NetWorkInit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A channel initializer needs the network (isEnabled): started without one, it waits for the network's return. */
@RunWith(RobolectricTestRunner.class)
public class XiaomiInitTest {

    @After
    public void clear() {
        NetWorkInit.Companion.getInitializers().clear();
    }

    @Test
    public void withoutNetworkIsQueuedForItsReturn() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);

        new XiaomiInit().create(context);
        assertTrue(NetWorkInit.Companion.getInitializers().contains(XiaomiInit.class));
    }
}
