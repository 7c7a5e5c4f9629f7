package com.cyvaza.util;

/**
 * {@link com.cyvaza.utils.ToastUtil} under the package name the live pages import it from.
 */
public class ToastUtil extends com.cyvaza.utils.ToastUtil {
}
