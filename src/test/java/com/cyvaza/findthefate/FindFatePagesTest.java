package com.cyvaza.findthefate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.findthefate.data.FateDataManager;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Find the fate: the search finds a user of the other sex and keeps it for the week, ten a day. */
@RunWith(RobolectricTestRunner.class)
public class FindFatePagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
        UserCache.clear();
        FateDataManager.getInstance().setPage(1);
        FateDataManager.getInstance().getList().clear();
    }

    private static void login(long uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static Intent intent(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void theFirstPageOpensTheSearch() throws InterruptedException {
        FindFateActivity page = open(FindFateActivity.class, intent(FindFateActivity.class));
        Thread.sleep(600);
        page.findViewById(R.id.iv_find_fate).performClick();
        assertEquals(SearchFateActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFoundFateIsShownKeptForTheWeekAndCanBeDiscarded() throws InterruptedException {
        login(100001);
        SearchFateActivity search = open(SearchFateActivity.class, intent(SearchFateActivity.class));
        await(() -> !search.searching);
        assertTrue(search.matched);
        assertEquals(View.VISIBLE, search.heartView.getVisibility());
        Thread.sleep(600);
        search.heartView.performClick();
        Intent success = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FindSuccessActivity.class.getName(), success.getComponent().getClassName());

        FindSuccessActivity found = open(FindSuccessActivity.class, success);
        assertEquals("Ben", ((TextView) found.findViewById(R.id.tv_name)).getText().toString());

        FindWeekActivity week = open(FindWeekActivity.class, intent(FindWeekActivity.class));
        await(() -> FateDataManager.getInstance().getCount() == 1);
        assertEquals(100002, FateDataManager.getInstance().getItem(0).uid);

        // the only man is found this week: the next search finds none and shows the burst heart
        SearchFateActivity again = open(SearchFateActivity.class, intent(SearchFateActivity.class));
        await(() -> !again.searching && again.heartView.getVisibility() == View.VISIBLE);
        assertFalse(again.matched);

        Thread.sleep(600);
        found.findViewById(R.id.tv_discard).performClick();
        await(found::isFinishing);
        assertTrue(found.isFinishing());
        week.reloadFirstPage();
        await(() -> FateDataManager.getInstance().getCount() == 0);
        assertEquals(0, FateDataManager.getInstance().getCount());
    }

    @Test
    public void afterTenSearchesADayTheNoChancePageOpens() throws Exception {
        for (int i = 0; i < 10; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "/Api/FindFate/search?token=token-100003")
                    .openConnection();
            assertEquals(200, connection.getResponseCode());
            connection.disconnect();
        }
        login(100003);
        SearchFateActivity search = open(SearchFateActivity.class, intent(SearchFateActivity.class));
        await(search::isFinishing);
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(FindNoChanceActivity.class.getName(), next.getComponent().getClassName());
        FindNoChanceActivity noChance = open(FindNoChanceActivity.class, next);
        assertEquals(noChance.getString(R.string.jy_find_the_fate_no_chance_text),
                ((TextView) noChance.findViewById(R.id.tv_text)).getText().toString());
    }
}
