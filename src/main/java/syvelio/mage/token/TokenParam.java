package syvelio.mage.token;

public class TokenParam {
}
