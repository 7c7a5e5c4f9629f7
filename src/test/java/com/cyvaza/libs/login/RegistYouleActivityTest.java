package com.cyvaza.libs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The registration's password page: two equal passwords go on to the user info page with the number; unequal ones stay. */
@RunWith(RobolectricTestRunner.class)
public class RegistYouleActivityTest {

    @Test
    public void equalPasswordsGoOnToTheUserInfoPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistYouleActivity.class)
                .putExtra("area_code", "852").putExtra("mobile", "13800000009");
        ActivityController<RegistYouleActivity> controller = Robolectric.buildActivity(RegistYouleActivity.class, intent).setup();
        RegistYouleActivity page = controller.get();
        try {
            assertEquals("+852", ((TextView) page.findViewById(R.id.regist_youle_nation_code)).getText().toString());
            TextView next = page.findViewById(R.id.regist_youle_next);
            ((EditText) page.findViewById(R.id.regist_youle_password)).setText("pass-1234");
            assertFalse(next.isEnabled());
            ((EditText) page.findViewById(R.id.regist_youle_password_confirm)).setText("pass-9999");
            assertTrue(next.isEnabled());
            Thread.sleep(600); // past the app's double-click guard
            next.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("密码不一致！", ShadowToast.getTextOfLatestToast());
            assertNull(Shadows.shadowOf(page).getNextStartedActivity());

            ((EditText) page.findViewById(R.id.regist_youle_password_confirm)).setText("pass-1234");
            Thread.sleep(600);
            next.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(UserinfoFillActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("852", started.getStringExtra("area_code"));
            assertEquals("13800000009", started.getStringExtra("mobile"));
            assertEquals("pass-1234", started.getStringExtra("pwd"));
            assertTrue(started.getBooleanExtra("isthird", false));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
