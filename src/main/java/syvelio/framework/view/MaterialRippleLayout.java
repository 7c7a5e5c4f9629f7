package syvelio.framework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout that answers a touch with a ripple drawn over its content. */
public class MaterialRippleLayout extends FrameLayout {
    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setForeground(new RippleDrawable(ColorStateList.valueOf(Color.argb(0x33, 0, 0, 0)), null,
                new ColorDrawable(Color.WHITE)));
        setClickable(true);
    }
}
