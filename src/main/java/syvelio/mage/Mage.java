package syvelio.mage;

import android.app.Application;
import android.content.Context;

/**
 * Entry point of the mage library: gives the application that {@link MageContext} holds.
 */
public class Mage {

    private static final Mage INSTANCE = new Mage();

    public static Mage getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return MageContext.getInstance().getApplication();
    }

    public Context getContext() {
        return MageContext.getInstance().getContext();
    }

    public Context getAppContext() {
        return getContext();
    }
}
