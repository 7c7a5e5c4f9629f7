package com.cyvaza.matchmaker.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.bean.ReportMessage;
import com.cyvaza.matchmaker.report.data.MatchFriendsDataManager;
import com.cyvaza.matchmaker.report.data.ReportDataManager;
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
import java.util.function.BooleanSupplier;

/** The make-friends report and the match friends list, from the backend's like swipes. */
@RunWith(RobolectricTestRunner.class)
public class MatchmakerReportTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
        // Anna and Ben like each other, Chen likes Anna
        like(100001, 100002);
        like(100002, 100001);
        like(100003, 100001);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<?> controller;

    @After
    public void close() {
        controller.destroy();
        UserCache.clear();
    }

    private static void like(long uid, long other) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "/Api/Relation/addLike?token=token-"
                + uid + "&touid=" + other).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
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

    @Test
    public void theReportSumsUpTheSwipesAndItsMoreOpensTheMatchFriends() throws InterruptedException {
        login(100001);
        controller = Robolectric.buildActivity(MakeFriendsReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeFriendsReportActivity.class)).setup();
        await(() -> ReportDataManager.getInstance().getCount() == 3);
        ReportMessage summary = ReportDataManager.getInstance().getItem(0);
        assertEquals(110, summary.type);
        assertEquals("2 位用户喜欢了你", summary.reasons.get(1));
        ReportMessage pairs = ReportDataManager.getInstance().getItem(1);
        assertEquals(1, pairs.getCurrentTimes());
        assertEquals(100002, pairs.avatars.get(0).uid);

        androidx.recyclerview.widget.RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        list.measure(1080, 20000);
        list.layout(0, 0, 1080, 20000);
        TextView title = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("相配好友", title.getText().toString());
        list.getChildAt(1).findViewById(R.id.tv_more).performClick();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MatchFriendsSuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMatchFriendsListShowsTheUsersWhoLikedBack() throws InterruptedException {
        login(100001);
        MatchFriendsDataManager.getInstance().setPage(1);
        controller = Robolectric.buildActivity(MatchFriendsSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchFriendsSuccessActivity.class)).setup();
        // the first page's answer replaces what an earlier page left and turns the page
        await(() -> MatchFriendsDataManager.getInstance().getPage() > 1);
        assertTrue(MatchFriendsDataManager.getInstance().getCount() > 0);
        assertEquals("Ben", MatchFriendsDataManager.getInstance().getItem(0).nickname);
        assertTrue(MatchFriendsDataManager.getInstance().getItem(0).age > 0);
    }
}
