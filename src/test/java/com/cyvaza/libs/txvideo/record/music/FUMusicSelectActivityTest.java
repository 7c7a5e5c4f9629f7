package com.cyvaza.libs.txvideo.record.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.music.fragment.MusicListFragment;
import com.cyvaza.libs.txvideo.record.music.manager.MusicKindManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The music picker: the backend's categories as pages, a category's tracks as rows, "use" hands the downloaded track on. */
@RunWith(RobolectricTestRunner.class)
public class FUMusicSelectActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedTrackIsDownloadedAndHandedToTheRecorder() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        ActivityController<FUMusicSelectActivity> controller = Robolectric.buildActivity(FUMusicSelectActivity.class).setup();
        FUMusicSelectActivity page = controller.get();
        AtomicReference<MusicBean> picked = new AtomicReference<>();
        BroadcastReceiver recorder = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                picked.set((MusicBean) intent.getSerializableExtra("music"));
            }
        };
        LocalBroadcastManager.getInstance(page).registerReceiver(recorder, new IntentFilter("com.cyvaza.action.record.use.music"));
        try {
            await(() -> page.getPagerItems().size() == 2);
            assertEquals("轻音乐", MusicKindManager.getInstance().get(1).getName());
            AtomicReference<RecyclerView> list = new AtomicReference<>();
            await(() -> {
                // the first page's list: the pager adds its pages in order
                for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof MusicListFragment && list.get() == null) {
                        list.set(((MusicListFragment) fragment).getRecyclerView());
                    }
                }
                return list.get() != null && list.get().getAdapter().getItemCount() > 0;
            });
            // the first category (流行) holds two of the three tracks
            assertEquals(2, list.get().getAdapter().getItemCount());
            list.get().measure(1080, 1920);
            list.get().layout(0, 0, 1080, 1920);
            list.get().getChildAt(0).findViewById(R.id.tv_use).performClick();
            await(() -> picked.get() != null);
            assertEquals("Morning Walk", picked.get().name);
            assertTrue(new File(picked.get().path).length() > 44);
            assertTrue(page.isFinishing());
        } finally {
            LocalBroadcastManager.getInstance(page).unregisterReceiver(recorder);
            controller.pause().stop().destroy();
            MusicKindManager.getInstance().clearCategories();
        }
    }
}
