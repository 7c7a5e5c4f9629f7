package syvelio.framework.statusbar;

/** {@link StatusBarHelper} under the name some callers use. */
public class StatusBarUtil extends StatusBarHelper {
}
