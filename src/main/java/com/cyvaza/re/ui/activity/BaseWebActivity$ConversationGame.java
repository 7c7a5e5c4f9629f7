/*
 * Gives a game page control over its host screen: vibration, forced landscape or portrait
 * orientation, and closing the page with finish.
 */
package com.cyvaza.re.ui.activity;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.LogUtil;

/**
 * 游戏页面js调用java方法
 */
public class BaseWebActivity$ConversationGame {
    final BaseWebActivity activity;

    public BaseWebActivity$ConversationGame(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @JavascriptInterface
    public void shake(long milliseconds) {
        // milliseconds goes straight to Vibrator.vibrate with no cap applied here. The call needs
        // the VIBRATE permission.
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 横屏
     */
    @JavascriptInterface
    public void forceDirectionL() {
        // Checking first skips setRequestedOrientation when the orientation already matches. A
        // real change can restart the activity through a configuration change.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 竖屏
     */
    @JavascriptInterface
    public void forceDirectionP() {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @JavascriptInterface
    public void goBack() {
        LogUtil.log("Coder", "js调用java返回方法");
        activity.finish();
    }

}
