package syvelio.mage.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

import syvelio.mage.MageContext;

/**
 * Device information for requests. Identifiers are read only after the user has agreed to the
 * privacy policy and while reading is enabled; before that they are "".
 */
public class DeviceUtil extends DensityUtil {

    /** Operator codes (MCC + MNC) that {@link #getOperator()} returns. */
    public static final String CHINA_MOBILE = "46000";
    public static final String CHINA_MOBILE_1 = "46000";
    public static final String CHINA_MOBILE_2 = "46002";
    public static final String CHINA_MOBILE_3 = "46007";
    public static final String CHINA_UNICOM = "46001";
    public static final String CHINA_TELECOM = "46003";

    private static volatile boolean privacyAgreed = false;
    private static volatile boolean enabled = true;
    private static String traceId;

    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }

    /** Pauses (false) or resumes (true) reading identifiers, e.g. while the agreement page shows. */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Called once the user has agreed: identifiers may be read from now on. */
    public static void init() {
        setPrivacyAgreed(true);
    }

    static boolean mayRead() {
        return privacyAgreed && enabled;
    }

    public static String getDeviceId(Context context) {
        if (!mayRead() || context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getExtraDeviceId(Context context) {
        return getDeviceId(context);
    }

    /** Apps may not read the IMEI / IMSI; the device id stands for them. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getImsi(Context context) {
        return getDeviceId(context);
    }

    /** Apps may not read the MAC address: "" as the system itself answers. */
    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return getMacAddress(context);
    }

    /** No advertising id provider is built in: "". */
    public static String getOaid() {
        return "";
    }

    /** A random id made once per run, sent with requests to trace them. */
    public static synchronized String getTraceId(Context context) {
        if (!mayRead()) return "";
        if (traceId == null) traceId = UUID.randomUUID().toString();
        return traceId;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** Brand and model, as photo and device reports name the device. */
    public static String getPhotoModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOrgPhotoModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getDriverName() {
        return Build.DEVICE;
    }

    public static String getSerial() {
        return Build.UNKNOWN;
    }

    public static String getCpuType() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOSVersion() {
        return getOsVersion();
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }

    public static String getSystemVersionName() {
        return getOsVersion();
    }

    public static int getSystemVersionLevel() {
        return Build.VERSION.SDK_INT;
    }

    /** True when an su binary is found on the usual paths. */
    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    public static boolean isJailbreak() {
        return isRooted();
    }

    /** The SIM operator's code (MCC + MNC), or "" without a SIM. */
    /** getOperator, under the name the privacy initializer calls. */
    public static String getCarrierName() {
        return getOperator();
    }

    public static String getOperator() {
        Context context = MageContext.getInstance().getContext();
        if (context == null) return "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getOperatorType() {
        return getOperator();
    }

    public static String getOperatorName(Context context) {
        if (context == null) return "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** No location fix is kept here: 0. */
    public static int getGeoAccuracy(Context context) {
        return 0;
    }

    /** The first IPv4 address of a network interface that is up, or "". */
    public static String getIpAddress(Context context) {
        return getIpAddress(true);
    }

    public static String getIpAddress(boolean ipv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    String text = address.getHostAddress();
                    boolean isV4 = text != null && text.indexOf(':') < 0;
                    if (isV4 == ipv4) return text;
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    /** The Android ID of this device for this app ("" when none is readable). */
    public static String getAndroidId(Context context) {
        if (!mayRead()) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
