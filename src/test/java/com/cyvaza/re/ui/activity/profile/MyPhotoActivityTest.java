package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RadioGroup;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import syvelio.mage.token.TokenManager;

/** Part re's own photos page: a picture picked from the album is uploaded as a photo and then shown. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<MyPhotoActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100002";
        user.sex = "m";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void aPickedPictureIsUploadedAndShown() throws Exception {
        controller = Robolectric.buildActivity(MyPhotoActivity.class).setup();
        MyPhotoActivity page = controller.get();
        File file = new File(page.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        page.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        RadioGroup indicators = page.findViewById(R.id.indi_group);
        PageTests.await(() -> indicators.getChildCount() == 1);

        assertEquals("kept by the backend", "1", BACKEND.getProfile("100002").getString("123"));
        assertEquals(1, page.photoAdapter.getCount());
    }
}
