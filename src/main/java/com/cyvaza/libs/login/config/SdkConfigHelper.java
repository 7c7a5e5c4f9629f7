package com.cyvaza.libs.login.config;

import android.content.Context;
import android.os.Bundle;

/**
 * The one-key login SDK's authorisation page settings: its title bar shows the app's name.
 */
public class SdkConfigHelper {

    public static Bundle getUiConfig(Context context) {
        Bundle config = new Bundle();
        config.putString("navText", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        return config;
    }
}
