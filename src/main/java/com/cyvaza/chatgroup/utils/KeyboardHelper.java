package com.cyvaza.chatgroup.utils;

/** {@link com.cyvaza.chatgroup.util.KeyboardHelper} under the name the text row uses. */
public class KeyboardHelper extends com.cyvaza.chatgroup.util.KeyboardHelper {
}
