package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.profile.fragment.MyInfoFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Part re's own home page: the header from the login, its three tabs, its buttons, and a photo added on the photos tab. */
@RunWith(RobolectricTestRunner.class)
public class MyHomeNewActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MyHomeNewActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private MyHomeNewActivity open() throws Exception {
        PageTests.logInCurrent(100001);
        JYFUser user = LoginCache.getUser();
        user.nickname = "Anna";
        user.rawJson = BACKEND.getProfile("100001").toString();
        controller = Robolectric.buildActivity(MyHomeNewActivity.class).setup();
        return controller.get();
    }

    @Test
    public void theHeaderShowsTheLoginAndTheTabsHoldInfoPhotosAndVerifications() throws Exception {
        MyHomeNewActivity page = open();
        assertEquals("Anna", ((TextView) page.findViewById(R.id.txt_username)).getText().toString());
        assertEquals("生日： 1998.04.12", ((TextView) page.findViewById(R.id.txt_birthday)).getText().toString());
        assertEquals(3, ((TabLayout) page.findViewById(R.id.tab_my_home)).getTabCount());
        assertTrue(page.fragments.get(0) instanceof MyInfoFragment);
        assertEquals(0, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());

        // with a token, the action button opens the gifts page (216000)
        page.findViewById(R.id.actionButton).performClick();
        assertEquals(MyGiftActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static String photoCount() {
        try {
            return BACKEND.getProfile("100001").optString("123");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAsAPhotoAndListed() throws Exception {
        MyHomeNewActivity page = open();
        android.support.v7.widget.RecyclerView grid = page.findViewById(R.id.recyclerView);
        File picture = new File(page.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        page.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        PageTests.await(() -> "1".equals(photoCount()) && grid.getAdapter().getItemCount() == 2);
        assertEquals("1", photoCount());
        // the kept photo listed, then the add cell
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
