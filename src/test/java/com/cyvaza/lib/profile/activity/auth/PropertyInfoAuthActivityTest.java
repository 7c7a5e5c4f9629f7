package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The property verification page shows the house and car states of the backend's user; an unsent car opens the car upload. */
@RunWith(RobolectricTestRunner.class)
public class PropertyInfoAuthActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<PropertyInfoAuthActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    @Test
    public void showsTheHousePassedAndTheCarUnsentWhichOpensTheCarUpload() throws Exception {
        PageTests.logInCurrent(100001);
        LoginCache.getCurrentUser().handOnNames();
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(PropertyInfoAuthActivity.class).setup();
        TextView house = page.get().findViewById(R.id.tv_house_status);
        TextView car = page.get().findViewById(R.id.tv_car_status);
        PageTests.await(() -> "已通过".contentEquals(house.getText()));
        assertEquals("已通过", house.getText().toString());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.iv_house_open).getVisibility());
        assertEquals("未提交", car.getText().toString());

        Thread.sleep(600);
        car.performClick();
        assertEquals(UploadCarInfoActivity.class.getName(),
                Shadows.shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
