package syvelio.mage.token;

/** The token stores under their short name: a() is {@link TokenManager}. */
public class c_2 {

    public static TokenManager a() {
        return TokenManager.getInstance();
    }
}
