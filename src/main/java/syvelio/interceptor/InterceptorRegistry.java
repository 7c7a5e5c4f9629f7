package syvelio.interceptor;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面拦截器的登记表：拦截器名 -> 拦截页面
 */
public class InterceptorRegistry {

    private static final Map<String, Class<? extends Activity>> pages = new HashMap<>();

    public static void register(String name, Class<? extends Activity> page) {
        pages.put(name, page);
    }

    public static boolean isRegistered(String name) {
        return pages.containsKey(name);
    }

    public static boolean contains(String name) {
        return isRegistered(name);
    }

    public static Class<? extends Activity> getPage(String name) {
        return pages.get(name);
    }
}
