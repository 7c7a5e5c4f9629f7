package com.cyvaza.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.cache.LifePhotoCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The life photo upload page: its photos sent with their intro and kept, a cell opening the preview. */
@RunWith(RobolectricTestRunner.class)
public class UploadLifePhotoActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
        LifePhotoCache.getInstance().getPhotos().clear();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void uploadsThePhotosWithTheirIntro() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        JYFUser current = new JYFUser();
        current.uid = "100001";
        LoginCache.setCurrentUser(current);
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("life", ".jpg");
            Files.write(file.toPath(), new byte[]{1, 2, (byte) i});
            LifePhotoBean photo = new LifePhotoBean();
            photo.localPath = file.getPath();
            photo.imageUrl = file.getPath();
            LifePhotoCache.getInstance().getPhotos().add(photo);
        }
        ActivityController<UploadLifePhotoActivity> controller =
                Robolectric.buildActivity(UploadLifePhotoActivity.class).setup();
        UploadLifePhotoActivity page = controller.get();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.et_photo_intro)).setText("Weekend hike by the lake");
        Thread.sleep(600);
        page.findViewById(R.id.banner_text_right1).performClick();
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(page.isFinishing());
        assertEquals("2", backend.getProfile("100001").getString("123"));
        LifePhotoBean first = LifePhotoCache.getInstance().getPhotos().get(0);
        assertEquals("Weekend hike by the lake", first.description);
        assertEquals("4", first.auditStatus);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(UploadPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("selectIndex", -1));
        controller.pause().stop().destroy();
    }
}
