package com.cyvaza.jychatmsg.compress;

import java.io.File;

import rx.functions.Action1;

/** The compressed file (file mode) handed to the run's listener. */
class FileCompressSubscriber implements Action1<File> {

    private final JYLuban luban;

    FileCompressSubscriber(JYLuban luban) {
        this.luban = luban;
    }

    @Override
    public void call(File file) {
        if (luban.compressListener != null) {
            luban.compressListener.onSuccess(file);
        }
    }
}
