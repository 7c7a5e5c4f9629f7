package syvelio.mage.jump;

import android.content.Intent;
import android.os.Bundle;

/**
 * 读取跳转带来的参数。参数可能以字符串或原本的类型放入，读取时都按所要的类型换算。
 */
public class JumpParams {

    /**
     * The extra as text, or "" when the intent has none under key.
     */
    public static String getString(String key, Intent intent) {
        Object value = get(key, intent);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * A boolean extra, or the text "true" / "false" in any case; anything else gives defaultValue.
     */
    public static boolean getBoolean(String key, Intent intent, boolean defaultValue) {
        Object value = get(key, intent);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            String text = value.toString();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    private static Object get(String key, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : extras.get(key);
    }
}
