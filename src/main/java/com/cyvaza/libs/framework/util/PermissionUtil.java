/*
 * Collects, in their given order, the permissions from a list that the app has not been granted.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

class PermissionUtil {

    /**
     * 返回所有没有授权的权限
     */
    public static ArrayList<String> filterDeniedPermissions(String[] permissions, Context context) {
        // Null or empty input gives a new empty list rather than null.
        if (permissions == null || permissions.length == 0) {
            return new ArrayList<String>();
        }
        ArrayList<String> deniedPermissionList = new ArrayList<String>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
            // Only denied entries are kept. Every other check result is treated as granted.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }
}
