package com.cyvaza.youplus.auth.callbacks;

/** Hears an answer's check: right, wrong (with the reason), or the request failed. */
public interface AuthLockListener {

    void onAnswerRight(String message);

    void onAnswerWrong(String reason);

    void onVerifyError(String error);
}
