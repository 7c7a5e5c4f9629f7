package com.cyvaza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.activity.JY_StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

/** The app's base screen: status pages over the content, finishing by event, the destroy broadcast. */
@RunWith(RobolectricTestRunner.class)
public class JYActivityTest {

    @Test
    public void loadingStatusCoversContentUntilRestored() {
        JY_Activity page = Robolectric.buildActivity(JY_Activity.class).setup().get();
        TextView content = new TextView(page);
        page.setContentView(content);
        page.showLoading2();
        assertEquals(JY_StatusActivity.STATUS_LOADING, page.getPageStatusManager().getCurrentStatus());
        View loading = page.findViewById(R.id.jy_loading_animation);
        assertEquals(View.VISIBLE, ((View) loading.getParent()).getVisibility());
        page.restorePageStatus();
        assertNull(page.getPageStatusManager().getCurrentStatus());
        assertEquals(View.GONE, ((View) loading.getParent()).getVisibility());
    }

    @Test
    public void finishAllSparesTheNamedPage() {
        JY_Activity page = Robolectric.buildActivity(JY_Activity.class).setup().get();
        EventBus.getDefault().post(JY_Activity.class.getName(), "finishAll");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        EventBus.getDefault().post("other.Page", "finishAll");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void destroySendsTheLaunchIntentsAction() {
        Intent launch = new Intent().putExtra(JY_Activity.ACTION_WHEN_DESTROY, "fw.test.closed")
                .putExtra(JY_Activity.ACTION_STRING_PARAMS, "p1");
        ActivityController<JY_Activity> c = Robolectric.buildActivity(JY_Activity.class, launch).setup();
        final String[] got = new String[1];
        LocalBroadcastManager.getInstance(c.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent.getStringExtra(JY_Activity.ACTION_STRING_PARAMS);
            }
        }, new IntentFilter("fw.test.closed"));
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p1", got[0]);
    }
}
