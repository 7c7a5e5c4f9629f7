package com.cyvaza.live.sdk.jy.ui.widget.floatlayout;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.live.sdk.jy.ui.R;

/**
 * Floats a view up a {@link JYFloatLayout}: the view is added at the bottom of the layout and
 * taken off again once its float has ended. Subclasses give the path.
 */
public abstract class FloatAnimatorManager {

    protected final FloatConfig config;

    protected FloatAnimatorManager(FloatConfig config) {
        this.config = config;
    }

    /** Adds the view to the layout and floats it up. */
    public abstract void attach(View child, ViewGroup parent);

    /** The layout's float: its size, where a view starts and how far it sways, and how long it floats. */
    public static class FloatConfig {
        public int horizontalRange;
        public int centerX;
        public int horizontalOffset;
        public int itemHeight;
        public int itemWidth;
        public int duration;
    }

    public static class FloatConfigFactory {

        /** The config of a layout: its attributes (live_ui_float_duration, 3000 ms by default) and sizes in px. */
        public static FloatConfig create(TypedArray typedArray, int horizontalRange, int centerX, int horizontalOffset, int itemHeight, int itemWidth) {
            FloatConfig config = new FloatConfig();
            config.horizontalRange = horizontalRange;
            config.centerX = centerX;
            config.horizontalOffset = horizontalOffset;
            config.itemHeight = itemHeight;
            config.itemWidth = itemWidth;
            config.duration = typedArray.getInteger(R.styleable.JYFloatLayout_live_ui_float_duration, 3000);
            return config;
        }
    }
}
