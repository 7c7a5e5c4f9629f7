package com.cyvaza.libs.framework.golink;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.libs.splash.privacy.SplashAgreementActivity;
import com.welveto.lib_golink.GoLink;
import com.welveto.lib_golink.GoLinkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The go_13 jump interceptor JYFCommonInit registers: opens the named page with the link's data. */
@RunWith(RobolectricTestRunner.class)
public class JumpInterceptorTest {

    @Test
    public void go13OpensNamedPageWithLinkDataAsExtras() throws Exception {
        GoLinkManager.getInstance().addInterceptor(new JumpInterceptor());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        GoLink.open(page, new JSONObject("{\"go_13\":\"SplashAgreementActivity\",\"link_13\":\"{\\\"uid\\\":\\\"7\\\"}\"}"));

        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(SplashAgreementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("uid"));
        assertEquals("SplashAgreementActivity", started.getStringExtra("go_13"));
    }
}
