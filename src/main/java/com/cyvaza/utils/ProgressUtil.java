package com.cyvaza.utils;

/** {@link ProgressDialogUtil} under the name the photo browser (myhome's MyPhotoActivity) calls. */
public class ProgressUtil extends ProgressDialogUtil {
}
