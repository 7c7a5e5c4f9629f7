package com.cyvaza.sdk.flash.history;

import com.cyvaza.sdk.flash.framework.dialog.LibFFCustomDialog;
import com.cyvaza.sdk.flash.framework.dialog.params.CustomDialogParams;

/** The delete dialog's buttons: cancel closes it, delete removes the record at the index. */
public class DeleteConfirmListener implements CustomDialogParams.ClickCallback {

    private final FCFlahChatRecordAcitivity activity;
    private final int index;

    public DeleteConfirmListener(FCFlahChatRecordAcitivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLeftClick(LibFFCustomDialog dialog, Object tag) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(LibFFCustomDialog dialog, Object tag) {
        dialog.dismiss();
        activity.chatRecordPresenter.deleteRecord(activity, index,
                activity.chatRecordAdapter.getDataList().get(index).getRecordId());
    }
}
