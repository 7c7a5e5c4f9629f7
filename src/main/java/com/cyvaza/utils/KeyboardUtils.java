package com.cyvaza.utils;

/** {@link com.cyvaza.sdk.keyboard.util.KeyboardUtils} (focus and soft keyboard of an input) under the name the topic pages use. */
public class KeyboardUtils extends com.cyvaza.sdk.keyboard.util.KeyboardUtils {

    /** Hides the soft keyboard that the input holds. */
    public static void hideSoftInput(android.content.Context context, android.view.View view) {
        hideKeyboard(context, view);
    }
}
