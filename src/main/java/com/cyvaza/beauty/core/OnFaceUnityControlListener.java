package com.cyvaza.beauty.core;

import com.cyvaza.beauty.core.model.BeautyCallback;
import com.cyvaza.beauty.core.model.BeautyFilter;

/**
 * Receives the beauty and camera settings that the room's beauty panel changes (each room takes
 * the ones its panel sets; the others do nothing).
 */
public interface OnFaceUnityControlListener {

    default void onExposureChanged(float exposureValue) {
    }

    default void onZoomChanged(float zoomValue) {
    }

    default void applyBeautyFilter(BeautyFilter beautyFilterType) {
    }

    default void applyBeautyCallback(BeautyCallback beautyCallback) {
    }

    default void onWhiteChanged(long whiteValue) {
    }

    default void onBigEyeChanged(float bigEyeValue) {
    }

    default void onCountenanceChanged(float countenanceValue) {
    }

    default void onSoftenChanged(float softenValue) {
    }

    // ---- the HN room's beauty panel (levels of the beauty manager); nothing by default ----
    default void setBeautyLevel(float level) {
    }

    // ---- the room pages' beauty setters under the other version's names; nothing by default ----
    default void setWhiteLevel(float level) {
    }

    default void setSmoothLevel(float level) {
    }

    default void setEyeEnlargeLevel(float level) {
    }

    default void setBeautyFilter(BeautyFilter filter) {
    }

    default void setBeautyCallback(BeautyCallback callback) {
    }

    default void setWhitenLevel(float level) {
    }

    default void setRuddyLevel(float level) {
    }

    default void setSharpnessLevel(float level) {
    }

    default void setEyeScaleLevel(float level) {
    }

    default void setFaceSlimLevel(float level) {
    }

    default void setFaceVLevel(float level) {
    }

    default void setChinLevel(float level) {
    }

    default void setFaceShortLevel(float level) {
    }

    default void setNoseSlimLevel(float level) {
    }

    // ---- the photo editor's beauty panel (skin, face and filter); nothing by default ----
    default void setBlurLevel(float level) {
    }

    default void setColorLevel(float level) {
    }

    default void setRedLevel(float level) {
    }

    default void setEyeEnlarging(float level) {
    }

    default void setCheekThinning(float level) {
    }

    default void setFilter(BeautyFilter filter) {
    }
}
