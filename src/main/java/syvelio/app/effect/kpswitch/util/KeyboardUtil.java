package syvelio.app.effect.kpswitch.util;

/**
 * The soft keyboard helpers under the package some views use.
 */
public class KeyboardUtil extends com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil {
}
