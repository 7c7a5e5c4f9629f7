package syvelio.mage.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import syvelio.mage.MageContext;

/**
 * The app's version, build flags and user agent.
 */
public class AppVersionUtil {

    private static PackageInfo packageInfo(Context context) {
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersionName(MageContext.getInstance().getContext());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Event reports are not sent from debuggable builds. */
    public static boolean isReportingDisabled(Context context) {
        return isDebuggable(context);
    }

    /** Whether reports (ad traces) are kept back: the same rule as isReportingDisabled. */
    public static boolean isRestricted(Context context) {
        return isReportingDisabled(context);
    }

    /** Whether reports (ad traces) are kept back: the same rule as isReportingDisabled. */
    public static boolean isInvalid(Context context) {
        return isReportingDisabled(context);
    }

    /** The system web view's user agent; the app's own when no web view can tell it. */
    public static String getWebUserAgent() {
        try {
            return WebSettings.getDefaultUserAgent(MageContext.getInstance().getContext());
        } catch (RuntimeException e) {
            return getUserAgent();
        }
    }

    /** The app's name and version with the device's system and model. */
    public static String getUserAgent() {
        return "cyvaza/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static String getUserAgent(Context context) {
        return getUserAgent();
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    /** The channel the build was made for: "channel" in assets/app.properties, else "". */
    public static String getChannel(Context context) {
        Properties properties = readProperties(context, "app.properties");
        return properties == null ? "" : properties.getProperty("channel", "");
    }

    /** A properties file from the app's assets, or null when it cannot be read. */
    public static Properties readProperties(Context context, String fileName) {
        if (context == null) return null;
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        }
    }

    /** readProperties under the name the common initializer calls. */
    public static Properties loadProperties(Context context, String fileName) {
        return readProperties(context, fileName);
    }

    /** Whether the activity is gone (none, finishing or destroyed). */
    public static boolean isActivityInvalid(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** True when an app on the device opens the link (a view of it resolves to an activity). */
    public static boolean canHandleUri(Context context, android.net.Uri uri) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
