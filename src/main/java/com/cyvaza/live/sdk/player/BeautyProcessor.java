package com.cyvaza.live.sdk.player;

import com.cyvaza.beauty.core.model.BeautyCallback;
import com.cyvaza.beauty.core.model.BeautyFilter;

/**
 * Holds the beauty and camera settings of the room's camera and tells the callback of each.
 * No face-beauty engine is there (a video SDK is not rebuilt): the settings are kept only.
 */
public class BeautyProcessor {

    private final java.util.Map<String, Float> settings = new java.util.HashMap<>();
    private BeautyFilter filter;
    private BeautyCallback callback;

    private void apply(String setting, float value) {
        settings.put(setting, value);
        if (callback != null) {
            callback.onBeautyChanged(setting, value);
        }
    }

    public float get(String setting) {
        Float value = settings.get(setting);
        return value == null ? 0f : value;
    }

    public BeautyFilter getFilter() {
        return filter;
    }

    public void setFilter(BeautyFilter filter) {
        this.filter = filter;
        apply("filter", filter == null ? 0f : filter.level);
    }

    public void setCallback(BeautyCallback callback) {
        this.callback = callback;
    }

    /** The setters under the names the HN room page calls: filter, callback, smoothing, eye size. */
    public void setBeautyFilter(BeautyFilter filter) {
        setFilter(filter);
    }

    public void setBeautyCallback(BeautyCallback callback) {
        setCallback(callback);
    }

    public void setSmoothLevel(float value) {
        setSoften(value);
    }

    public void setEyeEnlargeLevel(float value) {
        setBigEye(value);
    }

    public void setExposure(float value) {
        apply("exposure", value);
    }

    public void setZoom(float value) {
        apply("zoom", value);
    }

    public void setBigEye(float value) {
        apply("bigEye", value);
    }

    public void setCountenance(float value) {
        apply("countenance", value);
    }

    public void setSoften(float value) {
        apply("soften", value);
    }

    public void setRuddyLevel(float value) {
        apply("ruddy", value);
    }

    public void setWhiteLevel(float value) {
        apply("white", value);
    }

    public void setFaceSlimLevel(float value) {
        apply("faceSlim", value);
    }
}
