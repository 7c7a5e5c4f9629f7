package com.cyvaza.lib.mine.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.mine.charm.activity.CharmActivity;
import com.cyvaza.lib.mine.charm.activity.CharmChangeRecordActivity;
import com.cyvaza.lib.mine.charm.activity.SelectLocationActivity;
import com.cyvaza.lib.mine.charm.bean.CharmUser;
import com.cyvaza.lib.mine.charm.bean.MyCharmInfo;
import com.cyvaza.lib.mine.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.store.CacheStore;

/** The charm board: the user's charm (gifts received and charm records) and the board, and the records page. */
@RunWith(RobolectricTestRunner.class)
public class CharmActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() throws Exception {
        LoginHelper.handleLoginSuccess(null, new JSONObject().put("uid", "100001").put("token", "token-100001")
                .put("token_expire", 3600), new JSONObject().put("1", "Anna").put("2", "f"));
    }

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    private static void waitFor(Activity page, String... wanted) throws InterruptedException {
        for (int i = 0; i < 100 && !texts(page.getWindow().getDecorView()).containsAll(List.of(wanted)); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(texts(page.getWindow().getDecorView()).toString(), texts(page.getWindow().getDecorView()).containsAll(List.of(wanted)));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void ownBoardShowsTheCharmOfGiftsAndRecords() throws InterruptedException {
        Intent intent = new Intent().putExtra("uid", "100001").putExtra("sex", "f");
        CharmActivity page = Robolectric.buildActivity(CharmActivity.class, intent).setup().get();
        // two chocolates (60) and the records 5 + 20 - 10; level 1 runs from 0 to 100 charm
        waitFor(page, "魅力值：75", "排名：1", "1级 0", "2级 100", "增加魅力", "Chen");
        page.finish();
    }

    @Test
    public void theTopLevelShowsAFullBar() throws InterruptedException {
        Intent intent = new Intent().putExtra("uid", "100001").putExtra("sex", "f");
        CharmActivity page = Robolectric.buildActivity(CharmActivity.class, intent).setup().get();
        waitFor(page, "魅力值：75");
        MyCharmInfo top = new MyCharmInfo();
        top.user = new CharmUser();
        top.user.charmValue = 5000;
        top.user.charmLevel = top.user.previousLevel = top.user.nextLevel = 50;
        top.user.previousLevelCharm = top.user.nextLevelCharm = 5000;
        page.onCharmSelected(top);
        assertEquals(100, ((ProgressBar) page.findViewById(R.id.progress_bar)).getProgress());
        page.finish();
    }

    @Test
    public void aLocatedCityOutsideTheRegionsClosesThePickerAndKeepsTheRegion() throws InterruptedException {
        CacheStore.getInstance().putString(LocationStore.LOCATION_STORE, LocationStore.LOCATION_CITY_KEY, "深圳");
        try {
            Intent intent = new Intent().putExtra("uid", "100001").putExtra("sex", "f");
            CharmActivity page = Robolectric.buildActivity(CharmActivity.class, intent).setup().get();
            waitFor(page, "魅力值：75");
            TextView title = page.findViewById(R.id.banner_title);
            String region = title.getText().toString();
            title.performClick();
            SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class,
                    Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
            RecyclerView list = picker.findViewById(R.id.recycler_list);
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            // row 1 is the located city, which has no region code
            TextView located = list.getChildAt(1).findViewById(R.id.tv_name);
            assertEquals("深圳", located.getText().toString());
            located.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(picker.isFinishing());
            assertEquals(region, title.getText().toString());
            page.finish();
        } finally {
            CacheStore.getInstance().putString(LocationStore.LOCATION_STORE, LocationStore.LOCATION_CITY_KEY, "");
        }
    }

    @Test
    public void recordPageListsTheUsersCharmRecords() throws InterruptedException {
        CharmChangeRecordActivity page = Robolectric.buildActivity(CharmChangeRecordActivity.class, new Intent()).setup().get();
        waitFor(page, "每日登录", "完善资料", "被举报", "本周变动: 25");
        page.finish();
    }
}
