package syvelio.app.base.utils;

/**
 * The status bar measures under the name some screens use.
 */
public class StatusBarUtil extends syvelio.app.base.util.StatusBarUtil {
}
