package com.cyvaza.sesamecredit.callbacks;

import android.content.Context;

import org.json.JSONObject;

/**
 * Hears the sesame credit activation request ({@link com.cyvaza.sesamecredit.requests.SesameActiveRequest}):
 * the authorisation's parameters, an action the backend asks for, or its refusal's message.
 */
public interface SesameActiveCallback {

    Context getContext();

    void needShowProgress();

    void needDismissProgress();

    void onSesameActiveFail(String msg);

    void onSesameActiveSuccess(JSONObject object);

    void onSesameActiveAction(JSONObject object);
}
