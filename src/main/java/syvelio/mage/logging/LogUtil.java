package syvelio.mage.logging;

public class LogUtil {
}
