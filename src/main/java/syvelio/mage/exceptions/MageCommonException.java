package syvelio.mage.exceptions;

public class MageCommonException {
}
