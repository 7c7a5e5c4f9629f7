package com.cyvaza.common.live.sdk.middleware.dialog.input;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The rooms' comment input at the bottom of the screen: each room's dialog sets its own layout
 * and tells the listener what is sent and what is left when it closes.
 */
public abstract class LiveRoomInputDialog extends BottomSheetDialog {

    public interface InputListener {
        void onSend(LiveRoomInputDialog dialog, String text);

        /** The text not sent when the dialog closed. */
        void onInputDismiss(LiveRoomInputDialog dialog, String text);
    }

    /** The listener under the names the video comments take it by: a dismiss is a cancel. */
    public interface OnInputListener extends InputListener {
        void onCancel(LiveRoomInputDialog dialog, String editText);

        @Override
        default void onInputDismiss(LiveRoomInputDialog dialog, String text) {
            onCancel(dialog, text);
        }
    }

    protected final InputListener listener;

    public LiveRoomInputDialog(@NonNull Context context, InputListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
    }

    /** Full width at the bottom, with the keyboard up and the input above it. */
    protected void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Shows the dialog with this text in the input and this hint. */
    public abstract void showInput(String text, String hint);
}
