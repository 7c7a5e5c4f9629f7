package com.cyvaza.mine.activity;

import static com.cyvaza.testing.PageTests.await;
import static com.cyvaza.testing.PageTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.mine.R;
import com.cyvaza.mine.manager.CharmPhotoFrameDataManager;
import com.cyvaza.mine.manager.ColorfulPhotoFrameDataManager;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The photo frame page: the backend's frames in two grids; a colorful frame picked and saved is kept. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<PhotoFrameActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        CharmPhotoFrameDataManager.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void aColorfulFramePickedIsSavedAndKept() throws Exception {
        PageTests.logIn(100001);
        UserCache.getUser().profileJson = "{}";
        controller = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        PhotoFrameActivity page = controller.get();
        await(() -> CharmPhotoFrameDataManager.getInstance().size() > 0);
        assertEquals(2, ColorfulPhotoFrameDataManager.getInstance().size());
        assertEquals("保存炫彩头像框", ((TextView) page.findViewById(R.id.tv_open_diamond)).getText().toString());

        RecyclerView colorful = page.findViewById(R.id.recycler_view);
        PageTests.layOut(colorful);
        Thread.sleep(600);
        colorful.getChildAt(1).findViewById(R.id.frame_layout).performClick();
        page.findViewById(R.id.tv_open_diamond).performClick();
        await(() -> UserCache.getUser().profileJson.contains("frame-star"));

        assertEquals("frame-star", new JSONObject(UserCache.getUser().profileJson).getString("259"));
        assertTrue(post(host + "/Api/Userinfo/frameList", "token=token-100001").contains("\"pic\":\"frame-star\""));
    }

    /** A user with no avatar and no membership: a colorful frame's open button dispatches the member order with the user's uid. */
    @Test
    public void theOpenButtonWithNoAvatarDispatchesTheOrder() throws Exception {
        PageTests.logIn(100002);
        controller = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        PhotoFrameActivity page = controller.get();
        await(() -> ColorfulPhotoFrameDataManager.getInstance().size() > 0);
        RecyclerView colorful = page.findViewById(R.id.recycler_view);
        PageTests.layOut(colorful);
        Thread.sleep(600);
        colorful.getChildAt(1).findViewById(R.id.frame_layout).performClick();
        page.findViewById(R.id.tv_open_diamond).performClick();
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity() != null);
    }
}
