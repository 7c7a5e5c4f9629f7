package com.cyvaza.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop is saved: it is scaled down into the pick's compress size (when one is set) and the
 * crop's paths go out in the local broadcast ACTION_CROP_COMPLETED; the cropper closes.
 */
class CropCompleteListener implements CropImageView.OnCropImageCompleteListener {

    private final JY_ImageCropper page;

    CropCompleteListener(JY_ImageCropper page) {
        this.page = page;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.getError() != null) {
            page.showToast("裁剪失败", Toast.LENGTH_SHORT);
            return;
        }
        String cropPath = page.element.getCropPath();
        Pair<Integer, Integer> size = JY_GalleryBaseActivity.pickerConfig == null
                ? null : JY_GalleryBaseActivity.pickerConfig.getCompressSize();
        Intent intent = new Intent(JY_ImageCropper.ACTION_CROP_COMPLETED)
                .putExtra(JY_ImageCropper.EXTRA_SRC_PATH, page.element.getFilePath())
                .putExtra(JY_ImageCropper.EXTRA_RESULT_PATH, cropPath)
                .putExtra(JY_ImageCropper.EXTRA_COMPRESS_PATH, compress(cropPath, size));
        LocalBroadcastManager.getInstance(page).sendBroadcast(intent);
        page.finish();
    }

    /** The crop scaled down to fit the size, beside it as "compress_..."; the crop itself when it fits or can't be read. */
    static String compress(String cropPath, Pair<Integer, Integer> size) {
        Bitmap crop = size == null ? null : BitmapFactory.decodeFile(cropPath);
        if (crop == null) {
            return cropPath;
        }
        float scale = Math.min((float) size.first / crop.getWidth(), (float) size.second / crop.getHeight());
        if (scale >= 1f) {
            return cropPath;
        }
        File cropFile = new File(cropPath);
        File out = new File(cropFile.getParentFile(), "compress_" + cropFile.getName());
        Bitmap scaled = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(crop.getWidth() * scale)),
                Math.max(1, Math.round(crop.getHeight() * scale)), true);
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return cropPath;
        }
    }
}
