package syvelio.app.effect.blur.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import syvelio.app.effect.blur.blurkit.BlurKit;

/**
 * Frosted glass: {@code with(activity).into(frame)} blurs what the activity shows behind frame and
 * makes it frame's background.
 */
public class BlurHelper {

    private static final int RADIUS = 24;

    private final Activity activity;

    private BlurHelper(Activity activity) {
        this.activity = activity;
    }

    public static BlurHelper with(Activity activity) {
        return new BlurHelper(activity);
    }

    public void into(View target) {
        if (activity == null || target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            return;
        }
        View content = activity.getWindow().getDecorView();
        BlurKit.init(activity);
        Bitmap screen = BlurKit.getInstance().blur(content, RADIUS);
        if (screen == null) {
            return;
        }
        int[] targetPos = new int[2];
        int[] contentPos = new int[2];
        target.getLocationInWindow(targetPos);
        content.getLocationInWindow(contentPos);
        float scale = screen.getWidth() / (float) content.getWidth();
        int x = clamp((int) ((targetPos[0] - contentPos[0]) * scale), screen.getWidth() - 1);
        int y = clamp((int) ((targetPos[1] - contentPos[1]) * scale), screen.getHeight() - 1);
        int w = Math.max(1, Math.min((int) (target.getWidth() * scale), screen.getWidth() - x));
        int h = Math.max(1, Math.min((int) (target.getHeight() * scale), screen.getHeight() - y));
        Bitmap part = Bitmap.createBitmap(screen, x, y, w, h);
        target.setBackground(new BitmapDrawable(target.getResources(), part));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
