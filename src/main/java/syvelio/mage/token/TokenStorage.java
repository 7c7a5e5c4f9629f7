package syvelio.mage.token;

public class TokenStorage {
}
