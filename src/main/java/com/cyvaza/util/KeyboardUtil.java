package com.cyvaza.util;

/** The soft keyboard helpers ({@link com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil}) under the name the fate circle's pages use. */
public class KeyboardUtil extends com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil {
}
