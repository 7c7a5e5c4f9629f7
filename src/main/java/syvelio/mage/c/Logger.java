package syvelio.mage.c;

/**
 * The app's log output ({@link syvelio.mage.log.Logger}) under the name some callers use.
 */
public class Logger extends syvelio.mage.log.Logger {
}
