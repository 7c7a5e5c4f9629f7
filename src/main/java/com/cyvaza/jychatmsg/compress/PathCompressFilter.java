package com.cyvaza.jychatmsg.compress;

import java.io.File;

import rx.functions.Func1;

/** Lets on only a compressed file that exists (path mode). */
class PathCompressFilter implements Func1<File, Boolean> {

    private final JYLuban luban;

    PathCompressFilter(JYLuban luban) {
        this.luban = luban;
    }

    @Override
    public Boolean call(File file) {
        return file != null && file.exists();
    }
}
