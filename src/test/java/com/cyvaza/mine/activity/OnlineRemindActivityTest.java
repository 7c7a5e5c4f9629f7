package com.cyvaza.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.mine.R;
import com.cyvaza.mine.data.OnlineRemindDataManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** My online reminds: the users I am told of when they come online; a remind cancelled stays cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRemindActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    private ActivityController<OnlineRemindActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        OnlineRemindDataManager.getInstance().clear();
        UserCache.clear();
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theUsersIWatchAreListedAndACancelledRemindStaysCancelled() throws Exception {
        post("/Api/Relation/addOnlineRemind", "token=token-100001&touid=100003");
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        controller = Robolectric.buildActivity(OnlineRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineRemindActivity.class)).setup();
        OnlineRemindActivity page = controller.get();
        await(() -> OnlineRemindDataManager.getInstance().size() > 0);

        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        assertEquals("Chen", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txt_1)).getText().toString().startsWith("26"));

        row.findViewById(R.id.btn_1).performClick();
        await(() -> OnlineRemindDataManager.getInstance().size() == 0);
        assertEquals(0, OnlineRemindDataManager.getInstance().size());
        assertTrue(post("/Api/Relation/onlineRemindList", "token=token-100001&page=1&pageSize=10").contains("\"list\":[]"));
    }
}
