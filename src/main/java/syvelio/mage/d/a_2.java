package syvelio.mage.d;

import android.content.Intent;

/** Short-named log output, the same as {@link syvelio.mage.c.a_2}. */
public class a_2 extends syvelio.mage.c.a_2 {

    /** The string extra of that name in the intent, "" when the intent or the extra is missing. */
    public static String h(String key, Intent intent) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value == null ? "" : value;
    }
}
