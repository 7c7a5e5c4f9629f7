package com.cyvaza.lib.square.v2.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaPushBean;
import com.cyvaza.lib.square.dialog.ReleaseContentTopicDialog;
import com.cyvaza.standin.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The moment publish page, opened by its jump name: a moment goes to the backend and comes back published. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDynamicNewActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ReleaseMediaPushBean result;
    private ActivityController<ReleaseDynamicNewActivity> controller;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    // the page's window goes with it, so no layout pass of it is left for the next test's setup
    @After
    public void closePage() {
        controller.pause().stop().destroy();
    }

    private ReleaseDynamicNewActivity open() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ReleaseMediaPushBean bean = (ReleaseMediaPushBean) intent.getSerializableExtra("pushMessage");
                result = bean.getPushStatus() == 1 ? result : bean;
            }
        }, new IntentFilter("com.cyvaza.square.dynamic.publish_video_STATE"));
        controller = Robolectric.buildActivity(ReleaseDynamicNewActivity.class,
                JumpRoutes.intent(app, "ReleaseDynamicNewActivity")).setup();
        return controller.get();
    }

    private void publish(ReleaseDynamicNewActivity page) throws Exception {
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.banner_right_txt).performClick();
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void textMomentIsPublished() throws Exception {
        ReleaseDynamicNewActivity page = open();
        assertFalse(page.rightTextView.isEnabled());
        page.getContentPanel().editText.setText("今晚在家看老电影");
        assertTrue(page.rightTextView.isEnabled());
        publish(page);
        assertTrue(page.isFinishing());
        assertEquals(3, result.getPushStatus());
        assertEquals("今晚在家看老电影", result.getDynamicModel().content);
        assertEquals(1, result.getPushType());
    }

    @Test
    public void pickedPictureIsUploadedThenPublished() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moment.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReleaseDynamicNewActivity page = open();
        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        Media media = new Media();
        media.path = picture.getPath();
        config.selectedMedia.clear();
        config.selectedMedia.add(media);
        page.onActivityResult(config.requestCode, config.resultCode, null);
        assertTrue(page.rightTextView.isEnabled());
        publish(page);
        assertEquals(3, result.getPushStatus());
        assertEquals(2, result.getPushType());
        assertEquals(1, result.getDynamicModel().imageList.size());
        String photo = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            photo = call.path.equals("/Api/Dynamic/publish") ? call.param("photo") : photo;
        }
        assertTrue(BACKEND.getReceived().stream().anyMatch(c -> c.path.equals("/Api/Dynamic/uploadFile")));
        assertEquals(1, new JSONArray(photo).length());
    }

    @Test
    public void topicPickedFromTheBottomBarGoesWithTheMoment() throws Exception {
        ReleaseDynamicNewActivity page = open();
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.tv_topic_title).performClick();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof ReleaseContentTopicDialog); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        ((ReleaseContentTopicDialog) ShadowDialog.getLatestDialog()).selectTopic(1);
        assertEquals("t2", page.getActiveId());
        page.getContentPanel().editText.append("红烧肉");
        publish(page);
        String activeId = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            activeId = call.path.equals("/Api/Dynamic/publish") ? call.param("activeid") : activeId;
        }
        assertEquals("t2", activeId);
    }
}
