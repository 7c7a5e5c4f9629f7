package syvelio.mage.exceptions;

/**
 * An error of the app's framework use, such as a call made before the framework is set up.
 */
public class MageCommonException extends RuntimeException {

    public MageCommonException(String message) {
        super(message);
    }

    public MageCommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
