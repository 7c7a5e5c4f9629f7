package syvelio.app.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import syvelio.app.base.statistics.events.ABCustomStatisticsEvent;
import syvelio.app.base.statistics.events.ABStatisticsEvent;
import syvelio.framework.MageApplication;
import syvelio.mage.MageConfig;
import syvelio.mage.MageContext;
import syvelio.mage.net.config.NetworkConfig;

/**
 * Base application of the app layer, on the framework's {@link MageApplication} (the application
 * context and the permission presenter). onCreate hands the application to {@link MageContext}, then
 * runs the app's hooks in a fixed order: the request settings, lifecycle callbacks, then (in the app's main process, once
 * per application) {@link #onlyInitOnce}, the plist store, the event handlers and the other SDKs.
 * Statistics events raised anywhere in the app arrive in {@link #onStatisticsEventHappen} and
 * {@link #onCustomStatisticsEventHappen}.
 */
public abstract class ABApplication extends MageApplication {

    private static ABApplication instance;

    private boolean initialized = false;

    public static ABApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MageContext.getInstance().init(this);
        if (isDebugMode()) {
            MageConfig.getInstance().setDebug(true);
        }
        processedNetworkConfig(NetworkConfig.getInstance());
        initLifecycleCallbacks();
        if (initialized || !isMainProcess()) {
            return;
        }
        initialized = true;
        onlyInitOnce();
        initPlist();
        initEventHandlers();
        initOtherSDK();
    }

    /**
     * Whether this process is the app's main one (its name is the package name); services in
     * other processes create the application too and skip the once-only work.
     */
    public boolean isMainProcess() {
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return processName == null || processName.equals(getPackageName());
    }

    /**
     * Lets the app set the request settings (time limits, host override); the config given is the
     * one every request of the framework reads.
     */
    public NetworkConfig processedNetworkConfig(NetworkConfig config) {
        return config;
    }

    /** Work done once for the whole app, in the main process. */
    public void onlyInitOnce() {
    }

    /** Registers the application's activity lifecycle callbacks. */
    public void initLifecycleCallbacks() {
    }

    /** Loads the plist store. */
    public void initPlist() {
    }

    /** Registers the handlers of token and network events. */
    public void initEventHandlers() {
    }

    /** Starts the outside SDKs that the app uses. */
    public void initOtherSDK() {
    }

    /** Whether the device identifier SDK starts with the application. */
    public boolean autoInitMIIT() {
        return false;
    }

    /** Whether the framework logs and checks as in a debug build. */
    public boolean isDebugMode() {
        return false;
    }

    /** A statistics event raised by the framework; handed to {@link #onStatisticsEvent}. */
    public void onStatisticsEventHappen(Context context, ABStatisticsEvent event) {
        onStatisticsEvent(context, event);
    }

    /** A custom statistics event raised by a page or view; handed to {@link #onStatisticsEvent}. */
    public void onCustomStatisticsEventHappen(Context context, ABCustomStatisticsEvent event) {
        onStatisticsEvent(context, event);
    }

    public void onStatisticsEvent(Context context, ABStatisticsEvent event) {
    }

    public void onStatisticsEvent(Context context, ABCustomStatisticsEvent event) {
    }
}
