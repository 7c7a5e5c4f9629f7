package syvelio.framework.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaza.R;

/**
 * A FrameLayout whose height follows its width: with both ratios above 0 (XML ratio_width and
 * ratio_height, or the setters) it is width * heightRatio / widthRatio tall.
 */
public class RatioFrameLayout extends FrameLayout {
    private int widthRatio;
    private int heightRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout, defStyleAttr, defStyleRes);
        widthRatio = a.getInt(R.styleable.RatioLayout_ratio_width, 0);
        heightRatio = a.getInt(R.styleable.RatioLayout_ratio_height, 0);
        a.recycle();
    }

    public void setWidthRatio(int widthRatio) {
        this.widthRatio = widthRatio;
        requestLayout();
    }

    public void setHeightRatio(int heightRatio) {
        this.heightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, RatioFrameLayout.ratioHeightSpec(widthMeasureSpec, heightMeasureSpec, widthRatio, heightRatio));
    }

    /** An exact height spec of width * heightRatio / widthRatio, or the given spec when a ratio is unset or the width is unknown. */
    static int ratioHeightSpec(int widthMeasureSpec, int heightMeasureSpec, int widthRatio, int heightRatio) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (widthRatio <= 0 || heightRatio <= 0 || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            return heightMeasureSpec;
        }
        return View.MeasureSpec.makeMeasureSpec(width * heightRatio / widthRatio, View.MeasureSpec.EXACTLY);
    }
}
