package com.syvelio.ui.chatkit.kpswitch.util;

/** {@link KeyboardUtil} under the name some screens use. */
public class KeyboardHelper extends KeyboardUtil {
}
