package com.cyvaza.sdk.vc.invite.view;

/**
 * 邀约扣费的结果: what the invite page shows for its request's answer.
 */
public interface DeductionView {

    void onDeductionSuccess();

    void onDeductionFailed();
}
