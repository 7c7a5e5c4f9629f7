package com.cyvaza.libs.framework.listener;

import com.cyvaza.libs.framework.listener2.ErrorListener;

/**
 * The result of a stream upload under the names its callers use: StreamUploadPresenter reports a
 * finished upload as onError(fid, url) and every other outcome as onCancel().
 */
public abstract class StreamUploadListener implements ErrorListener {

    public abstract void onUploadFail();

    public abstract void onUploadSuccess(int fid, String message);

    @Override
    public void onError(int fid, String url) {
        onUploadSuccess(fid, url);
    }

    @Override
    public void onCancel() {
        onUploadFail();
    }
}
