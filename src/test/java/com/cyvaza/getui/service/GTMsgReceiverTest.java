package com.cyvaza.getui.service;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The push SDK's message service of this version: a client id handed to it is logged. */
@RunWith(RobolectricTestRunner.class)
public class GTMsgReceiverTest {

    @Test
    public void logsClientId() {
        ServiceController<GTMsgReceiver> controller = Robolectric.buildService(GTMsgReceiver.class).create();
        GTMsgReceiver service = controller.get();
        service.onReceiveClientId(service, "cid-42");
        assertTrue(ShadowLog.getLogsForTag("GTIntentService").stream().anyMatch(l -> l.msg.contains("clientid = cid-42")));
        controller.destroy();
    }
}
