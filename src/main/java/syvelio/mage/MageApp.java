package syvelio.mage;

/**
 * The {@link MageContext} under the name some callers use.
 */
public class MageApp {

    public static MageContext getInstance() {
        return MageContext.getInstance();
    }
}
