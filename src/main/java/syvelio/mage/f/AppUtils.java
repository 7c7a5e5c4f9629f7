package syvelio.mage.f;

public class AppUtils {
}
