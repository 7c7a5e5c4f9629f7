/*
 * Lets page script dial a number. CALL_PHONE is requested only if it is not already granted.
 * CallPermissionCallback, built with this bridge and the number, receives the grant or denial.
 */
package com.cyvaza.re.ui.activity;

import android.Manifest;
import android.webkit.JavascriptInterface;

import com.anthonycr.grant.PermissionsManager;

/**
 * 拨号
 */
public class BaseWebActivity$DialNumber {
    final BaseWebActivity activity;

    public BaseWebActivity$DialNumber(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 直接拨号
     */
    @JavascriptInterface
    public void onClick_DialNumber(String number) {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(activity,
                        new String[]{
                                Manifest.permission.CALL_PHONE},
                        new CallPermissionCallback(this, number));
    }
}
