package syvelio.framework.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width: with both ratios above 0 (XML ratio_width and
 * ratio_height, or the setters) it is width * heightRatio / widthRatio tall.
 */
public class RatioFrameLayout extends FrameLayout {
    private final RatioMeasure ratio;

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
        ratio = new RatioMeasure(this, context, attrs, defStyleAttr, defStyleRes);
    }

    public void setWidthRatio(int widthRatio) {
        ratio.setWidthRatio(widthRatio);
    }

    public void setHeightRatio(int heightRatio) {
        ratio.setHeightRatio(heightRatio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, ratio.heightSpec(widthMeasureSpec, heightMeasureSpec));
    }
}
