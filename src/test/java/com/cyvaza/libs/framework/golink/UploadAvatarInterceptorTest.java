package com.cyvaza.libs.framework.golink;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.media.avatar.JYFAvatarPickerActivity;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.json.JsonDialogAction;
import com.cyvaza.standin.backend.BackendServer;
import com.welveto.lib_golink.GoLink;
import com.welveto.lib_golink.GoLinkManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.token.TokenManager;

/** The avatar command interceptor as JYFCommonInit registers it, and the upload dialog it opens. */
@RunWith(RobolectricTestRunner.class)
public class UploadAvatarInterceptorTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
        GoLinkManager.getInstance().addInterceptor(new UploadAvatarInterceptor().setHandler(new JsonDialogAction()));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void uploadAvatarCommandOpensTheDialogWhoseAlbumPickIsUploaded() throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100002", 3_600_000);
        JYFUser user = new JYFUser();
        user.rawJson = "{}";
        LoginCache.setCurrentUser(user);
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();

        GoLink.open(activity, new JSONObject("{\"go\":\"cmd_uploadAvatar\"}"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("上传头像", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());

        Thread.sleep(600); // past the app's 500 ms double-click guard
        dialog.getView().findViewById(R.id.tv_album).performClick();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(JYFAvatarPickerActivity.class.getName(), picker.getComponent().getClassName());

        // what the picker's cropper leaves behind
        File cropped = File.createTempFile("crop", ".jpg");
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        Media media = new Media();
        media.cropPath = cropped.getPath();
        media.originPath = cropped.getPath();
        MediaSelectorConfig.getInstance().avatarMedia = media;
        int calls = BACKEND.getReceived().size();
        dialog.onActivityResult(MediaSelectorConfig.getInstance().avatarRequestCode,
                MediaSelectorConfig.getInstance().avatarResultCode, null);
        for (int i = 0; i < 200 && BACKEND.getReceived().size() == calls; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("avatar", BACKEND.getReceived().get(calls).param("type"));
    }

    @Test
    public void interceptor1008HandsItsLinkToTheDialogHandler() throws Exception {
        ABActivity activity = Robolectric.buildActivity(ABActivity.class).setup().get();

        GoLink.open(activity, new JSONObject("{\"go\":\"interceptor_1008\",\"link\":{\"title\":\"Hi\",\"content\":\"Body\"}}"));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Hi", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
    }
}
