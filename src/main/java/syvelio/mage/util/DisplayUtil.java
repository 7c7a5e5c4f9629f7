package syvelio.mage.util;

public class DisplayUtil {
}
