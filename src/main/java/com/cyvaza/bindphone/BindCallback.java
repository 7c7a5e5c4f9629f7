package com.cyvaza.bindphone;

/** The binding code's request answered: the countdown starts, or the refusal is shown. */
public class BindCallback {

    /** Seconds before another code may be asked. */
    public static final int COUNTDOWN = 60;

    private final BindPhoneActivity page;

    public BindCallback(BindPhoneActivity page) {
        this.page = page;
    }

    public void onCodeSent() {
        page.startValidCodeTimer(COUNTDOWN);
        page.showToast(page.getString(R.string.jy_bind_phone_code_sent));
    }

    public void onCodeRefused(String message) {
        page.showErrorToast(message);
    }
}
