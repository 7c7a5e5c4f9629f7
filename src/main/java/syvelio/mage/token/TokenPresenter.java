package syvelio.mage.token;

public class TokenPresenter {
}
