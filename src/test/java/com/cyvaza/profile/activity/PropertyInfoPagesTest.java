package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The property page (the own page's property row), the house and car pages it opens, and the estate upload page. */
@RunWith(RobolectricTestRunner.class)
public class PropertyInfoPagesTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<? extends Activity> controller;

    private void login(String uid) throws Exception {
        PageTests.startBackend(backend);
        UserInfo user = new UserInfo();
        user.uid = Long.parseLong(uid);
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
        JYFUser current = new JYFUser();
        current.uid = uid;
        current.token = "token-" + uid;
        current.rawJson = current.authJson = current.authInfoJson = "{}";
        LoginCache.setCurrentUser(current);
        LoginCache.setSessionKey(uid);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void propertyPageShowsTheStatesAndOpensTheVerifiedHouse() throws Exception {
        login("100001");
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(PropertyInfoActivity.class,
                JumpRoutes.intent(app, "PropertyInfoActivity")).setup();
        Activity page = controller.get();
        TextView house = page.findViewById(R.id.tv_house_status);
        await(() -> "已通过".contentEquals(house.getText()));
        assertEquals("已通过", house.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_house_open).getVisibility());
        assertEquals("去认证", ((TextView) page.findViewById(R.id.tv_car_status)).getText().toString());
        Thread.sleep(600);
        house.performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(AuthedHouseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("uid"));
        assertEquals("Apartment in Shanghai", ((JYFAuthServiceBean) next.getSerializableExtra("authBean")).detail);
        Thread.sleep(600);
        page.findViewById(R.id.tv_car_status).performClick();
        assertEquals(UploadCarInfoActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carShownUnsubmittedForAnotherStatusOpensTheUpload() throws Exception {
        login("100001");
        controller = Robolectric.buildActivity(PropertyInfoActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "PropertyInfoActivity")).setup();
        PropertyInfoActivity page = (PropertyInfoActivity) controller.get();
        TextView car = page.findViewById(R.id.tv_car_status);
        await(() -> "已通过".contentEquals(((TextView) page.findViewById(R.id.tv_house_status)).getText()));
        JYFUser user = new JYFUser();
        user.carAuth = new JYFAuthServiceBean();
        user.carAuth.status = 3;
        page.onAuthInfoLoaded(user, null);
        assertEquals("去认证", car.getText().toString());
        Thread.sleep(600);
        car.performClick();
        assertEquals(UploadCarInfoActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedHouseKeepsItsShareSwitch() throws Exception {
        login("100001");
        JYFAuthServiceBean bean = new JYFAuthServiceBean();
        bean.status = 2;
        bean.share = 1;
        bean.detail = "Apartment in Shanghai";
        controller = Robolectric.buildActivity(AuthedHouseActivity.class, new Intent()
                .putExtra("uid", "100001").putExtra("authBean", bean)).setup();
        Activity page = controller.get();
        assertEquals("Apartment in Shanghai", ((TextView) page.findViewById(R.id.tv_company_name)).getText().toString());
        CheckBox share = page.findViewById(R.id.chx_public);
        assertTrue(share.isChecked());
        Thread.sleep(600);
        share.performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(0, backend.getProfile("100001").getJSONObject("propertyAuth").getInt("isShare"));
    }

    @Test
    public void uploadedCarCertificateIsKeptUnderReview() throws Exception {
        login("100001");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(UploadCarInfoActivity.class).setup();
        UploadCarInfoActivity page = (UploadCarInfoActivity) controller.get();
        File photo = File.createTempFile("car", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoItem item = new PhotoItem();
        item.setPath(photo.getPath());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        new CarGalleryCallback(page).onPickCompleted(picked);
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        await(page::isFinishing);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), page.isFinishing());
        JSONObject auth = backend.getProfile("100001").getJSONObject("161");
        assertEquals(1, auth.getInt("status"));
        assertEquals(1, auth.getInt("isShare"));
    }

    @Test
    public void estateCertificateIsSentAndTheVerificationReloaded() throws Exception {
        login("100003");
        controller = Robolectric.buildActivity(EstateIdentifyActivity.class).setup();
        EstateIdentifyActivity page = (EstateIdentifyActivity) controller.get();
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        assertTrue(!page.isFinishing());
        File photo = File.createTempFile("estate", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        PhotoItem item = new PhotoItem();
        item.setPath(photo.getPath());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        new GalleryCallback(page).onPickCompleted(picked);
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        await(page::isFinishing);
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), page.isFinishing());
        JSONObject auth = backend.getProfile("100003").getJSONObject("propertyAuth");
        assertEquals(1, auth.getInt("status"));
        assertEquals(1, UserCache.getUser().propertyAuth.status);
    }
}
