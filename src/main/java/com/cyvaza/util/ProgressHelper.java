package com.cyvaza.util;

/** The progress dialog ({@link com.cyvaza.utils.ProgressDialogUtil}) under the name the fate circle's pages use. */
public class ProgressHelper extends com.cyvaza.utils.ProgressDialogUtil {

    /** show, under the name the search condition page calls. */
    public static void showLoading(android.content.Context context) {
        show(context);
    }

    public static void dismissLoading() {
        dismiss();
    }
}
