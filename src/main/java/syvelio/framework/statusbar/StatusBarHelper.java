package syvelio.framework.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen and picks its icon style. Style 0 keeps light icons (for dark
 * bars); any other style gives dark icons (for light bars).
 */
public class StatusBarHelper {
    public static final int STYLE_LIGHT_ICONS = 0;
    public static final int STYLE_DARK_ICONS = 1;

    /** The status bar's height in pixels, from the system dimension (0 when it has none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar; the screen keeps laying out below it. */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /** Colours the status bar with the colour at the given alpha (0..255). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /** Colours the status bar and sets its icon style. */
    public static void setStatusBar(Activity activity, int color, int style) {
        setColor(activity, color);
        applyStyle(activity, style);
    }

    /** Sets the icon style: {@link #STYLE_LIGHT_ICONS} or dark icons for any other value. */
    public static void applyStyle(Activity activity, int style) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (style == STYLE_LIGHT_ICONS) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Lets the screen lay out under the status bar, which takes the colour. */
    public static void setTranslucent(Activity activity, int color) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, color);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTranslucent(activity, Color.TRANSPARENT);
    }

    /** The screen lays out under a transparent status bar. */
    public static void apply(Activity activity) {
        setTransparentStatusBar(activity);
    }
}
