package com.cyvaza.sdk.flash.framework.dialog;

import android.view.View;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.business.listener.ClickCallback;
import com.cyvaza.sdk.flash.widget.FlashToast;

/** The tip-off dialog's buttons: close dismisses it, submit reports the selected reason. */
class TipOffClickListener extends ClickCallback {

    private final LibFFTipOffDialog dialog;

    TipOffClickListener(LibFFTipOffDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.lib_tipoff_close_img) {
            dialog.dismiss();
        } else if (view.getId() == R.id.lib_tipoff_ww_bt1) {
            String reason = dialog.adapter.getSelectedTipOffId();
            if (reason.isEmpty()) {
                FlashToast.show(dialog.getContext(), "请选择举报原因");
                return;
            }
            dialog.presenter.tipOff(dialog.getContext(), dialog.targetUserId, dialog.source, reason);
        }
    }
}
