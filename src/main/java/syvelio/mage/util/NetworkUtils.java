package syvelio.mage.util;

public class NetworkUtils {
}
