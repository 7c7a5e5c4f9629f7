package com.cyvaza.jychatmsg.compress;

import java.io.File;

import rx.functions.Action1;

/** The compressed file (path mode) handed to the run's listener. */
class PathCompressSubscriber implements Action1<File> {

    private final JYLuban luban;

    PathCompressSubscriber(JYLuban luban) {
        this.luban = luban;
    }

    @Override
    public void call(File file) {
        if (luban.compressListener != null) {
            luban.compressListener.onSuccess(file);
        }
    }
}
