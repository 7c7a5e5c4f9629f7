package syvelio.mage;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application the library works in; set by the application base class when it is
 * created, read by stores and helpers that need a context.
 */
public class MageContext {

    private static final MageContext INSTANCE = new MageContext();

    private Application application;

    public static MageContext getInstance() {
        return INSTANCE;
    }

    public static MageContext instance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public boolean isDebugMode() {
        return MageConfig.getInstance().isDebug();
    }
}
