package syvelio.mage.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible area for the soft keyboard opening and closing.
 */
public class KeyboardUtil {

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(int height, boolean isOpen);
    }

    /**
     * Calls the listener on every layout of the window with the height the keyboard covers; the
     * keyboard counts as open when it covers more than a sixth of the screen.
     */
    public static void addKeyboardListener(Activity activity, final OnKeyboardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int height = Math.max(0, screenHeight - visible.bottom);
                listener.onKeyboardChange(height, height > screenHeight / 6);
            }
        });
    }
}
