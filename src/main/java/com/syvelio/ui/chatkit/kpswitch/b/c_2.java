package com.syvelio.ui.chatkit.kpswitch.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;

/** {@link KeyboardUtil} under its short names: a shows the keyboard, b hides it, a(activity, ...) follows it. */
public class c_2 extends KeyboardUtil {

    public interface b_2 extends OnKeyboardShowingListener {
        void a(boolean isShowing);

        @Override
        default void onKeyboardShowing(boolean isShowing) {
            a(isShowing);
        }
    }

    public static void a(View view) {
        showKeyboard(view);
    }

    public static void b(View view) {
        hideKeyboard(view);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener a(Activity activity, View panel, b_2 listener) {
        return attach(activity, panel, listener);
    }
}
