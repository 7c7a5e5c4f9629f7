package com.cyvaza.sesamecredit.callbacks;

import android.content.Context;

import org.json.JSONObject;

/**
 * Hears the credit score load ({@link com.cyvaza.sesamecredit.CreditInfoLoader}) and the progress
 * shown around it.
 */
public interface SesameInfoCallback {

    Context getContext();

    void needShowProgress();

    void needDismissProgress();

    void onCreditInfoSuccess(JSONObject object);

    void onCreditInfoFail(String msg);
}
