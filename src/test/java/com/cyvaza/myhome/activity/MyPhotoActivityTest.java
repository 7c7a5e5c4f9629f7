package com.cyvaza.myhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.cache.LifePhotoCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The photo browser: the user's life photos, one deleted on the backend, another made the home page's background. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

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

    private ActivityController<MyPhotoActivity> controller;

    @After
    public void close() {
        controller.destroy();
        UserCache.clear();
    }

    private static LifePhotoBean photo(String pid) {
        LifePhotoBean photo = new LifePhotoBean();
        photo.url = host + "/files/p_" + pid + "_1.jpg";
        photo.flag = "0";
        return photo;
    }

    @Test
    public void aDeletedPhotoLeavesTheBackendAndTheOtherBecomesTheBackground() throws Exception {
        PageTests.logIn(100003);
        ArrayList<LifePhotoBean> photos = new ArrayList<>();
        photos.add(photo("700001"));
        photos.add(photo("700002"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class).putExtra("photoList", photos);
        controller = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup();
        MyPhotoActivity page = controller.get();
        TextView index = page.findViewById(R.id.tv_index);
        assertEquals("1/2", index.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.tv_delete).performClick();
        PageTests.await(() -> "1/1".equals(index.getText().toString()));
        assertEquals("1/1", index.getText().toString());
        String left = PageTests.post(host + "/Api/Userinfo/showVideoPhoto", "quid=100003");
        assertFalse(left, left.contains("700001"));
        assertTrue(left, left.contains("700002"));

        Thread.sleep(600);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_setting_bg).getVisibility());
        page.findViewById(R.id.tv_setting_bg).performClick();
        PageTests.await(() -> UserCache.getUserInfo().backgroundUrl != null);
        assertEquals(host + "/files/p_700002_1.jpg", UserCache.getUserInfo().backgroundUrl);
        String info = PageTests.post(host + "/Api/Userinfo/showVideoPhoto", "quid=100003");
        assertTrue(info, info.contains("700002"));
    }

    @Test
    public void withNoPhotosPassedTheBackendsPhotosAreShown() throws Exception {
        PageTests.logIn(100003);
        // a user's first delete, here of no photo, has the backend take up the user's seeded photos
        PageTests.post(host + "/Api/Userinfo/deletePhoto", "token=token-100003&pid=0");
        controller = Robolectric.buildActivity(MyPhotoActivity.class).setup();
        TextView index = controller.get().findViewById(R.id.tv_index);
        PageTests.await(() -> index.getText().length() > 0);
        assertEquals("1/" + LifePhotoCache.getInstance().getPhotoList().size(), index.getText().toString());
    }

    @Test
    public void deletingAPhotoThatIsGoneShowsTheBackendsMessage() throws Exception {
        PageTests.logIn(100003);
        ArrayList<LifePhotoBean> photos = new ArrayList<>();
        photos.add(photo("799999"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoActivity.class).putExtra("photoList", photos);
        controller = Robolectric.buildActivity(MyPhotoActivity.class, intent).setup();
        Thread.sleep(600);
        controller.get().findViewById(R.id.tv_delete).performClick();
        PageTests.await(() -> "照片不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("照片不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
    }
}
