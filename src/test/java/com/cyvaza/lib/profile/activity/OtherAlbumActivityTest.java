package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Another user's album (route OtherAlbumActivity, from the profile's top photos): the photos in a
 * grid; a viewer without an avatar is asked for one (NoPhotoDialog, AvatarUploadHelper), and its
 * confirm opens the avatar upload.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAlbumActivityTest {

    private ActivityController<OtherAlbumActivity> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
    }

    @Test
    public void aViewerWithoutAvatarIsAskedToUploadOne() throws Exception {
        JYFUser viewer = new JYFUser();
        viewer.uid = "100001";
        viewer.avatarStatus = 0;
        LoginCache.setCurrentUser(viewer);
        ArrayList<JYFLifePhotoBean> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JYFLifePhotoBean photo = new JYFLifePhotoBean();
            photo.type = 1;
            photo.url = "";
            photos.add(photo);
        }
        Intent intent = new Intent().putExtra("uid", "100002").putExtra("nickname", "Ben")
                .putExtra("sex", "m").putExtra("lifePhotoList", photos).putExtra("videoList", new ArrayList<>());
        page = Robolectric.buildActivity(OtherAlbumActivity.class, intent).setup();
        OtherAlbumActivity activity = page.get();
        assertEquals("Ben的相册", ((TextView) activity.findViewById(R.id.banner_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        PageTests.layOut(grid);
        assertEquals(2, grid.getAdapter().getItemCount());

        Thread.sleep(600);
        grid.getChildAt(1).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(NoPhotoDialog.class, tip.getClass());
        Thread.sleep(600);
        tip.findViewById(R.id.tv_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("otherAlbum"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aViewerWithoutAvatarSeesTheLockedPhotoBlurred() throws Exception {
        JYFUser viewer = new JYFUser();
        viewer.uid = "100001";
        viewer.avatarStatus = 0;
        LoginCache.setCurrentUser(viewer);
        String picture = PageTests.halfBlackPicture();
        ArrayList<JYFLifePhotoBean> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JYFLifePhotoBean photo = new JYFLifePhotoBean();
            photo.type = 1;
            photo.url = picture;
            photos.add(photo);
        }
        Intent intent = new Intent().putExtra("uid", "100002").putExtra("nickname", "Ben")
                .putExtra("sex", "m").putExtra("lifePhotoList", photos).putExtra("videoList", new ArrayList<>());
        page = Robolectric.buildActivity(OtherAlbumActivity.class, intent).setup();
        RecyclerView grid = page.get().findViewById(R.id.recycler_view);
        ImageView locked = null;
        for (int i = 0; i < 200 && !(locked != null && locked.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            PageTests.layOut(grid);
            locked = grid.getChildAt(1).findViewById(R.id.iv_life_photo);
        }
        // a sharp picture has no red on its black half
        Bitmap shown = ((BitmapDrawable) locked.getDrawable()).getBitmap();
        assertTrue(Color.red(shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2)) > 40);
    }
}
