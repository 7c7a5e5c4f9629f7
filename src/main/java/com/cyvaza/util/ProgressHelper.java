package com.cyvaza.util;

/** The progress dialog ({@link com.cyvaza.utils.ProgressDialogUtil}) under the name the fate circle's pages use. */
public class ProgressHelper extends com.cyvaza.utils.ProgressDialogUtil {
}
