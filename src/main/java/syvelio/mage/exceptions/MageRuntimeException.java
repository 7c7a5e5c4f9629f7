package syvelio.mage.exceptions;

public class MageRuntimeException {
}
