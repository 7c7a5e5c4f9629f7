package com.cyvaza.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.charm.data.CharmTodayDataHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.store.CacheStore;

/** The charm board of com/cyvaza/charm: header and boards, the city picked, the change record. */
@RunWith(RobolectricTestRunner.class)
public class CharmBoardTest {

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

    private static CharmActivity openBoard() {
        Intent intent = new Intent().putExtra("uid", "100001").putExtra("sex", "f");
        return Robolectric.buildActivity(CharmActivity.class, intent).setup().get();
    }

    @Test
    public void ownBoardShowsHeaderAndTodaysRows() throws InterruptedException {
        CharmActivity page = openBoard();
        // the user's charm (gifts 60, records 5 + 20 - 10), level 1 of 0..100, today's change
        waitFor(page, "你", "75", "超越50%当地同性", "LV1(0)", "LV2(100)", "5 >", "增加魅力", "Anna", "Chen");
        // today's change opens the change record
        page.findViewById(R.id.charm_header_change_txt).performClick();
        assertEquals(CharmChangeRecordActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.finish();
    }

    @Test
    public void pickedCityReloadsTheBoardsForIt() throws InterruptedException {
        CharmActivity page = openBoard();
        waitFor(page, "Anna");
        // the banner's title opens the city picker
        page.findViewById(R.id.banner_title).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(LocationSelectedActivity.class.getName(), next.getComponent().getClassName());
        LocationSelectedActivity picker = Robolectric.buildActivity(LocationSelectedActivity.class, next).setup().get();
        RecyclerView list = laidOutList(picker);
        // rows: "#", the located city, then the letters and cities; pick 广东 (code 44)
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_name);
            if (row != null && "广东".equals(row.getText().toString())) {
                row.performClick();
            }
        }
        assertTrue(picker.isFinishing());
        waitFor(page, "魅力榜(广东)");
        for (int i = 0; i < 100 && CharmTodayDataHelper.getInstance().getCount() != 1; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // of the women only Chen lives in region 44: the board holds her alone
        assertEquals("44", com.cyvaza.charm.cache.CharmFilterStore.getInstance().locationId);
        assertEquals(1, CharmTodayDataHelper.getInstance().getCount());
        assertEquals("Chen", CharmTodayDataHelper.getInstance().getItem(0).nickname);
        page.finish();
    }

    @Test
    public void aLocatedCityOutsideTheRegionsClosesThePickerAndKeepsTheRegion() throws InterruptedException {
        CacheStore.getInstance().putString(LocationStore.LOCATION_STORE, LocationStore.LOCATION_CITY_KEY, "深圳");
        try {
            CharmActivity page = openBoard();
            waitFor(page, "Anna");
            String region = com.cyvaza.charm.cache.CharmFilterStore.getInstance().locationId;
            page.findViewById(R.id.banner_title).performClick();
            LocationSelectedActivity picker = Robolectric.buildActivity(LocationSelectedActivity.class,
                    Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
            // row 1 is the located city, which has no region code
            TextView located = laidOutList(picker).getChildAt(1).findViewById(R.id.tv_name);
            assertEquals("深圳", located.getText().toString());
            located.performClick();
            assertTrue(picker.isFinishing());
            assertEquals(region, com.cyvaza.charm.cache.CharmFilterStore.getInstance().locationId);
            page.finish();
        } finally {
            CacheStore.getInstance().putString(LocationStore.LOCATION_STORE, LocationStore.LOCATION_CITY_KEY, "");
        }
    }

    private static RecyclerView laidOutList(LocationSelectedActivity picker) {
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    @Test
    public void recordPageListsTheUsersRecords() throws InterruptedException {
        CharmChangeRecordActivity page = Robolectric.buildActivity(CharmChangeRecordActivity.class, new Intent()).setup().get();
        waitFor(page, "每日登录", "完善资料", "被举报", "本周变动: 25", "魅力值10");
        page.finish();
    }
}
