package com.cyvaza.myhome.listeners;

/** A page that deletes one of the user's life photos (DeletePhotoPresenter). */
public interface PhotoDeleteListener {

    void onPhotoDeleted(String msg);

    void needShowProgress();

    void needDismissProgress();
}
