package com.syvelio.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width by a ratio (height / width), given in layouts as
 * app:ratio; without a ratio it measures as a plain image view.
 */
public class RatioImageView extends AppCompatImageView {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final float ratio;

    /** A width to height ratio set by code (both above 0), in place of the layout's ratio. */
    public int widthRatio;
    public int heightRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = attrs == null ? 0f : attrs.getAttributeFloatValue(APP_NS, "ratio", 0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = widthRatio > 0 && heightRatio > 0 ? heightRatio / (float) widthRatio : this.ratio;
        if (ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
