package syvelio.framework;

import android.app.Application;
import android.content.Context;

import syvelio.framework.activity.behavior.permission.PermissionPresenter;
import syvelio.framework.activity.behavior.permission.PermissionView;

/**
 * The framework's application: keeps the application context for code that has none at hand, and
 * makes the presenter that carries out a permission screen's requests.
 */
public class MageApplication extends Application {
    public static Context CONTEXT;
    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CONTEXT = this;
        context = this;
    }

    /** The presenter of a permission screen; null lets the screen ask the system itself. */
    public PermissionPresenter createPermissionPresenter(PermissionView view) {
        return null;
    }
}
