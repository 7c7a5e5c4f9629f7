package com.cyvaza.sdk.vc.appointment.view;

/**
 * The answer to an accepted (operate type 0) or refused (1) date invitation.
 */
public interface OperateDateCallback {

    void onOperatedateSuccess(int operateType, int position);

    void onOperatedateFailMsg(String message);
}
