package com.cyvaza.sdk.browser.colleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cyvaza.sdk.browser.presenter.BridgeContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import syvelio.app.base.scheme.SchemeWhitelist;
import syvelio.framework.activity.MageActivity;

/** A web page's link of another scheme opens the app that takes it only when the whitelist names the scheme. */
@RunWith(RobolectricTestRunner.class)
public class SchemeJumpColleagueTest {

    private final ActivityController<MageActivity> controller = Robolectric.buildActivity(MageActivity.class).setup();

    @After
    public void tearDown() {
        SchemeWhitelist.getInstance().clear();
        controller.pause().stop().destroy();
    }

    private void installAppFor(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.other";
        info.activityInfo.name = "com.example.other.Main";
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    @Test
    public void onlyAListedSchemeLeavesThePage() {
        final MageActivity activity = controller.get();
        BridgeContext host = new BridgeContext(null) {
            @Override
            public Context getContext() {
                return activity;
            }
        };
        host.attachActivity(activity);
        SchemeJumpColleague colleague = new SchemeJumpColleague(host);
        installAppFor("weixin://pay?id=1");
        installAppFor("other://open");
        SchemeWhitelist.getInstance().addAll(Collections.singletonList("weixin"));

        assertFalse(colleague.openUrl("http://w.example/page"));
        assertFalse(colleague.openUrl("other://open"));
        assertTrue(colleague.openUrl("weixin://pay?id=1"));
        assertEquals("weixin://pay?id=1", shadowOf(activity).getNextStartedActivity().getData().toString());
    }
}
