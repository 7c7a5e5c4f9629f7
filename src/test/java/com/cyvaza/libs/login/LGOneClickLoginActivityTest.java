package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.store.KeyValueStore;

/**
 * The one-key login page: the carrier's sign-in (a stand-in) does not open its authorisation page, so
 * the page notes that and hands on to the code login (route LoginVcodeActivity) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LGOneClickLoginActivityTest {

    @Test
    public void withoutTheCarrierSignInThePageHandsOnToTheCodeLogin() {
        KeyValueStore.getInstance().putBoolean("isShowGoOneKeyPage", true);
        ActivityController<LGOneClickLoginActivity> controller =
                Robolectric.buildActivity(LGOneClickLoginActivity.class).setup();
        try {
            LGOneClickLoginActivity page = controller.get();
            assertTrue(page.isFinishing());
            Intent next = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(LoginVcodeActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(KeyValueStore.getInstance().getBoolean("isShowGoOneKeyPage", true));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
