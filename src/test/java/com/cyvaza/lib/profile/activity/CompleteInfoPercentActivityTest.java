package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The completeness page lists the backend's count of one's profile: no avatar yet, a monologue written. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoPercentActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<CompleteInfoPercentActivity> page;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.setSessionKey("");
    }

    @Test
    public void rowsShowWhatTheProfileHolds() throws Exception {
        PageTests.logInCurrent(100001);
        LoginCache.setSessionKey("100001");
        page = Robolectric.buildActivity(CompleteInfoPercentActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.recycler_view);
        PageTests.await(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(13, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals("马上上传", buttonOf(list, 1));
        assertEquals("已完成", buttonOf(list, 5));
    }

    @Test
    public void anUploadedAvatarIsBroadcastWithItsUrl() throws Exception {
        PageTests.logInCurrent(100003);
        page = Robolectric.buildActivity(CompleteInfoPercentActivity.class).setup();
        List<String> urls = new ArrayList<>();
        LocalBroadcastManager.getInstance(page.get()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                urls.add(intent.getStringExtra("avatarUrl"));
            }
        }, new IntentFilter("com.cyvaza.action.update.avatar"));
        File avatar = File.createTempFile("avatar", ".jpg");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        page.get().onActivityResult(MediaSelectorConfig.getInstance().requestCode, 111,
                new Intent().putExtra("avatarPath", avatar.getPath()));
        PageTests.await(() -> !urls.isEmpty());
        assertTrue(urls.get(0), urls.get(0).startsWith(System.getProperty("mage.http.host") + "/files/"));
    }

    private static String buttonOf(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_complete))
                .getText().toString();
    }
}
