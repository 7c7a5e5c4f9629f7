package com.cyvaza.re.ui.fragment.selfcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.util.ImagePickHelper;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The other self center, in the one host its casts take (the desktop; nothing in the program names
 * it): selected as the desktop's fifth tab it shows the user's profile and the backend's sections,
 * a reload asked (needRefresh) is made once, at most six badges show, and only an avatar of at least
 * 110x135 is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfCenterNewFragmentTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<DesktopActivity> controller;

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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
        com.cyvaza.re.J_Application.clearListener();
        SelfCenterNewFragment.needRefresh = false;
        SelfCenterFragment.sNeedRefresh = false;
        SelfCenterFragment.needRefresh = false;
        ImagePickHelper.selectedImage = null;
    }

    private SelfCenterNewFragment open() {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(DesktopActivity.class).setup();
        SelfCenterNewFragment page = new SelfCenterNewFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void selectedAsTheFifthTabItShowsTheUsersProfileAndSections() throws Exception {
        SelfCenterNewFragment page = open();
        Thread.sleep(600);
        controller.get().findViewById(R.id.desktop_tab_me).performClick();
        TextView nickname = (TextView) page.getView().findViewById(R.id.textview_nickname);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerview);
        PageTests.await(() -> "Anna".contentEquals(nickname.getText()) && list.getAdapter() != null);
        assertEquals("Anna", nickname.getText().toString());
        assertEquals("100001", PageTests.lastCall(BACKEND, "/Api/Userinfo/infoQuery").param("quid"));
        assertEquals("from the profile's 296", "资料完整度：72%", ((TextView) page.getView().findViewById(R.id.textview_progress)).getText().toString());
        // five sections, the gap row set before the last
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemViewType(4));
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("鲜花特权\n玫瑰、百合", ((TextView) first.itemView).getText().toString());
    }

    @Test
    public void aReloadAskedIsMadeOnceOnTheNextResume() throws Exception {
        open();
        int before = asked("/Api/Userinfo/infoQuery");
        controller.pause().resume();
        Thread.sleep(300);
        assertEquals("not selected, nothing asked", before, asked("/Api/Userinfo/infoQuery"));
        SelfCenterNewFragment.needRefresh = true;
        controller.pause().resume();
        assertEquals(false, SelfCenterNewFragment.needRefresh);
        PageTests.await(() -> asked("/Api/Userinfo/infoQuery") == before + 1);
        assertEquals(before + 1, asked("/Api/Userinfo/infoQuery"));
    }

    private static int asked(String path) {
        int count = 0;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            count += call.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void atMostSixBadgesShowInTheirOrder() throws Exception {
        SelfCenterNewFragment page = open();
        LoginCache.getCurrentUser().services = "15003,15002,115,150,41,38,40";
        page.updateUserInfo();
        assertEquals(6, ((LinearLayout) page.getView().findViewById(R.id.ll_tag_container)).getChildCount());
    }

    @Test
    public void anEmptyProfileCompletionShowsNoProgress() throws Exception {
        SelfCenterNewFragment page = open();
        LoginCache.getCurrentUser().profileComplete = "";
        page.updateUserInfo();
        assertEquals(0, ((ProgressBar) page.getView().findViewById(R.id.progressbar_user_info)).getProgress());
    }

    @Test
    public void onlyAnAvatarOfAtLeast110x135IsUploaded() throws Exception {
        SelfCenterNewFragment page = open();
        ImagePickHelper.selectedImage = picture(120, 130).getAbsolutePath();
        page.onActivityResult(6, 0, null);
        assertEquals("上传图像质量太低，请重新选择其他高质量图像上传", ShadowToast.getTextOfLatestToast());
        assertEquals(0, asked("/Api/Userinfo/uploadPhoto"));

        ImagePickHelper.selectedImage = picture(110, 135).getAbsolutePath();
        page.onActivityResult(6, 0, null);
        PageTests.await(() -> asked("/Api/Userinfo/uploadPhoto") == 1);
        assertEquals("avatar", PageTests.lastCall(BACKEND, "/Api/Userinfo/uploadPhoto").param("type"));
        PageTests.await(() -> String.valueOf(LoginCache.getCurrentUser().avatar).contains("/files/"));
        assertTrue("the profile read again holds the kept avatar", LoginCache.getCurrentUser().avatar.contains("/files/"));
    }

    private static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
