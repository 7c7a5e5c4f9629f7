package syvelio.mage.token;

public abstract class MageTokenHandler {
}
