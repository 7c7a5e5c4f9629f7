package com.cyvaza.framework.listeners;

/** A page that loads a user's life photos (myhome's PhotoLoader). */
public interface PhotoLoadListener {

    void onLoadSuccess();

    void onLoadError();
}
