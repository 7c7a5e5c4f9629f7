package com.cyvaza.cmn.ui;

/** {@link com.cyvaza.cmn.utils.ToastUtil} under the package the browser's JS bridge imports it from. */
public class ToastUtil extends com.cyvaza.cmn.utils.ToastUtil {
}
