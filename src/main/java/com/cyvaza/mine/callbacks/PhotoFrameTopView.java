package com.cyvaza.mine.callbacks;

/** 相框页：PhotoFrameApplyPresenter 保存炫彩相框的结果（后台拒绝时给原因）。 */
public interface PhotoFrameTopView {

    void onSaveSuccess(String msg);

    void onSaveError(String msg);

    void needShowProgress();

    void needDismissProgress();
}
