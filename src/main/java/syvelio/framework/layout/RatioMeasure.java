package syvelio.framework.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.R;

/**
 * The width and height ratio of a ratio layout (XML ratio_width and ratio_height, or the
 * setters) and the height spec they give: width * heightRatio / widthRatio.
 */
final class RatioMeasure {
    private final View view;
    private int widthRatio;
    private int heightRatio;

    RatioMeasure(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout, defStyleAttr, defStyleRes);
        widthRatio = a.getInt(R.styleable.RatioLayout_ratio_width, 0);
        heightRatio = a.getInt(R.styleable.RatioLayout_ratio_height, 0);
        a.recycle();
    }

    void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
        view.requestLayout();
    }

    void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
        view.requestLayout();
    }

    /** An exact height spec of width * heightRatio / widthRatio, or the given spec when a ratio is unset or the width is unknown. */
    int heightSpec(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthRatio <= 0 || heightRatio <= 0 || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return heightMeasureSpec;
        }
        return View.MeasureSpec.makeMeasureSpec(width * heightRatio / widthRatio, View.MeasureSpec.EXACTLY);
    }
}
