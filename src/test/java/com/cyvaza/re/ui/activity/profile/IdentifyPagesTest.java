package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import syvelio.mage.token.TokenManager;

/** Part re's certificate pages: a photo picked goes to the program's certificate upload and waits for review. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<?> controller;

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
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static Intent picked(Activity page) throws Exception {
        File file = new File(page.getCacheDir(), "certificate.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    private static JSONObject auth(String field) throws Exception {
        return BACKEND.getProfile("100001").optJSONObject(field);
    }

    @Test
    public void educationPhotoPickedGoesForReview() throws Exception {
        ActivityController<EducationIdentifyActivity> c = Robolectric.buildActivity(EducationIdentifyActivity.class).setup();
        controller = c;
        EducationIdentifyActivity page = c.get();
        Thread.sleep(600);
        page.findViewById(R.id.upload_btn).performClick();
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(choices).clickOnItem(1);
        ShadowActivity.IntentForResult album = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(12, album.requestCode);

        page.onActivityResult(12, Activity.RESULT_OK, picked(page));
        PageTests.await(() -> {
            try {
                return auth("151") != null && auth("151").optInt("status") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertNotNull("the education certificate is kept", auth("151"));
        assertEquals("under review", 1, auth("151").getInt("status"));
    }

    @Test
    public void theEstatePagesPhotoGoesAsTheHouseCertificate() throws Exception {
        ActivityController<EstateIdentifyActivity> c = Robolectric.buildActivity(EstateIdentifyActivity.class).setup();
        controller = c;
        EstateIdentifyActivity page = c.get();
        page.onActivityResult(12, Activity.RESULT_OK, picked(page));
        PageTests.await(() -> {
            try {
                return auth("propertyAuth") != null && auth("propertyAuth").optInt("status") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, auth("propertyAuth").getInt("status"));
    }

    @Test
    public void theStatusPagesPhotoGoesAsTheStatusCertificate() throws Exception {
        ActivityController<StatusIdentifyActivity> c = Robolectric.buildActivity(StatusIdentifyActivity.class).setup();
        controller = c;
        StatusIdentifyActivity page = c.get();
        page.onActivityResult(12, Activity.RESULT_OK, picked(page));
        PageTests.await(() -> {
            try {
                return auth("statusAuth") != null && auth("statusAuth").optInt("status") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("under review", 1, auth("statusAuth").getInt("status"));
    }
}
