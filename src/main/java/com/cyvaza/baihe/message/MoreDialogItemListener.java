package com.cyvaza.baihe.message;

import android.content.DialogInterface;

/**
 * A choice of the baihe chat's "more" list (prevent, inform): the first commit sends neither
 * anywhere, so the list closes.
 */
class MoreDialogItemListener implements DialogInterface.OnClickListener {

    MoreDialogItemListener(ChatUIBaiheActivity activity, int isPrevent) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
