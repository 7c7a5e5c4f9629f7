package com.cyvaza.memberclub.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.data.MemberVideoDataManager;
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

/** The member club's video list: the backend's videos; a tap counts a play on the row. */
@RunWith(RobolectricTestRunner.class)
public class MemberVideoListActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    private ActivityController<MemberVideoListActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.destroy();
        UserCache.clear();
        MemberVideoDataManager.getInstance().setPageIndex(1);
    }

    @Test
    public void theVideosAreListedAndATapCountsAPlay() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        MemberVideoDataManager.getInstance().setPageIndex(1);
        controller = Robolectric.buildActivity(MemberVideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberVideoListActivity.class)).setup();
        for (int i = 0; i < 100 && MemberVideoDataManager.getInstance().getCount() == 0; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, MemberVideoDataManager.getInstance().getCount());
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.getChildAt(0);
        assertEquals("会员专享：约会穿搭", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.ll_video_container).performClick();
        assertEquals("121 次播放", ((TextView) row.findViewById(R.id.txt_1)).getText().toString());
    }
}
