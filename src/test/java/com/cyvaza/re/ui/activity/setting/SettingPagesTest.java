package com.cyvaza.re.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.views.SwitchView;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Part re's settings: the settings page (the user's nickname from the backend, its rows open the
 * other settings pages by route), the push switches (the master switch turns its sub switches off)
 * and the location page (a change kept by the backend, a refused one turned back).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void theSettingsPageShowsTheUserAndOpensThePushPage() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        controller = settings;
        SettingActivity page = settings.get();
        PageTests.await(() -> page.accountText.getText().length() > 0);
        assertEquals("Anna", page.accountText.getText().toString());
        Thread.sleep(600);
        page.findViewById(R.id.push_item).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePushSwitchTurnsItsSubSwitchesOff() {
        ActivityController<PushSettingActivity> push = Robolectric.buildActivity(PushSettingActivity.class).setup();
        controller = push;
        SwitchView master = push.get().findViewById(R.id.push_status_setting);
        SwitchView message = push.get().findViewById(R.id.push_message_setting);
        assertTrue(message.isEnabled());
        master.setChecked(false);
        assertFalse(message.isEnabled());
        assertFalse(AppSettings.isPushEnabled());
        master.setChecked(true);
        assertTrue(message.isEnabled());
    }

    @Test
    public void aLocationChangeIsKeptAndAConfirmedSwitchOffSent() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<LocationSettingActivity> location = Robolectric.buildActivity(LocationSettingActivity.class).setup();
        controller = location;
        LocationSettingActivity page = location.get();
        TextView far = page.findViewById(R.id.tv_far);
        far.performClick();
        PageTests.await(() -> !far.isEnabled());
        assertFalse(far.isEnabled());
        assertEquals("2.0", AppSettings.getSocialRange());

        SwitchView sharing = page.findViewById(R.id.sharing_setting);
        sharing.setChecked(false);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View options = page.findViewById(R.id.layout_sharing_options);
        PageTests.await(() -> options.getVisibility() == View.GONE);
        assertEquals(View.GONE, options.getVisibility());
        assertFalse(AppSettings.isNearbySharingEnabled());
    }

    @Test
    public void aRefusedSwitchOffTurnsTheSwitchBack() throws Exception {
        LoginCache.clearLoginInfo();
        ActivityController<LocationSettingActivity> location = Robolectric.buildActivity(LocationSettingActivity.class).setup();
        controller = location;
        SwitchView locationSwitch = location.get().findViewById(R.id.location_setting);
        locationSwitch.setChecked(false);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PageTests.await(() -> locationSwitch.isChecked());
        assertTrue(locationSwitch.isChecked());
        assertTrue(AppSettings.isLocationEnabled());
    }
}
