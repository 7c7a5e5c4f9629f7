/*
 * Finds the app's channel in one of two ways. The first reads the CHANNEL_NAME value from manifest
 * meta-data. The second scans the installed APK for an entry under META-INF whose name starts with
 * "channel_" and takes the channel from that entry name. AppConfig falls back to getChannelName
 * when its properties file cannot be read. Failures are printed and turned into null, -1 or "000"
 * instead of being thrown.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {


    /**
     * 获取渠道名称
     *
     * @param context 上下文对象
     * @return ApplicationInfo中的"CHANNEL_NAME"
     */
    public static String getChannelName(Context context) {
        ApplicationInfo appinfo;
        try {
            appinfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // When the package lookup fails, the exception is printed and null is returned.
            String channelName = appinfo.metaData.getString("CHANNEL_NAME");
            return channelName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取版本号
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String readChannelFromApk(Context context) {
        String channel = "";
        // sourceDir is the path of the installed APK, which is opened as a zip archive.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first matching entry in the zip's own order wins, and later matches are
                // ignored.
                if (entryName.startsWith("META-INF/channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read error channel stays "", which leads to the "000" result below.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Everything after the first underscore is kept. For "META-INF/channel_abc_1", chn[0] is
        // "META-INF/channel", 16 chars, and substring(17) gives "abc_1".
        String chn[] = channel.split("_");
        // With no entry found, "" splits into one element and the result is "000".
        // "META-INF/channel_" on its own also gives "000", because split drops trailing empty
        // strings.
        if (chn == null || chn.length < 2) {
            return "000";
        } else {
            return channel.substring(chn[0].length() + 1);
        }
    }

}
