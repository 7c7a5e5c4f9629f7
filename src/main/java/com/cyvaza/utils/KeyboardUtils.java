package com.cyvaza.utils;

/** {@link com.cyvaza.sdk.keyboard.util.KeyboardUtils} (focus and soft keyboard of an input) under the name the topic pages use. */
public class KeyboardUtils extends com.cyvaza.sdk.keyboard.util.KeyboardUtils {
}
