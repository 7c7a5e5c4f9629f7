package com.cyvaza.beauty.core.effect;

/** {@link com.cyvaza.beauty.core.entity.BeautyCallback} under the name the gesture page uses. */
public class BeautyCallback extends com.cyvaza.beauty.core.entity.BeautyCallback {

    public BeautyCallback(String key, int iconResId, String bundleName, int kind, int group, String label) {
        super(key, iconResId, bundleName, kind, group, label);
    }
}
