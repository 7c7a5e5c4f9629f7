package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** The profile edit screens: rows from the profile JSON, a pick saved through the backend. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileScreensTest {

    private static final BackendServer BACKEND = new BackendServer();
    private final List<String> updates = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        UserPrefs.setCurUid("100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        intent.putExtra("userJson", BACKEND.getProfile("100001").toString());
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                updates.add(received.getAction());
            }
        }, new IntentFilter("com.cyvaza.action.update.user.info"));
        idle();
        return page;
    }

    private static TextView value(Activity page, int row) {
        return ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(R.id.tv_value);
    }

    @Test
    public void aNewAgeRangeIsSavedAndShown() throws Exception {
        EditMateConditionActivity page = open(EditMateConditionActivity.class, new Intent());
        assertEquals("25-35岁", value(page, 0).getText().toString());
        value(page, 0).performClick();
        // the lower wheel ([不限, 18, 19, ...]) moves to 30
        ((JYFWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.layout1)).setCurrentItem(13);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        idle();
        assertEquals("30-35岁", value(page, 0).getText().toString());
        assertEquals("30", BACKEND.getProfile("100001").getString("127"));
        page.onBackPressed();
        idle();
        assertEquals(1, updates.size());
    }

    @Test
    public void aShortMonologueIsNotSentALongOneIs() throws Exception {
        EditMonologueActivity page = open(EditMonologueActivity.class,
                new Intent().putExtra("dic", 231).putExtra("value", "old"));
        TextView text = page.findViewById(R.id.et_monologue);
        text.setText("too short");
        page.findViewById(R.id.banner_right_txt).performClick();
        idle();
        assertEquals(0, updates.size());
        text.setText("Twenty characters or more about me.");
        page.findViewById(R.id.banner_right_txt).performClick();
        idle();
        assertTrue(page.isFinishing());
        assertEquals("Twenty characters or more about me.", BACKEND.getProfile("100001").getString("231"));
        assertEquals(1, updates.size());
    }

    @Test
    public void aPickedHeightIsSavedAndShown() throws Exception {
        EditBasicInfoActivity page = open(EditBasicInfoActivity.class, new Intent());
        value(page, 2).performClick();
        // [请选择, 130, 131, ...]: 170 cm
        ((JYFWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.layout1)).setCurrentItem(41);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        idle();
        assertEquals("170厘米", value(page, 2).getText().toString());
        assertEquals("170", BACKEND.getProfile("100001").getString("112"));
        page.onBackPressed();
        idle();
        assertEquals(1, updates.size());
    }

    @Test
    public void aChosenUniversityJoinsTheDetails() throws Exception {
        EditDetailInfoActivity page = open(EditDetailInfoActivity.class, new Intent());
        java.util.HashMap<String, String> map = new java.util.HashMap<>();
        map.put("120", "7");
        LocalBroadcastManager.getInstance(page).sendBroadcast(
                new Intent("com.cyvaza.action.update.user.university").putExtra("map", map));
        idle();
        assertTrue(page.userJson.contains("\"120\":\"7\""));
        page.onBackPressed();
        idle();
        assertEquals(1, updates.size());
    }
}
