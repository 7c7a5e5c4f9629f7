package syvelio.framework.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyvaza.R;

/**
 * A RelativeLayout whose height follows its width: with both ratios above 0 (XML ratio_width and
 * ratio_height, or the setters) it is width * heightRatio / widthRatio tall.
 */
public class RatioRelativeLayout extends RelativeLayout {
    private int widthRatio;
    private int heightRatio;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
}
