package syvelio.mage;

/**
 * The {@link MageContext} under the name some callers use.
 */
public class AppContextHolder {

    public static MageContext getInstance() {
        return MageContext.getInstance();
    }
}
