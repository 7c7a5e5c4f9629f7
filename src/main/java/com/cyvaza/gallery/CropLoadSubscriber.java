package com.cyvaza.gallery;

import android.graphics.Bitmap;
import android.widget.Toast;

import rx.Subscriber;

/** Shows the read photo in the crop view; a photo that can't be read closes the cropper as cancelled. */
class CropLoadSubscriber extends Subscriber<Bitmap> {

    private final JY_ImageCropper page;

    CropLoadSubscriber(JY_ImageCropper page) {
        this.page = page;
    }

    @Override
    public void onNext(Bitmap bitmap) {
        page.cropView.setImageBitmap(bitmap);
    }

    @Override
    public void onError(Throwable e) {
        page.hideLoadingDialog();
        page.showToast("图片读取失败", Toast.LENGTH_SHORT);
        new ConfirmCropClickListener(page).onClick(null, 0);
    }

    @Override
    public void onCompleted() {
    }
}
