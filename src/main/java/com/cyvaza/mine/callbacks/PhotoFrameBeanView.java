package com.cyvaza.mine.callbacks;

import android.content.Context;

/**
 * 相框页：CharmPhotoFrameSavePresenter 保存魅力相框，成功时 onFrameSaved，后台拒绝时 onSaveError；
 * onFrameSelected 是选中一个相框（页面的格子直接调 previewFrame）。
 */
public interface PhotoFrameBeanView {

    Context getContext();

    void onFrameSaved();

    void onFrameSelected();

    void onSaveError(String msg);

    void needShowProgress();

    void needDismissProgress();
}
