/*
 * Signals, without any payload, that a category list has been loaded.
 */
package com.cyvaza.libs.txvideo.record.music.presenter;

public interface CategoriesCallback {

    void onCategoriesLoaded();
}
