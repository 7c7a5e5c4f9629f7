package com.cyvaza.beauty.core;

import com.cyvaza.beauty.core.model.BeautyCallback;
import com.cyvaza.beauty.core.model.BeautyFilter;

/**
 * Receives the beauty and camera settings that the room's beauty panel changes.
 */
public interface OnFaceUnityControlListener {

    void onExposureChanged(float exposureValue);

    void onZoomChanged(float zoomValue);

    void applyBeautyFilter(BeautyFilter beautyFilterType);

    void applyBeautyCallback(BeautyCallback beautyCallback);

    void onWhiteChanged(long whiteValue);

    void onBigEyeChanged(float bigEyeValue);

    void onCountenanceChanged(float countenanceValue);

    void onSoftenChanged(float softenValue);
}
