package com.cyvaza.beauty.core.model;

/**
 * Told each time the beauty processor has applied a setting.
 */
public interface BeautyCallback {

    void onBeautyChanged(String setting, float value);
}
