package syvelio.mage.exceptions;

/**
 * An error of the app's framework use, such as a call made before the framework is set up.
 */
public class MageRuntimeException extends RuntimeException {

    public MageRuntimeException(String message) {
        super(message);
    }

    public MageRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
