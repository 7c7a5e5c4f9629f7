package com.cyvaza.libs.search.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.search.R;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import syvelio.mage.token.TokenManager;

@RunWith(RobolectricTestRunner.class)
public class SearchConditionActivityTest {

    /** Saving the condition page hands the search page its condition by broadcast and closes. */
    @Test
    public void saveBroadcastsTheConditionAndCloses() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = "100002";
        current.sex = "m"; // 100002's sex: the home screen's square rows, in later tests, read it
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
        final Intent[] sent = new Intent[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        }, new IntentFilter("com.cyvaza.action.reset.condition"));

        SearchConditionActivity page = Robolectric.buildActivity(SearchConditionActivity.class).setup().get();
        try {
            Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        page.findViewById(R.id.tv_save).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{}", sent[0].getStringExtra("condition"));
        assertTrue(page.isFinishing());
    }

    /** A fresh condition's age row reads 不限, and tapping it opens the age picker. */
    @Test
    public void theAgeRowOfAFreshConditionOpensItsPicker() throws Exception {
        PageTests.logInCurrent(100003);
        SearchConditionActivity page = Robolectric.buildActivity(SearchConditionActivity.class).setup().get();
        Thread.sleep(600); // the app's clicks within 500 ms of the last one (any test's) are ignored
        View ageRow = page.findViewById(R.id.r_layout_2);
        ageRow.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("不限", ((TextView) ageRow.findViewById(R.id.tv_value)).getText().toString());
    }
}
