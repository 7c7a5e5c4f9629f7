package com.cyvaza.mine.callbacks;

import android.content.Context;

import com.cyvaza.mine.bean.PhotoFrameTop;

/** 相框页：PhotoFrameListPresenter 取到相框（两组已放进各自的名单）或取失败时告诉它。 */
public interface PhotoFrameView {

    Context getContext();

    void onFrameLoaded(PhotoFrameTop frameTop);

    void onLoadFailed(String msg);

    void needShowLoading();

    void needDismissLoading();
}
