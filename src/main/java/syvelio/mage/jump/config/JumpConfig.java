package syvelio.mage.jump.config;

import android.content.Intent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 跳转用的配置字段：多个 JSON 数据包，每个字段都放进跳转的 Intent。
 */
public class JumpConfig {

    private final List<JSONObject> sources;

    public JumpConfig(List<JSONObject> sources) {
        this.sources = sources;
    }

    /**
     * Puts every field of every source on intent, in list order, so a later source wins over an
     * earlier one. Strings, numbers and booleans keep their type; objects and arrays go as their
     * JSON text; null fields are left out.
     */
    public void putExtras(Intent intent) {
        for (JSONObject source : sources) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = source.opt(key);
                if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (int) (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (long) (Long) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (double) (Double) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (boolean) (Boolean) value);
                } else if (value != null && value != JSONObject.NULL) {
                    intent.putExtra(key, value.toString());
                }
            }
        }
    }
}
