package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.db.impl.FavoriteStoreFactory;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import syvelio.mage.token.TokenManager;

/** Part re's big photos of another user (route 144000): one page an address, and the flower is the program's like. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ProfilePhotoActivity> controller;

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
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.sex = "f";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private ProfilePhotoActivity open(String sex) {
        Intent intent = new Intent().putExtra("photoList",
                new ArrayList<>(Arrays.asList("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg")))
                .putExtra("selected_index", 1).putExtra("uid", 100002L).putExtra("sex", sex);
        controller = Robolectric.buildActivity(ProfilePhotoActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theFlowerLikesTheUserShown() throws Exception {
        ProfilePhotoActivity page = open("m");
        RadioGroup indicators = page.findViewById(R.id.pager_indicator);
        assertEquals(2, indicators.getChildCount());
        assertEquals("the selected photo's indicator", 1, indicators.getCheckedRadioButtonId());

        page.findViewById(R.id.flower_button).performClick();
        PageTests.await(() -> FavoriteStoreFactory.getInstance().isFavorite(100002L));
        assertTrue(FavoriteStoreFactory.getInstance().isFavorite(100002L));
    }

    @Test
    public void noFlowerBetweenTheSameSex() {
        ProfilePhotoActivity page = open("f");
        page.findViewById(R.id.flower_button).performClick();
        assertEquals("同性之间是不可以发送有眼缘的哦", ShadowToast.getTextOfLatestToast());
    }
}
