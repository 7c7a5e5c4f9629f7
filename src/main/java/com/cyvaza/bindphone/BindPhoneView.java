package com.cyvaza.bindphone;

import android.content.Context;

/** The phone binding page as its requests see it: its number, progress, messages and next step. */
public interface BindPhoneView {

    Context getContext();

    /** The number typed in the page's number field. */
    String getPhoneNumber();

    void showErrorToast(String message);

    void needShowProgress();

    void needDismissProgress();

    /** The number passed its check: ask for a binding code to it (country code, a dash, the number). */
    void sendBindRequest(String phoneNumberWithCountryAddress);
}
