package syvelio.mage.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.jump.builder.JumpRouter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumpRouterTest {

    @Test
    public void pageJumpStartsTheRoutedActivityWithItsParams() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        JumpRouter.page("JY_Desktop").put("showLive", "true").go(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cyvaza.libs.home.activity.BottomTabUIActivity", intent.getComponent().getClassName());
        assertTrue(JumpParams.getBoolean("showLive", intent, false));
        assertTrue(JumpParams.getBoolean("showAd", intent, true));
        assertEquals("", JumpParams.getString("showAd", intent));

        ActivityJumper.of("SplashAgreementActivity").go(activity);
        assertEquals("com.cyvaza.libs.splash.privacy.SplashAgreementActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void booleansReadFromTypedOrTextExtras() {
        Intent intent = new Intent().putExtra("a", false).putExtra("b", "FALSE").putExtra("c", "maybe");
        assertFalse(JumpParams.getBoolean("a", intent, true));
        assertFalse(JumpParams.getBoolean("b", intent, true));
        assertTrue(JumpParams.getBoolean("c", intent, true));
    }
}
