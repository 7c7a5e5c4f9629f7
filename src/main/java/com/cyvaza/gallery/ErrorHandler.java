package com.cyvaza.gallery;

import android.widget.Toast;

import rx.functions.Action1;
import syvelio.mage.log.Logger;

/** A failed photo job: the loading dialog goes and the error is shown. */
class ErrorHandler implements Action1<Throwable> {

    private final JY_GalleryBaseActivity page;

    ErrorHandler(JY_GalleryBaseActivity page) {
        this.page = page;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.debug("照片处理失败：" + throwable);
        page.hideLoadingDialog();
        page.showToast("照片处理失败", Toast.LENGTH_SHORT);
    }
}
