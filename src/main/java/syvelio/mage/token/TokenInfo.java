package syvelio.mage.token;

public class TokenInfo {
}
