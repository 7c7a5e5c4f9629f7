// Stand-in for the credit authorisation SDK (Zhima credit; an outside sign-in service that is not
// rebuilt): authenticate() opens no authorisation page and answers onError with the reason, so the
// screen shows its own error; onActivityResult() and destroy() have nothing to act on.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class CreditApp {

    private static CreditApp instance;

    private CreditApp() {
    }

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new CreditApp();
        }
        return instance;
    }

    public void authenticate(Activity activity, String appId, String scenes, String params, String sign,
                             java.util.Map<String, String> extParams, ICreditListener listener) {
        Bundle errorInfo = new Bundle();
        errorInfo.putString("error", "credit authorisation is not available");
        listener.onError(errorInfo);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static synchronized void destroy() {
        instance = null;
    }
}
