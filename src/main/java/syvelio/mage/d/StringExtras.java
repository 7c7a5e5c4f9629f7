package syvelio.mage.d;

import android.content.Intent;

/** Reads a string extra of an intent. */
public class StringExtras {

    /** The string extra of that name in the intent, "" when the intent or the extra is missing. */
    public static String getOrEmpty(String key, Intent intent) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value == null ? "" : value;
    }
}
