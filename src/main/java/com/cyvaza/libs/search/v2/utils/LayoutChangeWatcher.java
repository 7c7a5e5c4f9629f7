/*
 * Watches one view's visible area on screen and reports hide and show events to a callback. The
 * constructors and from() only pick which view to watch. Nothing is registered until setCallback
 * adds the watcher as a layout-change listener, and detach removes it. On each layout pass the
 * visible rectangle is compared with the laid-out bottom and with the rectangle from the previous
 * pass.
 */
package com.cyvaza.libs.search.v2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 监听View可见区域的变化，回调显示和隐藏
 */
public class LayoutChangeWatcher implements View.OnLayoutChangeListener {

    /**
     * Visible rectangle from the previous layout pass. It is null until the first pass, so the
     * first pass can report a hide but never a show.
     */
    private Rect lastRect;

    private View view;

    private ShowHideCallback callback;

    public ShowHideCallback getCallback() {
        return callback;
    }

    /**
     * Registration happens here, so no event fires until a callback is set. A view that resolved
     * to null is left unwatched.
     */
    public void setCallback(ShowHideCallback callback) {
        this.callback = callback;

        if (view != null) {
            view.addOnLayoutChangeListener(this);
        }
    }

    public LayoutChangeWatcher(View view) {
        this.view = view;
    }

    public LayoutChangeWatcher(Activity activity) {
        this.view = activity.findViewById(android.R.id.content);
    }

    public LayoutChangeWatcher(PopupWindow window) {
        this.view = window.getContentView();
    }

    public LayoutChangeWatcher(Dialog dialog) {
        this.view = dialog.findViewById(android.R.id.content);
    }

    /**
     * Checks the runtime type in the order View, Activity, PopupWindow, Dialog. Any other object,
     * including null, throws RuntimeException.
     */
    public static LayoutChangeWatcher from(Object obj) {
        if (obj instanceof View) {
            return new LayoutChangeWatcher((View) obj);
        } else if (obj instanceof Activity) {
            return new LayoutChangeWatcher((Activity) obj);
        } else if (obj instanceof PopupWindow) {
            return new LayoutChangeWatcher((PopupWindow) obj);
        } else if (obj instanceof Dialog) {
            return new LayoutChangeWatcher((Dialog) obj);
        }
        throw new RuntimeException("不支持的类型");
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        // A hide fires when the visible bottom ends above the laid-out bottom. A show fires only
        // when the visible bottom has grown since the last pass.
        if (rect.bottom < bottom) {
            // 隐藏
            if (callback != null) {
                callback.onHide();
            }
        } else if (lastRect != null && lastRect.bottom < rect.bottom) {
            // 显示
            if (callback != null) {
                callback.onShow();
            }
        }

        lastRect = rect;
    }

    public void detach() {
        if (view != null) {
            view.removeOnLayoutChangeListener(this);
        }
    }

    public interface ShowHideCallback {

        void onShow();

        void onHide();
    }
}
