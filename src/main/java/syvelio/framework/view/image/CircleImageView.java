package syvelio.framework.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cyvaza.R;

/**
 * An image view whose picture is clipped to the largest centred circle, with an optional border.
 * XML: civ_border_width, civ_border_color.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        setBorderWidth(a.getDimension(R.styleable.CircleImageView_civ_border_width, 0f));
        setBorderColor(a.getColor(R.styleable.CircleImageView_civ_border_color, 0xFF000000));
        a.recycle();
    }

    @Override
    protected void buildOutline(Path path, RectF rect) {
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        path.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
    }
}
