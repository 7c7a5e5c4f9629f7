package syvelio.mage.n;

public class ScreenHelper {
}
