package com.cyvaza.util;

/** {@link com.cyvaza.utils.LoadingDialogUtil} under the package name the search rows import it from. */
public class LoadingDialogUtil extends com.cyvaza.utils.LoadingDialogUtil {
}
