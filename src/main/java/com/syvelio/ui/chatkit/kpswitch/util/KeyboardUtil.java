package com.syvelio.ui.chatkit.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: show and hide it for a view, and follow it opening and closing in an
 * activity (the keyboard is open when it covers more than a fifth of the window). A panel attached
 * with {@link #attach} takes the keyboard's height, so that a panel that replaces the keyboard
 * fills the same space.
 */
public class KeyboardUtil {

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(int height, boolean isOpen);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(view);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(view);
    }

    /**
     * Follows the keyboard in activity: each time it opens or closes, panel (when given) takes its
     * height and listener is told.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, final View panel,
                                                                 final OnKeyboardShowingListener listener) {
        return addKeyboardListener(activity, new OnKeyboardChangeListener() {
            @Override
            public void onKeyboardChange(int height, boolean isOpen) {
                if (isOpen && panel != null) {
                    ViewGroup.LayoutParams lp = panel.getLayoutParams();
                    if (lp != null && lp.height != height) {
                        lp.height = height;
                        panel.requestLayout();
                    }
                }
                if (listener != null) {
                    listener.onKeyboardShowing(isOpen);
                }
            }
        });
    }

    public static ViewTreeObserver.OnGlobalLayoutListener addKeyboardListener(Activity activity,
                                                                              final OnKeyboardChangeListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean lastOpen;

            @Override
            public void onGlobalLayout() {
                int height = keyboardHeight(content);
                boolean open = height > content.getRootView().getHeight() / 5;
                if (lastOpen == null || lastOpen != open) {
                    lastOpen = open;
                    listener.onKeyboardChange(open ? height : 0, open);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    /** Height of the window part that the keyboard covers, in px. */
    public static int keyboardHeight(View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, view.getRootView().getHeight() - visible.bottom);
    }
}
