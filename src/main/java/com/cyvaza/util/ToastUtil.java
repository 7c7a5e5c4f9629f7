package com.cyvaza.util;

/** {@link com.cyvaza.utils.ToastUtils} under the name the myhome pages use. */
public class ToastUtil extends com.cyvaza.utils.ToastUtils {
}
