package com.cyvaza.jychatmsg.compress;

import rx.functions.Action1;

/** A failed compression (path mode) handed to the run's listener. */
class PathCompressErrorHandler implements Action1<Throwable> {

    private final JYLuban luban;

    PathCompressErrorHandler(JYLuban luban) {
        this.luban = luban;
    }

    @Override
    public void call(Throwable throwable) {
        if (luban.compressListener != null) {
            luban.compressListener.onError(throwable);
        }
    }
}
