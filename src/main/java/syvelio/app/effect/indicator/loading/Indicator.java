package syvelio.app.effect.indicator.loading;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One loading animation: draws its frame for a time in its cycle, in the view's colour.
 */
public abstract class Indicator {

    /** Length of one animation cycle, in ms. */
    public long getCycleMillis() {
        return 1000L;
    }

    /**
     * @param fraction where in the cycle the frame is, 0 to 1
     */
    public abstract void draw(Canvas canvas, Paint paint, int width, int height, float fraction);
}
