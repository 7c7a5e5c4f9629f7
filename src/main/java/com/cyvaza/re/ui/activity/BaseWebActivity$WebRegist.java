/*
 * On API level 23 and above, registListener only logs. Below that, the owning page shows a notice
 * built by WebListenerCallback from this bridge. The info string is only logged.
 */
package com.cyvaza.re.ui.activity;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.LogUtil;

public class BaseWebActivity$WebRegist {
    final BaseWebActivity activity;

    public BaseWebActivity$WebRegist(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 添加js监听
     */
    @JavascriptInterface
    public void registListener(String info) {
        LogUtil.log("Coder", "WebRegist.registListener＝" + info);
        if (Build.VERSION.SDK_INT >= 23) {
            LogUtil.log("Coder", "Android6.0及以上系统");
        } else {
            activity.showNotice(new WebListenerCallback(this));
        }
    }

}
