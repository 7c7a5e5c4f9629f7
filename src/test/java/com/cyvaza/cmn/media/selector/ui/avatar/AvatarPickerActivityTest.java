package com.cyvaza.cmn.media.selector.ui.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.cyvaza.cmn.media.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.model.AlbumCollection;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AvatarPickerActivityTest {

    /** The album loads that the page queued run before the test ends (their thread is shared), not past it. */
    @After
    public void awaitAlbumLoader() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AlbumCollection last = new AlbumCollection();
        last.onCreate(RuntimeEnvironment.getApplication(), new AlbumCollection.AlbumCallback() {
            @Override
            public void onAlbumLoaded(Cursor cursor) {
                done.countDown();
            }

            @Override
            public void onLoaderReset() {
            }
        });
        last.loadAlbums();
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aPickedPictureGoesFromTheListToTheCropWithItsMedia() {
        MediaSelectorConfig.getCleanInstance();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AvatarPickerActivity activity = Robolectric.setupActivity(AvatarPickerActivity.class);
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        AvatarPickerFragment list = (AvatarPickerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        Media media = new Media();
        media.path = "/sdcard/DCIM/a.jpg";
        list.onMediaClicked(media, 0);
        ShadowLooper.idleMainLooper();

        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof CmnMediaImageCropper);
        assertSame(media, MediaSelectorConfig.getInstance().currentMedia);
    }

    @Test
    public void theCropIsScaledUpToTheSetMinimumSize() throws Exception {
        MediaSelectorConfig config = MediaSelectorConfig.getCleanInstance();
        config.minCropWidth = 300;
        config.minCropHeight = 300;
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "small.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AvatarPickerActivity activity = Robolectric.buildActivity(AvatarPickerActivity.class).setup().visible().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        AvatarPickerFragment list = (AvatarPickerFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        Media media = new Media();
        media.path = photo.getPath();
        list.onMediaClicked(media, 0);
        ShadowLooper.idleMainLooper();

        View crop = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        await(() -> cropView.getDrawable() != null);
        crop.findViewById(R.id.crop_btn_done).performClick();
        await(activity::isFinishing);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(app.getCacheDir(), "crop_small.jpg").getPath(), size);
        assertEquals(300, size.outWidth);
        assertEquals(300, size.outHeight);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
