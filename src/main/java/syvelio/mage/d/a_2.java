package syvelio.mage.d;

import syvelio.mage.log.Logger;

/**
 * Short-named log output: a and d at debug level, b at info, c as a warning.
 */
public class a_2 extends Logger {

    public static void a(String tag, Object message) {
        debug(tag, message);
    }

    public static void b(String tag, Object message) {
        info(tag, message);
    }

    public static void c(String tag, Object message) {
        warn(tag, message);
    }

    public static void d(String tag, Object message) {
        debug(tag, message);
    }
}
