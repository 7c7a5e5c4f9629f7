package com.cyvaza.live.sdk.jy.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The JY transfer page hands a room id on to the live room screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class JYTransferActivityTest {

    @Test
    public void aRoomIdOpensThatLiveRoomAndThePageCloses() {
        ActivityController<JYTransferActivity> page = Robolectric.buildActivity(JYTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JYTransferActivity.class).putExtra("roomId", "20001")).setup();
        Intent next = Shadows.shadowOf(page.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.framework.live.LiveActivityImpl", next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("roomId"));
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
