package com.cyvaza.re.ui.activity.fatecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.activity.DynamicDetailActivity;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.framework.cache.LoginCache;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.media.beans.MediaElement;

/**
 * Pages 255000 and 254000 (re's moment detail and publish page, whose re copies stay listed): the
 * codes open the built v1 copies with the extras re's callers hand.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPageCodesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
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
    }

    private static Intent opened(JumpBuilder jump) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(jump.start(from));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theDetailCodeShowsTheMomentOfAReListsDid() throws Exception {
        PageTests.logInCurrent(100002);
        // a moment of the friend's list (FriendDynamicActivity's rows), handed as re's callers hand it
        String did = new JSONObject(PageTests.post(host + "/Api/Dynamic/selfDynamic", "token=token-100002&touid=100001"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        Intent started = opened(JumpBuilder.forPage(255000).put("did", did).put("dposition", 0));
        assertEquals(DynamicDetailActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<DynamicDetailActivity> page = Robolectric.buildActivity(DynamicDetailActivity.class, started).setup();
        controller = page;
        DynamicDetailFragment detail = (DynamicDetailFragment) page.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        PageTests.await(() -> detail.getDetailPresenter().getData() != null);
        RecyclerView list = detail.getView().findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        assertEquals("Hiking the west hills this weekend, who joins?",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void thePublishCodeOpensThePublishPageBareAsReOpensIt() {
        PageTests.logInCurrent(100001);
        Intent started = opened(JumpBuilder.forPage(254000));
        assertEquals(ReleaseDynamicActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ReleaseDynamicActivity> page = Robolectric.buildActivity(ReleaseDynamicActivity.class, started).setup();
        controller = page;
        assertEquals("发布动态", ((TextView) page.get().findViewById(R.id.banner_title)).getText().toString());
    }

    @Test
    public void aPhotoTakenOnThePublishPageJoinsItsPictures() throws Exception {
        PageTests.logInCurrent(100001);
        ActivityController<ReleaseDynamicActivity> page = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup();
        controller = page;
        Thread.sleep(600); // past the app's click guard
        page.get().findViewById(R.id.iv_camera).performClick();
        MediaElement shot = new MediaElement();
        shot.setFilePath("/sdcard/DCIM/shot.jpg");
        ArrayList<MediaElement> shots = new ArrayList<>();
        shots.add(shot);
        MediaPickerConfig.getInstance().getCallback().onResult(shots);
        assertEquals(1, ReleaseMediaList.getInstance().getUploadableElements().size());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.recycler_image_list).getVisibility());
    }
}
