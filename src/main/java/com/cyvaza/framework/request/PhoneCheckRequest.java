package com.cyvaza.framework.request;

import android.content.Context;

import com.cyvaza.bindphone.BindPhoneView;
import com.cyvaza.framework.R;

/**
 * Checks a mobile number's form before a code is asked for it: eleven digits from 1 (a mainland
 * number, country code 86), handed on as "86-number"; another form shows the page's format message.
 */
public class PhoneCheckRequest {

    private final Context context;

    public PhoneCheckRequest(Context context) {
        this.context = context;
    }

    public void send(BindPhoneView view) {
        String number = view.getPhoneNumber();
        if (number == null || !number.matches("^1\\d{10}$")) {
            view.showErrorToast(context.getString(R.string.jy_bind_phone_error_number_format));
            return;
        }
        view.sendBindRequest("86-" + number);
    }
}
