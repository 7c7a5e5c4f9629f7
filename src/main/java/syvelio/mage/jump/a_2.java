package syvelio.mage.jump;

import android.content.Intent;

/**
 * Short-named jump parameter reads: a text, b number, f the object as put.
 */
public class a_2 {

    public static String a(String key, Intent intent) {
        return JumpParams.getString(key, intent);
    }

    public static int b(String key, Intent intent) {
        return JumpParams.getInt(key, intent);
    }

    public static Object f(String key, Intent intent) {
        return JumpParams.getObject(key, intent);
    }
}
