package com.cyvaza.common.live.sdk.base.ui.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The live pages' dialog base (the gift number dialog, the double room's music dialog): a platform
 * dialog made with the constructors they call.
 */
public class LiveBaseDialog extends Dialog {

    public LiveBaseDialog(Context context) {
        super(context);
    }

    public LiveBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LiveBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
