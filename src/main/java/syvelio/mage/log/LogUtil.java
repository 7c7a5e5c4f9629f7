package syvelio.mage.log;

/**
 * The app's log output ({@link syvelio.mage.log.Logger}) under the name some callers use.
 */
public class LogUtil extends syvelio.mage.log.Logger {
}
