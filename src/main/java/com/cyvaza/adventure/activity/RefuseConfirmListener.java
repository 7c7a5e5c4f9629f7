package com.cyvaza.adventure.activity;

import com.cyvaza.adventure.dialog.RefusedDialog;

/** The refusal dialog confirmed: the response is refused for the reason chosen. */
class RefuseConfirmListener implements RefusedDialog.ConfirmListener {

    private final ReleasedOfferRewardDetailActivity activity;
    private final String responseId;

    RefuseConfirmListener(ReleasedOfferRewardDetailActivity activity, String responseId) {
        this.activity = activity;
        this.responseId = responseId;
    }

    @Override
    public void onConfirm(RefusedDialog dialog) {
        dialog.dismiss();
        activity.getPresenter().evaluateResponse(responseId, "2", "1", dialog.getSelectedReason());
    }
}
