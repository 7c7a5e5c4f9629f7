package syvelio.mage.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device information for requests. Identifiers are read only after the user has agreed to the
 * privacy policy and while reading is enabled; before that they are "".
 */
public class DeviceUtil {

    private static volatile boolean privacyAgreed = false;
    private static volatile boolean enabled = true;

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    /** Pauses (false) or resumes (true) reading identifiers, e.g. while the agreement page shows. */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    static boolean mayRead() {
        return privacyAgreed && enabled;
    }

    public static String getDeviceId(Context context) {
        if (!mayRead() || context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
