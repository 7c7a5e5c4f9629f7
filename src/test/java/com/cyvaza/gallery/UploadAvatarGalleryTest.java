package com.cyvaza.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.UploadAvatarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import syvelio.mage.media.beans.MediaElement;

/** The avatar layer's gallery pick: the tapped photo is cropped to 320×320 and handed to the upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadAvatarGalleryTest {

    @Test
    public void pickedPhotoIsCroppedToTheAvatarSizeAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadAvatarActivity layer = Robolectric.buildActivity(UploadAvatarActivity.class).setup().get();
        layer.findViewById(R.id.tv_gallery).performClick();
        JY_Albums albums = Robolectric.buildActivity(JY_Albums.class, shadowOf(layer).getNextStartedActivity()).setup().get();

        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaElement element = new MediaElement();
        element.setPath(photo.getPath());
        albums.handleElementSelected(element, false);
        Intent crop = shadowOf(albums).getNextStartedActivity();
        assertEquals(JY_ImageCropper.class.getName(), crop.getComponent().getClassName());
        JY_ImageCropper cropper = Robolectric.buildActivity(JY_ImageCropper.class, crop).setup().visible().get();
        await(() -> cropper.cropView.getDrawable() != null);
        cropper.findViewById(R.id.banner_text_right1).performClick();

        View root = layer.findViewById(R.id.root_layout);
        await(() -> root.getVisibility() == View.INVISIBLE);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(app.getCacheDir(), "crop_photo.jpg").getPath(), size);
        assertEquals(320, size.outWidth);
        assertEquals(320, size.outHeight);
        assertTrue(albums.isFinishing() && cropper.isFinishing());
        // the upload's answer (a toast, whichever way it went) comes before the test ends, so that
        // no callback of it runs on into the next test class
        await(() -> ShadowToast.getLatestToast() != null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
