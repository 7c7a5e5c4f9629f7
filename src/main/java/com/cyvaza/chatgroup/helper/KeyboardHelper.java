package com.cyvaza.chatgroup.helper;

/** {@link com.cyvaza.chatgroup.util.KeyboardHelper} under the name the input and greeting rows use. */
public class KeyboardHelper extends com.cyvaza.chatgroup.util.KeyboardHelper {
}
